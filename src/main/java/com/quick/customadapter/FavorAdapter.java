/*
 * Feeds a grid from a list of AppFav, one item_gr_panel cell per item showing its icon and name.
 * Recycled cells keep a ViewHolder as their tag. The icon depends on the package name: "none" and
 * "exit" map to built-in drawables, and any other name is looked up in the PackageManager each
 * time the cell is bound. getAll returns the list object itself, so a caller that changes it
 * changes what the grid shows.
 */
package com.quick.customadapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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

public class FavorAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AppFav> arrItem;

    public FavorAdapter(Context context, ArrayList<AppFav> data) {
        mContext = context;
        arrItem = data;
    }

    /**
     * Same list reference that was passed to the constructor.
     */
    public ArrayList<AppFav> getAll() {
        return arrItem;
    }

    @Override
    public int getCount() {
        return arrItem.size();
    }

    @Override
    public Object getItem(int position) {
        return arrItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All items report id 0, so position is the only handle.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is offered; otherwise its tag already
        // holds the looked-up children.
        if (convertView == null) {
            final View view = mInflater.inflate(R.layout.item_gr_panel, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Checked first so these two special names never reach the package lookup.
        if (arrItem.get(position).getPackName().equals("none")) {
            holder.imgItem.setImageResource(R.drawable.ic_action_new);
        } else if (arrItem.get(position).getPackName().equals("exit")) {
            holder.imgItem.setImageResource(R.drawable.ic_back_new);
        } else {
            try {
                // If the package is not installed, the exception is logged and the row shows the
                // system's default icon.
                Drawable icon = mContext.getPackageManager().getApplicationIcon(arrItem.get(position).getPackName());
                holder.imgItem.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.imgItem.setImageDrawable(mContext.getPackageManager().getDefaultActivityIcon());
            }
        }
        // The label is set on every bind, since a recycled cell still carries the previous item's
        // text.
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
