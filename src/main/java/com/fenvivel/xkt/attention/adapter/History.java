package com.fenvivel.xkt.attention.adapter;

/**
 * One row of HistoryAdapter: the name and time of a surgery, trauma or transfusion.
 */
public class History {

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
