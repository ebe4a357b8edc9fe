/*
 * Feeds a list from Function items, each an item_lv row with a CardView root showing the item's
 * icon resource and name. Rows are recycled through a ViewHolder stored as the card's tag, so the
 * child lookups run once per inflated card. getItem returns null and every id is 0, so clicks must
 * be resolved by position against the caller's own list.
 */
package com.quick.customadapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.easytouch.R;
import com.quick.model.Function;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Function> arrFun;

    public MainAdapter(Context context, ArrayList<Function> data) {
        mContext = context;
        arrFun = data;
    }

    @Override
    public int getCount() {
        return arrFun.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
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
            final View view = mInflater.inflate(R.layout.item_lv, parent, false);
            // The cast needs item_lv's root element to be a CardView; otherwise it throws
            // ClassCastException.
            holder = ViewHolder.create((CardView) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both fields are rewritten on every bind so a recycled card never shows the previous
        // item.
        holder.imgItem.setImageResource(arrFun.get(position).getIcon());
        holder.tvItem.setText(arrFun.get(position).getName());
        return holder.rootView;
    }

    private static class ViewHolder {

        public final CardView rootView;
        public final ImageView imgItem;
        public final TextView tvItem;

        private ViewHolder(CardView rootView, ImageView imgItem, TextView tvItem) {
            this.rootView = rootView;
            this.imgItem = imgItem;
            this.tvItem = tvItem;
        }

        public static ViewHolder create(CardView rootView) {
            ImageView imgItem = (ImageView) rootView.findViewById(R.id.imgItem);
            TextView tvItem = (TextView) rootView.findViewById(R.id.tvItem);
            return new ViewHolder(rootView, imgItem, tvItem);
        }
    }
}
