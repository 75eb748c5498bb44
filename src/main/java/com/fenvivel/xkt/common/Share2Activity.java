/*
 * Adds a settings icon beside the share icon that ShareActivity already shows, and forwards taps
 * on it to onSetClick.
 */
package com.fenvivel.xkt.common;

import android.os.Bundle;
import android.view.View;

import com.fenvivel.xkt.R;

/**
 * 标题栏右侧带分享和设置两个按钮的 Activity 基类
 */
public abstract class Share2Activity extends ShareActivity {

    /**
     * 点击标题栏的设置按钮
     */
    public abstract void onSetClick(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Found inside the title bar, so this must run after super.onCreate has added the bar and
        // the share icon.
        View ivSet = getTitleContainer().findViewById(R.id.iv_title_bar_set);
        ivSet.setVisibility(View.VISIBLE);
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetClick(v);
            }
        });
    }
}
