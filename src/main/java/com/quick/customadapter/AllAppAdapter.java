/*
 * Feeds a ListView from a list of AppFav, one item_lv_app row per item showing its icon and name.
 * Recycled rows keep a ViewHolder as their tag, so the two child lookups run only when a row is
 * first inflated. The item with package "none" gets a built-in icon, since the GetAppInstall
 * placeholder has none of its own.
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
import com.quick.model.AppFav;

import java.util.ArrayList;

public class AllAppAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AppFav> arrApp;

    public AllAppAdapter(Context context, ArrayList<AppFav> data) {
        mContext = context;
        // The list is kept by reference, not copied.
        arrApp = data;
    }

    @Override
    public int getCount() {
        return arrApp.size();
    }

    @Override
    public Object getItem(int position) {
        return arrApp.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must go by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched again on each call and stored in the field.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            final View view = mInflater.inflate(R.layout.item_lv_app, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item needs a non-null package name, or equals throws.
        if (arrApp.get(position).getPackName().equals("none")) {
            holder.imgItem.setImageResource(R.drawable.ic_action_new);
        } else {
            holder.imgItem.setImageDrawable(arrApp.get(position).getIcon());
        }
        holder.tvItem.setText(arrApp.get(position).getName());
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
