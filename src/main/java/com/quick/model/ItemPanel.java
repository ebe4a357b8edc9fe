package com.quick.model;

/**
 * One slot of a touch panel: key picks its action, icon1 and icon2 are drawable ids, and type 1
 * marks a toggle.
 */
public class ItemPanel {
    private int id;
    private String name;
    private String key;
    private int icon1;
    private int icon2;
    private int type;

    public ItemPanel(int id, String name, String key, int icon1, int icon2, int type) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getIcon1() {
        return icon1;
    }

    public int getIcon2() {
        return icon2;
    }

    public int getType() {
        return type;
    }
}
