package com.fenvivel.xkt.net.bean;

/**
 * Envelope of every cloud answer: {sts, rmk, biz, total_page}. sts is "1" on success, rmk the
 * message shown to the user, total_page the page count of paged lists. Subclasses add biz.
 */
public class BaseData {

    private String sts;
    private String rmk;
    private int total_page;

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
