package com.fenvivel.xkt.health.adapter;

/**
 * One choice of the glucose measurement time (before breakfast, ...) in GlutypeAdapter, with
 * whether it is checked.
 */
public class GluType {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
