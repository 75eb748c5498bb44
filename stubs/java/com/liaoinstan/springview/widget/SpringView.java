// Stand-in for SpringView (the library is not served): pull-to-refresh and pull-to-load around a list.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;

/**
 * Wraps one content view (a ListView or RecyclerView). Pulling down while the content is at its
 * top shows the header, and releasing past it calls onRefresh(); pulling up at its bottom shows
 * the footer, and releasing past it calls onLoadmore(). Header or footer stays shown until
 * onFinishFreshAndLoad().
 */
public class SpringView extends ViewGroup {

    /** How header and footer move: FOLLOW, along with the content. */
    public enum Type {
        FOLLOW
    }

    /** Which pulls call the listener: BOTH, or TOP (refresh only). */
    public enum Give {
        BOTH, TOP
    }

    /** Called when a pull is released past the header or footer. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int mTouchSlop;
    private View mContent;
    private View mHeader;
    private View mFooter;
    private OnFreshListener mListener;
    private Give mGive = Give.BOTH;
    private float mDownY;
    private float mStartY;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    /** FOLLOW is the only type, and how header and footer always move. */
    public void setType(Type type) {
    }

    public void setGive(Give give) {
        mGive = give;
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(AliHeader header) {
        removeView(mHeader);
        mHeader = header;
        addView(header);
    }

    public void setFooter(AliFooter footer) {
        removeView(mFooter);
        mFooter = footer;
        addView(footer);
    }

    /** Shows the header and calls onRefresh(), as a pull down would. */
    public void callFresh() {
        scrollTo(0, -mHeader.getHeight());
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /** Hides header and footer. */
    public void onFinishFreshAndLoad() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mContent.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (View view : new View[]{mHeader, mFooter}) {
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        // Header above and footer below the visible area, shown by scrolling.
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), getWidth(), 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, getHeight(), getWidth(), getHeight() + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mHeader != null && !mContent.canScrollVertically(-1)
                        || dy < -mTouchSlop && mFooter != null && !mContent.canScrollVertically(1)) {
                    mStartY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's travel, toward a header or footer that exists.
                int offset = (int) ((mStartY - ev.getY()) / 2);
                if (offset < 0 && mHeader == null || offset > 0 && mFooter == null) {
                    offset = 0;
                }
                scrollTo(0, offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    /** Keeps the header or footer shown and calls the listener when pulled past it; else springs back. */
    private void release() {
        int scroll = getScrollY();
        if (scroll < 0 && -scroll >= mHeader.getHeight()) {
            scrollTo(0, -mHeader.getHeight());
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (scroll > 0 && scroll >= mFooter.getHeight() && mGive == Give.BOTH) {
            scrollTo(0, mFooter.getHeight());
            if (mListener != null) {
                mListener.onLoadmore();
            }
        } else {
            scrollTo(0, 0);
        }
    }
}
