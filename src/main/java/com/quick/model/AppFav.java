package com.quick.model;

import android.graphics.drawable.Drawable;

/**
 * A favourite slot or an installed app. Pack names "none" and "exit" are markers, not packages.
 */
public class AppFav {
    private int id;
    private String name;
    private String packName;
    private Drawable icon;

    public AppFav(int id, String name, String packName) {
        this.id = id;
        this.name = name;
        this.packName = packName;
    }

    public AppFav(String name, String packName, Drawable icon) {
        this.name = name;
        this.packName = packName;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
