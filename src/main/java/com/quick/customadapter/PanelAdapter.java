/*
 * Feeds a grid from a list of ItemPanel, one item_gr_panel cell per element showing its getIcon1
 * resource and name. Unlike AllPanelAdapter, it counts every element of the list. Cells are
 * recycled through a ViewHolder kept as the view's tag. getAll returns the list object the adapter
 * was built with.
 */
package com.quick.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quick.easytouch.R;
import com.quick.model.ItemPanel;

import java.util.ArrayList;

public class PanelAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ItemPanel> arrItem;

    public PanelAdapter(Context c, ArrayList<ItemPanel> data) {
        mContext = c;
        arrItem = data;
    }

    public ArrayList<ItemPanel> getAll() {
        return arrItem;
    }

    @Override
    public int getCount() {
        return arrItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ItemPanel itself, so callers can read the clicked item from its position.
        return arrItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            final View view = mInflater.inflate(R.layout.item_gr_panel, parent, false);
            // The root of item_gr_panel must be a LinearLayout for this cast; FavorAdapter
            // inflates the same layout.
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getIcon1 is used as a drawable resource id and is set on every bind, so recycled cells
        // show the current item.
        holder.imgItem.setImageResource(arrItem.get(position).getIcon1());

        holder.tvItem.setText(arrItem.get(position).getName());
        return holder.rootView;
    }

    private static class ViewHolder {

        public final LinearLayout rootView;
        public final ImageView imgItem;
        public final TextView tvItem;

        private ViewHolder(LinearLayout rootView, ImageView imgItem, TextView tvItem) {
            this.rootView = rootView;
            this.imgItem = imgItem;
            this.tvItem = tvItem;
        }

        public static ViewHolder create(LinearLayout rootView) {
            ImageView imgItem = (ImageView) rootView.findViewById(R.id.imgItem);
            TextView tvItem = (TextView) rootView.findViewById(R.id.tvItem);
            return new ViewHolder(rootView, imgItem, tvItem);
        }
    }
}
