/*
 * Plain holder for one blood-glucose history entry: its time, value, glucose type and save type.
 * All four are kept as strings exactly as they were set, with no parsing or checks.
 */
package com.fenvivel.xkt.health.adapter;

/**
 * Description: 血糖历史记录实体类
 */
public class GluRecord {
    /**
     * Each field stays null until its setter is called.
     */
    private String time;
    private String gluValue;
    private String glutype;
    private String gluSaveType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGluValue() {
        return gluValue;
    }

    public void setGluValue(String gluValue) {
        this.gluValue = gluValue;
    }

    public String getGlutype() {
        return glutype;
    }

    public void setGlutype(String glutype) {
        this.glutype = glutype;
    }

    public String getGluSaveType() {
        return gluSaveType;
    }

    public void setGluSaveType(String gluSaveType) {
        this.gluSaveType = gluSaveType;
    }

}
