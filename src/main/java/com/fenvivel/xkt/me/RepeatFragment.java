/*
 * Shows a dialog listing a one-time entry followed by the seven weekdays, lets the user tick
 * entries, and hands the choice back through OnComfirmListener. initView rebuilds the eight
 * RepeatBean rows, ticks them from the "select_list" argument, binds them to a BaseRecycleAapter
 * and wires row and button clicks. Row clicks change the shared mList and refresh the adapter. The
 * confirm button then walks the same list to build a comma-joined label string and a status string
 * with one digit per row. With no listener set, confirm neither reports nor dismisses, so the
 * listener has to be set before the user confirms.
 */
package com.fenvivel.xkt.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.utils.BaseRecycleAapter;

import java.util.ArrayList;
import java.util.List;

public class RepeatFragment extends DialogFragment implements View.OnClickListener {


    private RecyclerView mRecycleview;
    private TextView mRepeat_confirm;
    private TextView mRepeat_cancel;
    /**
     * Rows in fixed order: index 0 is the one-time entry and indexes 1 to 7 are the weekdays from
     * Sunday to Saturday; confirm reads this list back, so this order defines the status string.
     */
    private List<RepeatBean> mList = new ArrayList<RepeatBean>();
    private BaseRecycleAapter mBaseRecycleAapter;

    private OnComfirmListener mOnComfirmListener;

    /**
     * Confirm does nothing while this stays null, so set it before the dialog can be confirmed.
     */
    public void setOnComfirmListener(OnComfirmListener onComfirmListener) {
        mOnComfirmListener = onComfirmListener;
    }

    public RepeatFragment() {

    }

    /**
     * Returns a fragment with no arguments, but initView reads getArguments(), so the caller has
     * to attach a Bundle before the dialog is created.
     */
    public static RepeatFragment getInstance() {
        RepeatFragment fragment = new RepeatFragment();
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The inflated view is searched in initView before being handed to the builder, so all
        // listeners are in place when the dialog is created.
        View view = View.inflate(getActivity(), R.layout.frag_repeat, null);
        initView(view);
        builder.setView(view);
        return builder.create();
    }

    private void initView(View view) {
        // Holds comma-separated labels from an earlier confirm, a single label, the combined label
        // 每天, or an empty string; empty ticks only the one-time row.
        String select_list = getArguments().getString("select_list", "");
        mRecycleview = (RecyclerView) view.findViewById(R.id.repeat_rv);
        mRepeat_confirm = (TextView) view.findViewById(R.id.repeat_confirm);
        mRepeat_cancel = (TextView) view.findViewById(R.id.repeat_cancel);
        // Cleared first so that a repeated onCreateDialog on this instance does not append a
        // second set of eight rows to the field.
        mList.clear();
        mList.add(new RepeatBean("仅一次"));
        mList.add(new RepeatBean("每周日"));
        mList.add(new RepeatBean("每周一"));
        mList.add(new RepeatBean("每周二"));
        mList.add(new RepeatBean("每周三"));
        mList.add(new RepeatBean("每周四"));
        mList.add(new RepeatBean("每周五"));
        mList.add(new RepeatBean("每周六"));
        if (TextUtils.isEmpty(select_list)) {
            mList.get(0).setChecked(true);
        } else if(select_list.contains(",")){
            String[] split = select_list.split(",");
            for (RepeatBean mRepeatBean : mList) {
                String text = mRepeatBean.getText();
                for (String s : split) {
                    if (text.equals(s)) {
                        mRepeatBean.setChecked(true);
                    }
                }
            }
        }else if(select_list.equals("每天")){
            for (RepeatBean mRepeatBean : mList) {
                String text = mRepeatBean.getText();
                if (!text.equals("仅一次")) {
                    mRepeatBean.setChecked(true);
                }
            }
        }else{
            for (RepeatBean mRepeatBean : mList) {
                String text = mRepeatBean.getText();
                if(text.equals(select_list)){
                    mRepeatBean.setChecked(true);
                }
            }
        }
        mBaseRecycleAapter = new BaseRecycleAapter<RepeatBean>(R.layout
                .item_repeat, mList);
        mRecycleview.setAdapter(mBaseRecycleAapter);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 实现接口 填充数据
        mBaseRecycleAapter.setOnDataToViewListener(new BaseRecycleAapter.OnDataToViewListener() {
            @Override
            public void dataToView(BaseViewHolder helper, Object item) {
                // Called for every bound row; the icon follows the row's flag, so any flag change
                // appears after the adapter is notified.
                RepeatBean mRepeatBean = (RepeatBean) item;
                helper.setText(R.id.repeat_tv, mRepeatBean.getText());
                ImageView mImageView = helper.getView(R.id.repeat_check);
                if (mRepeatBean.isChecked() == true) {
                    mImageView.setImageResource(R.drawable.icon_sex_pre);
                } else {
                    mImageView.setImageResource(R.drawable.icon_sex);
                }
            }
        });
        mBaseRecycleAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position) {

                // Tapping the one-time row toggles it, and ticking it clears all weekday rows.
                // Untapping it can leave no row ticked, which confirm rejects.
                RepeatBean mRepeatBean = mList.get(position);
                if (position == 0) {
                    if (mRepeatBean.isChecked()) {
                        mRepeatBean.setChecked(false);
                    } else {
                        mRepeatBean.setChecked(true);
                        for (int i = 0; i < mList.size(); i++) {
                            if (i != 0) {
                                mList.get(i).setChecked(false);
                            }
                        }
                    }
                } else {
                    // Tapping a weekday always clears the one-time row and flips the weekday, e.g.
                    // with only row 0 ticked, tapping row 3 leaves just row 3 ticked.
                    mList.get(0).setChecked(false);
                    mRepeatBean.setChecked(!mRepeatBean.isChecked());
                }
                // The whole list is refreshed because a tap can change rows other than the tapped
                // one.
                adapter.notifyDataSetChanged();
            }
        });
        mRepeat_cancel.setOnClickListener(this);
        mRepeat_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String selectStr = "";
        String statusStr = "";
        switch (v.getId()) {
            case R.id.repeat_cancel:
                this.dismiss();
                break;
            case R.id.repeat_confirm:
                // Example: with only Monday ticked, selectStr becomes "每周一," and statusStr
                // "00100000", eight digits in row order.
                for (RepeatBean mRepeatBean : mList) {
                    if (mRepeatBean.isChecked()) {
                        selectStr += mRepeatBean.getText() + ",";
                        statusStr += "1";
                    } else {
                        statusStr += "0";
                    }
                }
                if (mOnComfirmListener != null) {
                    // If no row is ticked, a toast is shown and the dialog stays open.
                    if (TextUtils.isEmpty(selectStr)) {
                        Toast.makeText(getActivity(), "请选择", Toast.LENGTH_SHORT).show();
                    } else {
                        this.dismiss();
                        // Drops the trailing comma left by the loop above.
                        String substring = selectStr.substring(0, selectStr.lastIndexOf(","));
                        // Only all seven weekdays in list order, with the one-time row unticked,
                        // collapse to 每天, which is the form initView expands again.
                        if(substring.equals("每周日,每周一,每周二,每周三,每周四,每周五,每周六")){
                            substring="每天";
                        }
                        mOnComfirmListener.onConfirm(substring, statusStr);
                    }
                }
                break;
        }
    }

    public interface OnComfirmListener {
        public void onConfirm(String selectItem, String status);
    }

    /**
     * Non-static inner class holding one row's label and tick flag; the flag starts false.
     */
    public class RepeatBean {
        private String text;
        private boolean isChecked;

        public RepeatBean(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
