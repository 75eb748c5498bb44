/*
 * Feeds a grid of images, each loaded by Glide from a string in the list given to setStringList.
 * Taps on an image or its delete icon are reported through OnImageClickListener with the row
 * position. Rows reuse a ViewHolder stored in the view's tag.
 */
package com.fenvivel.xkt.me.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private List<String> mStringList;

    private OnImageClickListener mOnImageClickListener;


    /**
     * Stores the given list as it is. As with any BaseAdapter, the grid redraws only after
     * notifyDataSetChanged is called.
     */
    public void setStringList(List<String> list){

        mStringList = list;
    }

    public void setOnImageClickListener(OnImageClickListener listener){

        mOnImageClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setStringList has supplied
        // one.
        return mStringList == null ? 0 : mStringList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_feed_back, null);

            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) view.findViewById(R.id.item_delete);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_feed_back);
            holder.mFrameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is reset on every bind: the image frame is shown and mImageView is hidden.
        holder.mFrameLayout.setVisibility(View.VISIBLE);
        holder.mImageView.setVisibility(View.GONE);
        // Glide shows photo_defalut while the image loads and again if the load fails. dontAnimate
        // skips the crossfade, so a recycled row swaps its image at once.
        Glide.with(viewGroup.getContext()).load(mStringList.get(position)).placeholder(R.mipmap.photo_defalut)
                .dontAnimate().error(R.mipmap.photo_defalut).into(holder.image);

        // position is captured on each bind and the listeners are replaced on every call, so each
        // tap reports the index of the row as it is bound now.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnImageClickListener != null){

                    mOnImageClickListener.OnImageClicked(position);
                }
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnImageClickListener != null){

                    mOnImageClickListener.onAddClick();
                }
            }
        });

        //删除图标的点击事件
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mOnImageClickListener != null){

                    mOnImageClickListener.onImageDelete(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        public ImageView image;
        public ImageView delete;
        public ImageView mImageView;
        public FrameLayout mFrameLayout;
    }

    public interface OnImageClickListener {
        public void OnImageClicked(int position);    //图片点击

        public void onAddClick();    //添加

        public void onImageDelete(int position); //点击删除

    }
}
