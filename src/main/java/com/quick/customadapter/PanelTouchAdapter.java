/*
 * Supplies grid cells for a panel of ItemPanel entries, each showing an icon and a name. For a
 * handful of keys, it replaces the icon with one that reflects live device state. The constructor
 * fetches the audio, Wi-Fi and Bluetooth handles once, and getView reads their current state each
 * time a cell is bound, so calling notifyDataSetChanged refreshes the icons after a toggle. The
 * list passed in is held by reference, and getAll returns that same list, so changes made through
 * either are seen by the grid.
 */
package com.quick.customadapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quick.easytouch.R;
import com.quick.model.ItemPanel;
import com.quick.ultils.SettingControl;

import java.util.ArrayList;

public class PanelTouchAdapter extends BaseAdapter {
    /**
     * The caller's list, used directly for the count, the items and each binding.
     */
    private ArrayList<ItemPanel> arrItem;
    private Context mContext;
    private LayoutInflater mInflater;
    private AudioManager myAudioManager;
    private WifiManager wifiManager;
    /**
     * Null on a device without Bluetooth; getView then leaves the bluetooth cell with the stored
     * icon set earlier in the same call.
     */
    private BluetoothAdapter myBluetoothAdapter;

    public PanelTouchAdapter(Context mContext, ArrayList<ItemPanel> arrItem) {
        this.mContext = mContext;
        this.arrItem = arrItem;
        myAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    public ArrayList<ItemPanel> getAll(){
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell reuses the ViewHolder kept in its tag, so the findViewById lookups run
        // only once per inflated cell.
        if (convertView == null) {
            final View view = mInflater.inflate(R.layout.item_gr_panel, parent, false);
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A "none" key marks an empty slot: both views are hidden but the cell keeps its place in
        // the grid. Every other key gets its stored icon and name. Visibility is reset to VISIBLE
        // each time because a recycled cell may have been hidden by an earlier "none" row.
        if (arrItem.get(position).getKey().equals("none")) {
            vh.imgItem.setVisibility(View.GONE);
            vh.tvItem.setVisibility(View.GONE);
        } else {
            vh.imgItem.setVisibility(View.VISIBLE);
            vh.tvItem.setVisibility(View.VISIBLE);
            vh.imgItem.setImageResource(arrItem.get(position).getIcon1());
            vh.tvItem.setText(arrItem.get(position).getName());
        }

        // The keys below override the stored icon, usually with a white one when the feature is on
        // and a grey one when it is off; the name set above stays, except for sound_mode.
        if (arrItem.get(position).getKey().equals("bluetooth")) {
            if (myBluetoothAdapter != null) {
                if (myBluetoothAdapter.isEnabled()) {
                    vh.imgItem.setImageResource(R.drawable.ic_bluetooth_white);
                } else {
                    vh.imgItem.setImageResource(R.drawable.ic_bluetooth_disabled_grey);
                }
            }
        } else if (arrItem.get(position).getKey().equals("location")) {
            // Location counts as on only when the GPS provider is enabled in the secure settings;
            // other providers are not checked.
            boolean gpsStatus = android.provider.Settings.Secure.isLocationProviderEnabled(mContext.getContentResolver(), LocationManager.GPS_PROVIDER);
            if (gpsStatus) {
                vh.imgItem.setImageResource(R.drawable.ic_location_on_white);
            } else {
                vh.imgItem.setImageResource(R.drawable.ic_location_off_grey);
            }
        } else if (arrItem.get(position).getKey().equals("wifi")) {
            if (wifiManager.isWifiEnabled()) {
                vh.imgItem.setImageResource(R.drawable.ic_signal_wifi_on_white);
            } else {
                vh.imgItem.setImageResource(R.drawable.ic_signal_wifi_off_grey);
            }
        } else if (arrItem.get(position).getKey().equals("airplane")) {
            if (SettingControl.isFlightModeEnabled(mContext)) {
                vh.imgItem.setImageResource(R.drawable.ic_airplanemode_on_white);
            } else {
                vh.imgItem.setImageResource(R.drawable.ic_airplanemode_off_grey);
            }
        } else if (arrItem.get(position).getKey().equals("sound_mode")) {
            // Each of the three ringer modes sets both the icon and a label that replaces the
            // stored name; any other value returned leaves the stored icon and name in place.
            if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                vh.imgItem.setImageResource(R.drawable.ic_sound_white);
                vh.tvItem.setText("Normal");
            }
            if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                vh.imgItem.setImageResource(R.drawable.ic_volume_off_white);

                vh.tvItem.setText("Silent");
            }
            if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                vh.imgItem.setImageResource(R.drawable.ic_vibration_white);
                vh.tvItem.setText("Vibration");
            }
        } else if (arrItem.get(position).getKey().equals("rotate_screen")) {
            try {
                // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, which shows the fixed-phone
                // icon; any other value shows the rotation icon. If the setting does not exist,
                // the exception is printed and the stored icon stays.
                int ori = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                if(ori == 0){
                    vh.imgItem.setImageResource(R.drawable.ic_phone_iphone_white);
                }
                else{
                    vh.imgItem.setImageResource(R.drawable.ic_screen_rotation_white);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The holder's root is the cell that was just inflated or recycled, so returning it
        // returns that same view.
        return vh.rootView;
    }

    /**
     * Caches a cell's image and text views so binding skips repeated lookups; create expects the
     * layout root to be a LinearLayout that contains the imgItem and tvItem views.
     */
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
