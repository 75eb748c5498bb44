/*
 * Holds a DecimalFormat that groups thousands with commas and always shows one decimal place.
 */
package com.fenvivel.xkt.jkb.utils;

import java.text.DecimalFormat;

public class MyValueFormatter {


    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }
}
