/*
 * A list whose rows each hide a menu to their right. setAdapter wraps the given adapter so every
 * row is a MenuRow holding the original row view plus a menu built by the SwipeMenuCreator.
 * dispatchTouchEvent watches each gesture: a mostly horizontal drag on a row scrolls that row by
 * up to its menu width, and release snaps it fully open or closed. At most one row is open at a
 * time, tracked in mOpenRow; a touch on any other row closes it. Tapping a menu item closes its
 * row and reports the row position and item index to the listener.
 */
package com.fenvivel.xkt.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvivel.xkt.view.ListViewForScrollView;

import java.util.List;

/**
 * 带侧滑菜单的列表：每行左滑露出 SwipeMenuCreator 构建的菜单，点击菜单项回调
 * OnMenuItemClickListener；高度按全部行计算，可放在 ScrollView 里
 */
public class SwipeMenuListView extends ListViewForScrollView {

    /**
     * Horizontal travel must exceed this before a drag becomes a swipe.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * 手指按下的行和当前展开菜单的行
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    /**
     * True from the point a move qualifies as a swipe until up or cancel; while true, the list
     * never sees the move events.
     */
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX when the swipe began, so an open row can be dragged closed from its open
     * position.
     */
    private int mStartScrollX;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are built by the wrapper, so the menu creator and listener are read when rows are
        // bound, not when the adapter is set.
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // If no row is under the finger, pointToPosition gives −1 and the index is out of
                // range. getChildAt then returns null, as it does for any view that is not a
                // MenuRow, such as a header.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // A touch on the open row keeps it open, so its items can be tapped or it can be
                // swiped closed.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeOpenRow();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe needs a row that has a menu, travel past the slop, and more horizontal
                // than vertical movement; otherwise the list scrolls as usual.
                if (!mSwiping && mTouchRow != null && mTouchRow.mMenuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // Rebasing the start point here keeps the row from jumping by the slop
                    // distance.
                    mDownX = ev.getX();
                    dx = 0;
                    mStartScrollX = mTouchRow.getScrollX();
                    // Keeps an enclosing ScrollView from taking over the gesture mid-swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 开始横滑后取消列表和行内子 View 的按下状态，避免触发点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel goes to the list itself; the following moves are returned before
                    // reaching it.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // With a 200px menu, starting closed and moving 80px left gives dx −80 and x
                    // 80, so 80px of menu shows. x is clamped between 0 and the menu width.
                    int x = mStartScrollX - (int) dx;
                    mTouchRow.scrollTo(Math.max(0, Math.min(x, mTouchRow.mMenuWidth)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // 露出超过一半就展开菜单，否则收回
                    boolean open = mTouchRow.getScrollX() > mTouchRow.mMenuWidth / 2;
                    mTouchRow.scrollTo(open ? mTouchRow.mMenuWidth : 0, 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        // Taps, long presses and vertical scrolls reach the normal ListView handling here.
        return super.dispatchTouchEvent(ev);
    }

    private void closeOpenRow() {
        // Callers must check that mOpenRow is not null first.
        mOpenRow.scrollTo(0, 0);
        mOpenRow = null;
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the item's position in the original adapter; index is the item's place in
         * the menu, in the order it was added.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 把原适配器的每一行包进 MenuRow
     */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards data changes from the original adapter, so the list refreshes through this
            // wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Passing view types through lets ListView give each row back only for items of the
            // same type. The old content view handed to the original adapter therefore matches.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter returns is a MenuRow, so any recycled view can be cast.
            MenuRow row = convertView == null ? new MenuRow(getContext()) : (MenuRow) convertView;
            // The row's previous content is offered as the convertView, so the original adapter
            // can reuse it.
            row.bind(position, mAdapter.getView(position, row.mContent, parent));
            return row;
        }
    }

    /**
     * 一行：左边是原来的行视图，菜单紧接在它右边，横向滚动这一行即露出菜单
     */
    private class MenuRow extends ViewGroup {

        private View mContent;
        private LinearLayout mMenuView;
        private SwipeMenu mMenu;
        private int mMenuWidth;
        /**
         * Starts at −1, so the first bind always counts as a new position.
         */
        private int mPosition = -1;

        MenuRow(Context context) {
            super(context);
        }

        void bind(int position, View content) {
            // When a recycled row moves to another item, it is shown closed and stops being the
            // open row, so no item appears with another's menu open.
            if (position != mPosition) {
                mPosition = position;
                scrollTo(0, 0);
                if (mOpenRow == this) {
                    mOpenRow = null;
                }
            }
            // The adapter may return a different view than the one offered. The old one is swapped
            // out, and the new one goes in at index 0, ahead of the menu.
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                addView(content, 0);
            }
            // The menu is built once per row. Rows bound before a creator is set get a menu on a
            // later bind.
            if (mMenu == null && mMenuCreator != null) {
                mMenu = new SwipeMenu();
                mMenuCreator.create(mMenu);
                mMenuView = new LinearLayout(getContext());
                List<SwipeMenuItem> items = mMenu.getMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    mMenuView.addView(createItemView(items.get(i), i),
                            new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
                    // The width sums the item widths: items of 180 and 120 give a 300px menu and
                    // the swipe limit.
                    mMenuWidth += items.get(i).getWidth();
                }
                addView(mMenuView);
            }
        }

        private TextView createItemView(SwipeMenuItem item, final int index) {
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            itemView.setText(item.getTitle());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes before the listener runs, so the listener sees no row open.
                    scrollTo(0, 0);
                    mOpenRow = null;
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    }
                }
            });
            return itemView;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content gets the row's full width exactly, and its height comes from its own
            // layout params; the row takes that height.
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
            int height = mContent.getMeasuredHeight();
            if (mMenuView != null) {
                // The menu is exactly its summed width and as tall as the content.
                mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            mContent.layout(0, 0, r - l, b - t);
            if (mMenuView != null) {
                // The menu starts just past the right edge, out of view, and is fully shown when
                // scrollX equals mMenuWidth.
                mMenuView.layout(r - l, 0, r - l + mMenuWidth, b - t);
            }
        }
    }
}
