/*
 * Lets the member choose a daily target step count between 3000 and 20000 in steps of 1000 and
 * save it to the server. On start it fetches the stored target. The picker is built only after a
 * successful response has been handled, with a nonzero stored target preselected and otherwise
 * 5000. Turning the picker writes the chosen value into tvStep, and Save sends that text. After a
 * successful save the screen returns result code 101 and closes. Reflection changes the picker's
 * divider colour and makes its vertical fling twice as fast.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.GetStepSettingRsult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.QNumberPicker;

import java.lang.reflect.Field;

/**
 * 记步器设置界面
 */
public class StepSettingActivity extends CustomTitleRightTextActivity {
    private LinearLayout llTitle;
    private QNumberPicker numPicker;
    private TextView tvStep;
    /**
     * Stays null until initNumPicker runs; the value listener indexes into it.
     */
    private String[] gluValues;
    /**
     * 默认值
     */
    private int mDefValue = 5000;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        numPicker = (QNumberPicker) findViewById(R.id.num_picker);
        tvStep = (TextView) findViewById(R.id.tv_step);
        // The text is changed only by code, through the picker listener or the server response.
        tvStep.setEnabled(false);
    }

    @Override
    protected void initViewsListener() {
        numPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The label becomes the string at the selected index, so index 2 shows "5000".
                tvStep.setText(gluValues[numPicker.getValue()]);
            }
        });
    }

    @Override
    protected void initData() {
        getStepSetting();
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.step_setting);
    }

    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    public void onRightClick(View v) {
        updateStepSetting();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_step_setting;
    }

    private void getStepSetting() {
        showInProgress();
        YhApi.build().getStepSetting(this, String.valueOf(AccountUtils.getCurrentMemberId()), new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                cancelInProgress();
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object biz) {
                cancelInProgress();
                try {
                    GetStepSettingRsult status = (GetStepSettingRsult) biz;
                    if (status.getSts().equals("1")) {
                        // With a null result or a target of 0, mDefValue stays at 5000 and tvStep
                        // keeps whatever text it already had.
                        if (status.getBiz().getResult() != null && status.getBiz().getResult().getTargetStep() != 0) {
                            mDefValue = status.getBiz().getResult().getTargetStep();
                            tvStep.setText(status.getBiz().getResult().getTargetStep()+"");
                        }
                    } else {
                        showToast(status.getRmk());
                    }
                    // Runs after both sts branches, but not after onFail, and not if an exception
                    // is thrown before this point.
                    initNumPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateStepSetting() {
        String step = tvStep.getText().toString().trim();
        // Save is refused when tvStep is empty or only whitespace, which can happen while no
        // target has been loaded or picked.
        if (StringUtils.isNullOrEmpty(step)) {
            showToast(getString(R.string.input_step));
            return;
        }
        YhApi.build().updateStepSetting(this, String.valueOf(AccountUtils.getCurrentMemberId()), step, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object biz) {
                try {
                    BaseData data = (BaseData) biz;
                    if (data.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        Intent intent = new Intent();
                        // Result code 101 with an empty Intent tells the caller that the target
                        // was saved.
                        setResult(101, intent);
                        finish();
                    } else {
                        showToast(data.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initNumPicker() {
        // Index i holds 3000 + i × 1000, so index 0 is "3000" and index 17 is "20000".
        gluValues = new String[18];
        String tempGlu;
        for (int i = 0; i < 18; i++) {
            int glu = 3000 + i * 1000;
            tempGlu = glu + "";
            gluValues[i] = tempGlu;
        }

        // Blocking focus on descendants keeps the picker's inner text field from taking keyboard
        // input, so values can only be scrolled.
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);// 设置不能修改
        numPicker.setMinValue(0);// 设置最小值
        numPicker.setMaxValue(gluValues.length - 1);// 设置最大值

        // 设置当前选择：把步数换算成对应的下标
        int defIndex = (mDefValue - 3000) / 1000;
        // Integer division rounds the value down to an index, and the result is clamped to 0–17.
        // For example, 5000 gives 2, 8500 gives 5 ("8000"), 25000 gives 22 and is clamped to 17,
        // and 2500 gives 0.
        numPicker.setValue(Math.max(0, Math.min(gluValues.length - 1, defIndex)));
        // The array is set after min and max so that its 18 entries match the 0–17 range.
        numPicker.setDisplayedValues(gluValues);// 设置显示的值

        setNumberPickerDividerColor(numPicker);// 设置分割线颜色
        setScroller(numPicker);
    }

    /**
     * 设置选中的线的颜色
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Finds NumberPicker's private mSelectionDivider field by name and replaces it with the
        // R.color.tra colour. If no field has that name, the loop ends without any change.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(ContextCompat.getColor(this, R.color.tra)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 修改numpicker滑动速度
     */
    public static void setScroller(NumberPicker numberPicker) {
        // 反射设置滑动速度
        try {
            // Replaces NumberPicker's private fling scroller; if the reflection fails, the error
            // is printed and the picker keeps its own scroller.
            Field flingScrollerFiled = NumberPicker.class.getDeclaredField("mFlingScroller");
            flingScrollerFiled.setAccessible(true);
            flingScrollerFiled.set(numberPicker, new ViewPagerScroller(numberPicker.getContext()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
    /**
     * 加快纵向滑动速度的Scroller
     */
    public static class ViewPagerScroller extends Scroller {

        public ViewPagerScroller(Context context) {
            super(context);
        }


        /**
         * Doubles only the vertical velocity, so a fling at 1500 is run at 3000, while horizontal
         * velocity and all bounds are passed through unchanged.
         */
        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY) {
            // 纵向速度加倍
            super.fling(startX, startY, velocityX, velocityY*2, minX, maxX, minY, maxY);
        }
    }
}
