/*
 * Displays a swipeable pager of images handed over in the launching Intent and keeps a
 * "current/total" caption above it. initData pulls the ImgList from the "image_urls" extra and the
 * start page from "image_index". It then installs an adapter that creates one ImageView per page
 * and has Glide fill it from the bean's URL. The image list is state shared by the adapter and
 * showIndicator. The caption is refreshed by the page-change listener on swipes, and once directly
 * after the start page is set.
 */
package com.fenvivel.xkt.me.acitivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.net.bean.ImgBean;
import com.fenvivel.xkt.net.bean.ImgList;

import java.util.List;

/**
 * 大图浏览：左右滑动查看 "image_urls" 中的图片（本地路径或网址），从 "image_index" 张开始。
 */
public class ImagePagerActivity extends CustomActivity {

    private ViewPager mVpImages;
    private TextView mTvIndicator;
    private List<ImgBean> mImages;

    @Override
    protected int loadLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initViews() {
        mVpImages = (ViewPager) findViewById(R.id.vp_images);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
    }

    @Override
    protected void initViewsListener() {
        mVpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    @Override
    protected void initData() {
        mImages = ((ImgList) getIntent().getSerializableExtra("image_urls")).getmImgList();
        int index = getIntent().getIntExtra("image_index", 0);
        mVpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                // Glide 把以 "/" 开头的字符串当作本地文件，其余按网址加载
                Glide.with(ImagePagerActivity.this).load(mImages.get(position).getUrl()).into(imageView);
                // The view must be attached here; destroyItem detaches the same object when the
                // page leaves the pager's cache.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mVpImages.setCurrentItem(index);
        // 停在第0张时不会回调 onPageSelected
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // Shows a one-based position: position 2 of five images gives "3/5".
        mTvIndicator.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    protected void destroyTasks() {

    }
}
