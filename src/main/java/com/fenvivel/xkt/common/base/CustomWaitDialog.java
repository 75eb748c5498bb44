/*
 * Progress dialog used for the wait indicators of the base screens; a touch outside it never
 * closes it.
 */
package com.fenvivel.xkt.common.base;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 等待对话框：转圈加一行提示文字，点击对话框外部不会关闭
 */
public class CustomWaitDialog extends ProgressDialog {

    public CustomWaitDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
    }
}
