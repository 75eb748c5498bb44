/*
 * Decides whether a touch falls outside the focused input field, so that the keyboard can be
 * hidden.
 */
package com.fenvivel.xkt.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class SoftKeyboardUtils {

    /**
     * 当前焦点是输入框且触摸点落在它外面时返回 true，表示应收起软键盘
     */
    public static boolean isShoudHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        // getLocationInWindow gives window coordinates, while event.getX/getY are relative to the
        // view that received the event. The event therefore has to come from a view at the
        // window's origin, such as the activity's dispatchTouchEvent.
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // A point exactly on an edge counts as inside, so a touch on the border keeps the keyboard
        // open.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }
}
