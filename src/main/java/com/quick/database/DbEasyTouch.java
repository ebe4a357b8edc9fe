/*
 * Opens the app's SQLite file through SQLiteOpenHelper and creates the three panel tables and
 * favor the first time the file is opened. getPanel and getAllFavor read every row of a table, in
 * id order, into ItemPanel or AppFav lists. The add and update methods turn a model into
 * ContentValues through panelValues or favorValues. Table names are joined straight into SQL, so
 * callers must pass one of the names created here. Updates match on id, so giving a slot new
 * content leaves its position unchanged.
 */
package com.quick.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quick.model.AppFav;
import com.quick.model.ItemPanel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The panel tables all_panel, main_panel and setting_panel share one layout; favor holds the
 * favourite slots. Rows are read in id order, which is the order of the grid cells.
 */
public class DbEasyTouch extends SQLiteOpenHelper {
    private static final String DB_NAME = "easytouch.db";
    private static final String[] PANEL_TABLES = {"all_panel", "main_panel", "setting_panel"};

    public DbEasyTouch(Context context) {
        // The version is fixed at 1, so onUpgrade is not reached for a file this helper created.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : PANEL_TABLES) {
            // The column order here is the order getPanel reads by index, from 0 for id to 5 for
            // type.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, name TEXT, key TEXT, "
                    + "icon1 INTEGER, icon2 INTEGER, type INTEGER)");
        }
        db.execSQL("CREATE TABLE favor (id INTEGER PRIMARY KEY, name TEXT, pack_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database file, creating it and its tables on the first call.
     */
    public void createDatabase() throws IOException {
        // getWritableDatabase triggers onCreate when the file does not exist yet.
        getWritableDatabase();
    }

    public ArrayList<ItemPanel> getPanel(String table) {
        ArrayList<ItemPanel> arrPanel = new ArrayList<>();
        // A null column list returns every column in table order, which lets the cursor be read by
        // position. Ordering by id keeps the list aligned with the grid cells.
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            arrPanel.add(new ItemPanel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getInt(4), cursor.getInt(5)));
        }
        cursor.close();
        return arrPanel;
    }

    public ArrayList<AppFav> getAllFavor() {
        ArrayList<AppFav> arrFavor = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("favor", null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Columns 0 to 2 are id, name and pack_name, following the favor CREATE statement.
            arrFavor.add(new AppFav(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return arrFavor;
    }

    public void addPanel(ItemPanel item, String table) {
        // The id is written explicitly, so the caller picks the slot. If the id is already taken,
        // SQLiteDatabase.insert returns -1 rather than throwing.
        getWritableDatabase().insert(table, null, panelValues(item));
    }

    /**
     * Overwrites the row with the item's id.
     */
    public void updatePanel(ItemPanel item, String table) {
        // If no row has this id, nothing changes.
        getWritableDatabase().update(table, panelValues(item), "id = ?",
                new String[]{String.valueOf(item.getId())});
    }

    public void addFavor(AppFav appFav) {
        getWritableDatabase().insert("favor", null, favorValues(appFav));
    }

    /**
     * Overwrites the slot with the favourite's id.
     */
    public void updateFavor(AppFav appFav) {
        getWritableDatabase().update("favor", favorValues(appFav), "id = ?",
                new String[]{String.valueOf(appFav.getId())});
    }

    private ContentValues panelValues(ItemPanel item) {
        ContentValues values = new ContentValues();
        // The id is included, so an update rewrites it with the same value it matched on.
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("key", item.getKey());
        values.put("icon1", item.getIcon1());
        values.put("icon2", item.getIcon2());
        values.put("type", item.getType());
        return values;
    }

    private ContentValues favorValues(AppFav appFav) {
        ContentValues values = new ContentValues();
        values.put("id", appFav.getId());
        values.put("name", appFav.getName());
        values.put("pack_name", appFav.getPackName());
        return values;
    }
}
