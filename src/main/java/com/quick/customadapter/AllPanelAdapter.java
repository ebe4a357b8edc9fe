/*
 * Feeds a ListView from a list of ItemPanel, one item_lv_all_panel row per item showing its
 * getIcon1 resource and its name. Rows are recycled through a ViewHolder held in the view's tag.
 * The adapter reports one row fewer than the list holds, so the last element is never shown.
 * getAll hands back the same list object the adapter was built with.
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

public class AllPanelAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ItemPanel> arrItem;

    public AllPanelAdapter(Context context, ArrayList<ItemPanel> data) {
        mContext = context;
        arrItem = data;

    }

    public ArrayList<ItemPanel> getAll() {
        return arrItem;
    }

    @Override
    public int getCount() {
        // With items [a, b, c] only a and b are shown; an empty list would give −1, so the list
        // needs at least one element.
        return arrItem.size() - 1;
    }

    @Override
    public Object getItem(int position) {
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
            final View view = mInflater.inflate(R.layout.item_lv_all_panel, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getIcon1 must return a drawable resource id.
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
