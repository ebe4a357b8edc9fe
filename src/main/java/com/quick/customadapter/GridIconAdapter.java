/*
 * Shows a grid of drawable resource ids, one icon_grid cell each. getView inflates a new cell on
 * every call and ignores convertView. getItem returns null, so callers work from the position and
 * their own array.
 */
package com.quick.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quick.easytouch.R;

public class GridIconAdapter extends BaseAdapter {
    private Context mContext;
    private int[] arrIcon;

    public GridIconAdapter(Context context, int[] data) {
        mContext = context;
        arrIcon = data;
    }

    @Override
    public int getCount() {
        return arrIcon.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v;
        // Inflated with no parent, so layout params from the root of icon_grid are not applied.
        v = inflater.inflate(R.layout.icon_grid, null);
        ImageView imgIcon = (ImageView) v.findViewById(R.id.itemIcon);

        imgIcon.setImageResource(arrIcon[position]);

        return v;
    }
}
