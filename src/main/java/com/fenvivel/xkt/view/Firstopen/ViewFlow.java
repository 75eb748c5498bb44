/*
 * A horizontal pager that places each adapter page side by side at position × width and shows one
 * by scrolling to it. loadPages keeps views only for the current page and mSideBuffer pages on
 * each side, keyed by adapter position in mPages. Touch handling drags the scroll and then snaps
 * through setSelection, which also updates the attached CircleFlowIndicator. setAdapter resets
 * everything and lands on page 0.
 */
package com.fenvivel.xkt.view.Firstopen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 横向翻页控件：一次显示 Adapter 的一页，左右滑动或 setSelection 翻页；
 * 当前页两侧各保留 mSideBuffer 页已创建的视图
 */
public class ViewFlow extends ViewGroup {

    /**
     * Maps adapter position to the child view for every page currently loaded; these are also all
     * the children loadPages adds.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private CircleFlowIndicator mIndicator;
    private int mSideBuffer = 1;
    private int mCurrent;
    /**
     * mDownX and mDownScrollX are set on the down seen by onInterceptTouchEvent or onTouchEvent,
     * so a drag is measured from the original touch point.
     */
    private float mDownX;
    private int mDownScrollX;
    private boolean mDragging;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mPages.clear();
        // Views from the previous adapter are dropped before setSelection(0) loads pages from the
        // new one.
        removeAllViews();
        setSelection(0);
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        loadPages();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        // If no adapter is set yet, the indicator is given zero pages.
        mIndicator.setPages(mAdapter == null ? 0 : mAdapter.getCount(), mCurrent);
    }

    /**
     * 翻到第 position 页（超出范围时取最近的一页）
     */
    public void setSelection(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Clamps into the range 0 to count − 1. With an empty or missing adapter, min gives −1 and
        // max brings it back to 0.
        mCurrent = Math.max(0, Math.min(position, count - 1));
        loadPages();
        // getWidth is 0 before the first layout, so this scroll can be a no-op; onLayout scrolls
        // to mCurrent again.
        scrollTo(mCurrent * getWidth(), 0);
        if (mIndicator != null) {
            mIndicator.setPages(count, mCurrent);
        }
    }

    /**
     * 创建当前页及两侧缓冲范围内的页，移除范围外的页
     */
    private void loadPages() {
        if (mAdapter == null) {
            return;
        }
        int first = Math.max(0, mCurrent - mSideBuffer);
        int last = Math.min(mAdapter.getCount() - 1, mCurrent + mSideBuffer);
        // Walks backwards because removeAt shifts later indices down.
        for (int i = mPages.size() - 1; i >= 0; i--) {
            int position = mPages.keyAt(i);
            if (position < first || position > last) {
                removeView(mPages.valueAt(i));
                mPages.removeAt(i);
            }
        }
        // With mCurrent 0 and a side buffer of 1, pages 0 and 1 are loaded; each new page gets a
        // fresh view, since no convertView is passed.
        for (int position = first; position <= last; position++) {
            if (mPages.get(position) == null) {
                View page = mAdapter.getView(position, null, this);
                mPages.put(position, page);
                addView(page);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is measured to exactly the pager's own size, so one page fills the viewport.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < mPages.size(); i++) {
            // Page p sits at p × width, so scrollX = mCurrent × width shows the current page.
            int left = mPages.keyAt(i) * width;
            mPages.valueAt(i).layout(left, 0, left + width, b - t);
        }
        // During a drag the finger owns the scroll position, so layout must not snap it back.
        if (!mDragging) {
            scrollTo(mCurrent * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownScrollX = getScrollX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no adapter, touches are left to other views.
        if (mAdapter == null) {
            return false;
        }
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                int x = mDownScrollX - (int) (ev.getX() - mDownX);
                // Scroll is clamped between the first and last page, so dragging cannot move past
                // either end.
                scrollTo(Math.max(0, Math.min(x, (mAdapter.getCount() - 1) * width)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // 拖过四分之一页宽就翻到相邻页，否则回到当前页
                int offset = getScrollX() - mCurrent * width;
                // Example with width 400 on page 1: releasing at scrollX 520 gives an offset of
                // 120, which is more than 100, so page 2 is selected. setSelection clamps at the
                // ends and jumps straight to the page without animation.
                if (offset > width / 4) {
                    setSelection(mCurrent + 1);
                } else if (offset < -width / 4) {
                    setSelection(mCurrent - 1);
                } else {
                    setSelection(mCurrent);
                }
                break;
        }
        return true;
    }
}
