// Stand-in for hongyang's TagFlowLayout (the library is not served): a FlowLayout of selectable tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows one tag per adapter item. One tag is selected at a time: tapping a tag selects it (and
 * shows it selected, for a selector background), tapping it again clears the selection; each tap
 * reports the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;

    /** Gets the selected positions after each tap. */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            if (tag.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            addView(tag);
        }
    }

    private void select(int position) {
        boolean wasSelected = mSelected.contains(position);
        mSelected.clear();
        if (!wasSelected) {
            mSelected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelected));
        }
    }
}
