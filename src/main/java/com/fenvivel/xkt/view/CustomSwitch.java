/*
 * A CompoundButton that is clickable by default and shows one of two background drawables,
 * depending on its checked state.
 */
package com.fenvivel.xkt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.fenvivel.xkt.R;

/**
 * 开关：点击切换，开为 swich_button_press1，关为 swich_button_normal1
 */
public class CustomSwitch extends CompoundButton {

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Clicks toggle through setChecked, so this override swaps the background on every state
        // change.
        super.setChecked(checked);
        setBackgroundResource(checked ? R.drawable.swich_button_press1 : R.drawable.swich_button_normal1);
    }
}
