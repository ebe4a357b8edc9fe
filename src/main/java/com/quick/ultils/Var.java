/*
 * Supplies the app's built-in defaults as static data: resource-id tables for touch icons and
 * panel backgrounds, and fresh lists of settings functions, panel items and favourite slots. Each
 * init method builds and returns a new ArrayList on every call, so callers can change their copy
 * without affecting later calls. Two stateless helpers check whether a named database file already
 * exists and scale a pixel size to the screen height. No state is shared between calls except the
 * two public static arrays.
 */
package com.quick.ultils;

import android.content.Context;

import com.quick.easytouch.R;
import com.quick.model.AppFav;
import com.quick.model.Function;
import com.quick.model.ItemPanel;

import java.io.File;
import java.util.ArrayList;

public class Var {
    /**
     * Fifteen drawable ids for the touch icon. The array is public, static and mutable, so any
     * caller that writes into it changes what every other reader sees.
     */
    public static int[] arrIcon = {R.drawable.xml_circle1, R.drawable.xml_touch,
            R.drawable.xml_circle2, R.drawable.xml_circle3, R.drawable.xml_circle4, R.drawable.xml_circle5,
            R.drawable.xml_circle6, R.drawable.xml_circle7, R.drawable.xml_circle8, R.drawable.xml_circle9,
            R.drawable.xml_circle10, R.drawable.xml_circle11, R.drawable.xml_circle12, R.drawable.xml_circle13,
            R.drawable.xml_circle14};

    /**
     * Twelve drawable ids for panel backgrounds. Like arrIcon, it is shared and writable by any
     * caller.
     */
    public static int[] arrBg = {R.drawable.xml_bg_panel1, R.drawable.xml_bg_panel2,
            R.drawable.xml_bg_panel3, R.drawable.xml_bg_panel4, R.drawable.xml_bg_panel5, R.drawable.xml_bg_panel6,
            R.drawable.xml_bg_panel7, R.drawable.xml_bg_panel8, R.drawable.xml_bg_panel9, R.drawable.xml_bg_panel10,
            R.drawable.xml_bg_panel11, R.drawable.xml_bg_panel12};
    /**
     * Builds the eight entries of the settings list. Only the first entry passes true for both
     * boolean arguments; the other seven pass false for both. The context parameter is not read
     * here.
     */
    public static ArrayList<Function> initFunction(Context context){
        ArrayList<Function> arrFun = new ArrayList<>();
        arrFun.add(new Function("EasyTouch Enable", R.drawable.img_icon, true, true));
        arrFun.add(new Function("Panel Setting", R.drawable.img_panel, false, false));
        arrFun.add(new Function("Display Setting", R.drawable.img_display, false, false));
        arrFun.add(new Function("Background Color", R.drawable.img_bg_color, false, false));
        arrFun.add(new Function("Icon", R.drawable.img_icon, false, false));
        arrFun.add(new Function("Uninstall app", R.drawable.img_uninstall, false, false));
        arrFun.add(new Function("Share app", R.drawable.img_share, false, false));
        arrFun.add(new Function("Rate app", R.drawable.img_rate, false, false));
        return arrFun;
    }

    /**
     * Lists every panel item that can be chosen, with ids 1 to 22 in list order. Each ItemPanel
     * takes an id, a label, a key, two drawables and an int flag.
     */
    public static ArrayList<ItemPanel> initAllPanel(){
        ArrayList<ItemPanel> arrAll = new ArrayList<>();
        // Entries flagged 0 pass the same drawable twice.
        arrAll.add(new ItemPanel(1, "None", "none", R.drawable.ic_action_new, R.drawable.ic_action_new, 0));
        arrAll.add(new ItemPanel(2,"Home","home",R.drawable.ic_home_white,R.drawable.ic_home_white,0));
        arrAll.add(new ItemPanel(3,"Recent","recent",R.drawable.ic_recent_white , R.drawable.ic_recent_white, 0));
        arrAll.add(new ItemPanel(4,"Back","back",R.drawable.ic_details_white_36dp, R.drawable.ic_details_white_36dp, 0));
        arrAll.add(new ItemPanel(5,"Notification","notification",R.drawable.ic_notification_center, R.drawable.ic_notification_center, 0));
        arrAll.add(new ItemPanel(6, "Setting","setting", R.drawable.ic_settings_applications_white, R.drawable.ic_settings_applications_white, 0));
        arrAll.add(new ItemPanel(7,"Lock","lock",R.drawable.ic_screen_lock_portrait_white , R.drawable.ic_screen_lock_portrait_white , 0));
        arrAll.add(new ItemPanel(8, "Favor","favor", R.drawable.ic_star_white, R.drawable.ic_star_white, 0));

        // Entries flagged 1 pass two different drawables, such as the Wi-Fi on and off icons here.
        arrAll.add(new ItemPanel(9, "Location","location", R.drawable.ic_location_on_white, R.drawable.ic_location_off_grey, 1));
        arrAll.add(new ItemPanel(10, "Wi-Fi","wifi", R.drawable.ic_signal_wifi_on_white, R.drawable.ic_signal_wifi_off_grey, 1));
        arrAll.add(new ItemPanel(11, "Airplane","airplane",R.drawable.ic_airplanemode_on_white, R.drawable.ic_airplanemode_off_grey, 1));
        arrAll.add(new ItemPanel(12, "Bluetooth","bluetooth", R.drawable.ic_bluetooth_white, R.drawable.ic_bluetooth_disabled_grey, 1));
        arrAll.add(new ItemPanel(13,"Flashlight","flashlight", R.drawable.ic_flash_on_white, R.drawable.ic_flash_off_grey, 1));
        arrAll.add(new ItemPanel(14, "Rotate Screen","rotate_screen", R.drawable.ic_phone_iphone_white, R.drawable.ic_screen_rotation_white, 1));

        arrAll.add(new ItemPanel(15, "Clean","clean",R.drawable.ic_clear_ram , R.drawable.ic_clear_ram , 0));
        arrAll.add(new ItemPanel(16, "Sound","sound",R.drawable.ic_sound_white , R.drawable.ic_sound_white , 0));
        arrAll.add(new ItemPanel(17,"Sound Mode","sound_mode",R.drawable.ic_volume_up_white , R.drawable.ic_volume_up_white , 0));
        arrAll.add(new ItemPanel(18,"Volume Up", "volume_up", R.drawable.ic_volume_up_white , R.drawable.ic_volume_up_white , 0));
        arrAll.add(new ItemPanel(19,"Volume Down", "volume down", R.drawable.ic_volume_down_white , R.drawable.ic_volume_down_white , 0));
        arrAll.add(new ItemPanel(20,"Brightness","brightness",R.drawable.ic_brightness_white , R.drawable.ic_brightness_white , 0));

        arrAll.add(new ItemPanel(21,"Apps","apps",R.drawable.ic_apps_white_36dp , R.drawable.ic_apps_white_36dp , 0));
        arrAll.add(new ItemPanel(22, "Exit","exit",R.drawable.ic_back_new , R.drawable.ic_back_new , 0));

        return arrAll;
    }

    /**
     * Builds the default main panel as nine slots with ids 1 to 9 in list order. Slots 1, 3, 7 and
     * 9 are filled with the same "None" item, and the others hold Lock, Favor, Clean, Setting and
     * Home. Their ids are slot positions, not the ids used in initAllPanel, so Lock is 2 here but
     * 7 there.
     */
    public static ArrayList<ItemPanel> initMainPanel(){
        ArrayList<ItemPanel> arrAll = new ArrayList<>();
        arrAll.add(new ItemPanel(1, "None", "none", R.drawable.ic_action_new, R.drawable.ic_action_new, 0));
        arrAll.add(new ItemPanel(2, "Lock","lock", R.drawable.ic_screen_lock_portrait_white, R.drawable.ic_screen_lock_portrait_white, 0));
        arrAll.add(new ItemPanel(3, "None", "none", R.drawable.ic_action_new, R.drawable.ic_action_new, 0));
        arrAll.add(new ItemPanel(4, "Favor","favor", R.drawable.ic_star_white, R.drawable.ic_star_white, 0));
        arrAll.add(new ItemPanel(5, "Clean","clean",R.drawable.ic_clear_ram , R.drawable.ic_clear_ram , 0));
        arrAll.add(new ItemPanel(6, "Setting","setting", R.drawable.ic_settings_applications_white, R.drawable.ic_settings_applications_white, 0));

        arrAll.add(new ItemPanel(7, "None", "none", R.drawable.ic_action_new, R.drawable.ic_action_new, 0));
        arrAll.add(new ItemPanel(8,"Home","home",R.drawable.ic_home_white,R.drawable.ic_home_white,0));
        arrAll.add(new ItemPanel(9, "None", "none", R.drawable.ic_action_new, R.drawable.ic_action_new, 0));
        return arrAll;
    }

    /**
     * Builds the default setting panel as nine slots with ids 1 to 9. Exit sits in the fifth slot.
     * The Wi-Fi, Bluetooth, Rotate Screen, Location, Airplane and Flashlight entries carry flag 1
     * and two drawables.
     */
    public static ArrayList<ItemPanel> initSettingPanel(){
        ArrayList<ItemPanel> arrAll = new ArrayList<>();
        arrAll.add(new ItemPanel(1, "Wi-Fi","wifi", R.drawable.ic_signal_wifi_on_white, R.drawable.ic_signal_wifi_off_grey, 1));
        arrAll.add(new ItemPanel(2, "Bluetooth","bluetooth", R.drawable.ic_bluetooth_white, R.drawable.ic_bluetooth_disabled_grey, 1));
        arrAll.add(new ItemPanel(3, "Rotate Screen","rotate_screen", R.drawable.ic_phone_iphone_white, R.drawable.ic_screen_rotation_white, 1));
        arrAll.add(new ItemPanel(4, "Location","location", R.drawable.ic_location_on_white, R.drawable.ic_location_off_grey, 1));

        arrAll.add(new ItemPanel(5, "Exit","exit",R.drawable.ic_back_new , R.drawable.ic_back_new , 0));
        arrAll.add(new ItemPanel(6, "Volume Up", "volume_up", R.drawable.ic_volume_up_white , R.drawable.ic_volume_up_white , 0));
        arrAll.add(new ItemPanel(7, "Airplane","airplane",R.drawable.ic_airplanemode_on_white, R.drawable.ic_airplanemode_off_grey, 1));
        arrAll.add(new ItemPanel(8,"Flashlight","flashlight", R.drawable.ic_flash_on_white, R.drawable.ic_flash_off_grey, 1));

        arrAll.add(new ItemPanel(9, "Volume Down","volume down", R.drawable.ic_volume_down_white , R.drawable.ic_volume_down_white , 0));
        return arrAll;
    }

    /**
     * Builds nine favourite slots with ids 1 to 9. Every slot except the fifth holds
     * "None"/"none"; the fifth holds "Exit"/"exit", matching the Exit position in
     * initSettingPanel.
     */
    public static ArrayList<AppFav> initFavor(){
        ArrayList<AppFav> arrAll = new ArrayList<>();
        arrAll.add(new AppFav(1, "None", "none"));
        arrAll.add(new AppFav(2, "None", "none"));
        arrAll.add(new AppFav(3, "None", "none"));
        arrAll.add(new AppFav(4, "None", "none"));
        arrAll.add(new AppFav(5, "Exit","exit"));
        arrAll.add(new AppFav(6, "None", "none"));
        arrAll.add(new AppFav(7, "None", "none"));
        arrAll.add(new AppFav(8, "None", "none"));
        arrAll.add(new AppFav(9, "None", "none"));
        return arrAll;
    }

    /**
     * Resolves dbName to a path in the app's database directory with getDatabasePath and reports
     * whether that file is on disk. It neither opens nor creates the database, so it returns false
     * until the database has been created.
     */
    public static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    // Scales a size given for a reference height of 1134 to the actual height
    public static int setSize(int size, float height) {
        // The ratio is computed in floating point, so heights below 1134 give a factor under 1.
        // For example, a height of 2268 gives 2.0.
        double index = height / 1134.0;
        double d = size * index;
        // The cast truncates toward zero. Size 50 at height 2268 gives 50 × 2.0 = 100, while size
        // 10 at height 1000 gives 10 × 0.8818 = 8.818, which becomes 8. A height of 0 always
        // yields 0.
        return (int) d;
    }
}
