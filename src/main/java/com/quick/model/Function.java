package com.quick.model;

/**
 * One row of the main screen. check is the state of the row's switch; hasSwitch marks the row
 * that shows one.
 */
public class Function {
    private String name;
    private int icon;
    private boolean check;
    private boolean hasSwitch;

    public Function(String name, int icon, boolean check, boolean hasSwitch) {
        this.name = name;
        this.icon = icon;
        this.check = check;
        this.hasSwitch = hasSwitch;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
