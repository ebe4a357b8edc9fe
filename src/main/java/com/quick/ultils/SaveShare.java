package com.quick.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the private preferences file "easy_touch"; each getter returns its default
 * only while its key has never been written.
 */
public class SaveShare {
	 public static void addRateApp(Context context, boolean rateApp){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putBoolean("rateapp", rateApp);
	      // commit writes synchronously, so a getter called right after this returns the new
	      // value.
	      editor.commit();
	  }
	 
	 public static boolean getRateApp(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	boolean rateapp = preferences.getBoolean("rateapp", false);
	    	return rateapp;
	    }
	 public static void addStartTouch(Context context, boolean type){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putBoolean("start_touch", type);
	      editor.commit();
	  }
	 
	 public static boolean getStartTouch(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// Defaults to true, so touch is treated as started until false is saved.
	    	boolean type = preferences.getBoolean("start_touch", true);
	    	return type;
	    }
	 
	 public static int getIcon(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	int getIcon = preferences.getInt("icon",0);
	    	return getIcon;
	    }
	 
	 public static void addIcon(Context context, int icon){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("icon",icon);
	      editor.commit();
	  }
	 
	 public static int getBg(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// Stored under "bg_main"; 0 when no background has been saved.
	    	int getIcon = preferences.getInt("bg_main",0);
	    	return getIcon;
	    }
	 
	 public static void addBg(Context context, int icon){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("bg_main",icon);
	      editor.commit();
	  }
	 
	 public static int getAlpha(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// The alpha value is kept under the key "icon_touch"; 8 is returned until one is
	    	// saved.
	    	int getIcon = preferences.getInt("icon_touch",8);
	    	return getIcon;
	    }
	 
	 public static void addAlpha(Context context, int icon){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("icon_touch",icon);
	      editor.commit();
	  }
	 
	 public static int getSize(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// Icon size falls back to 50 when nothing has been stored.
	    	int getIcon = preferences.getInt("size_icon_touch",50);
	    	return getIcon;
	    }
	 
	 public static void addSize(Context context, int icon){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("size_icon_touch",icon);
	      editor.commit();
	  }
}
