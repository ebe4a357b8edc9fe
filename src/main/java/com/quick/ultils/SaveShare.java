/*
 * Stores the floating touch settings in the private SharedPreferences file "easy_touch", with one
 * key per setting. Each add method writes its key with commit, which saves before it returns. Its
 * get partner reads the same key and falls back to a fixed default when nothing has been saved
 * yet. Every call opens the file by name again, so the class holds no state and reads and writes
 * can come from any Context of the app.
 */
package com.quick.ultils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveShare {
	 public static void addRateApp(Context context, boolean rateApp){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      // The "rateapp" key is read back by getRateApp, which reports false until this has run
	      // once.
	      editor.putBoolean("rateapp", rateApp);
	      editor.commit();
	  }
	 
	 public static boolean getRateApp(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	return preferences.getBoolean("rateapp", false);
	    }
	 public static void addStartTouch(Context context, boolean startTouch){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putBoolean("start_touch", startTouch);
	      editor.commit();
	  }
	 
	 public static boolean getStartTouch(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// Unlike the other flag, start_touch defaults to true, so a fresh install reports the
	    	// touch as started before addStartTouch has ever been called.
	    	return preferences.getBoolean("start_touch", true);
	    }
	 
	 public static int getIcon(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	return preferences.getInt("icon",0);
	    }
	 
	 public static void addIcon(Context context, int icon){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("icon",icon);
	      editor.commit();
	  }
	 
	 public static int getBg(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// The background value is kept under "bg_main" and reads 0 until addBg stores one, the
	    	// same default getIcon uses.
	    	return preferences.getInt("bg_main",0);
	    }
	 
	 public static void addBg(Context context, int bg){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("bg_main",bg);
	      editor.commit();
	  }
	 
	 public static int getAlpha(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// The alpha value lives under the key "icon_touch", and getAlpha and addAlpha must
	    	// keep using that same key; 8 comes back when none is stored.
	    	return preferences.getInt("icon_touch",8);
	    }
	 
	 public static void addAlpha(Context context, int alpha){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("icon_touch",alpha);
	      editor.commit();
	  }
	 
	 public static int getSize(Context t){
	    	SharedPreferences preferences = t.getSharedPreferences("easy_touch", t.MODE_PRIVATE);
	    	// Size reads 50 until addSize has stored a value.
	    	return preferences.getInt("size_icon_touch",50);
	    }
	 
	 public static void addSize(Context context, int size){
	      SharedPreferences sharedPreferences = context.getSharedPreferences("easy_touch", context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = sharedPreferences.edit();
	      editor.putInt("size_icon_touch",size);
	      editor.commit();
	  }
}
