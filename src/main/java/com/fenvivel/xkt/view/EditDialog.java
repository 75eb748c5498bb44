/*
 * Builds a centred text-entry dialog sized to 80% of the screen width and 30% of its height, and
 * shows it during construction. Cancel only dismisses. Confirm rejects blank input with a toast;
 * otherwise it dismisses and then notifies the optional listener, which reads the text back
 * through getEditContent. The listener can be set after construction because it is read only when
 * Confirm is tapped.
 */
package com.fenvivel.xkt.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivel.xkt.R;

/**
 * 自定义编辑弹框
 */
public class EditDialog extends Dialog {
    private TextView mCancel;
    /**
     * A null listener means Confirm just closes the dialog.
     */
    private OnConfirmListener mOnConfirmListener;
    private TextView mConfirm;
    private Context mContext;
    private EditText mEditText;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public EditDialog(@NonNull Context context) {
        this(context, R.style.edit_dialog);
        this.mContext = context;
        initData();
    }


    /**
     * The dialog is already visible when this constructor returns, because initData ends with
     * show().
     */
    public EditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
    }

    /**
     * 设置EditText 提示文字
     */
    public void setEditTextHint(String text) {
        mEditText.setHint(text);
    }

    private void initData() {
        View view = View.inflate(mContext, R.layout.edit_dialog, null);
        mEditText = view.findViewById(R.id.dialog_edit);
        mCancel = view.findViewById(R.id.dialog_cancel);
        mConfirm = view.findViewById(R.id.dialog_confirm);
        // The size comes from the screen rather than the layout, so a 1080x1920 screen gives
        // 864x576 px after truncation to int.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        //dialog 宽
        int widthDialog = (int) (dm.widthPixels * 0.8);
        //dialog 高
        int heightDialog = (int) (dm.heightPixels * 0.3);
        setContentView(view, new ViewGroup.LayoutParams(widthDialog, heightDialog));
        // Centres the window whatever gravity the theme sets; if the window or its attributes are
        // null, this step is skipped.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }
        //取消
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //确定
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getEditContent trims the text, so input of only spaces counts as empty and the
                // dialog stays open.
                if (TextUtils.isEmpty(getEditContent())) {
                    Toast.makeText(mContext, "请输入自定义内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog dismisses before the callback runs, and the listener can still
                    // read the text through getEditContent.
                    dismiss();
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm();
                    }
                }
            }
        });
        show();
    }

    /**
     * 获取输入文本框数据
     */
    public String getEditContent() {
        // Returns the trimmed text, so "  abc " gives "abc".
        return mEditText.getText().toString().trim();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
