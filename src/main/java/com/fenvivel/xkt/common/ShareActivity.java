/*
 * Base for screens that share an image of themselves. It fixes the back label and shows a share
 * icon in the title bar whose tap goes to onRightClick. OpenShareImage opens the Umeng share board
 * for an image saved as a file. Subclasses decide in onRightClick which image to produce before
 * calling OpenShareImage.
 */
package com.fenvivel.xkt.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvivel.xkt.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 标题栏右侧带分享按钮的 Activity 基类，用于分享页面截图
 */
public abstract class ShareActivity extends CustomTitleActivity {

    /**
     * 点击标题栏的分享按钮
     */
    public abstract void onRightClick(View view);

    @Override
    public String getLeftName() {
        // Every share screen uses the same fixed back text.
        return "返回";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which has already put the title bar into the container.
        ImageView ivShare = (ImageView) getTitleContainer().findViewById(R.id.iv_title_bar_share);
        ivShare.setImageResource(R.drawable.icon_share);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
    }

    /**
     * 打开分享面板，分享 imagePath 处的图片，title 作为分享文字
     */
    public void OpenShareImage(String title, String imagePath) {
        // The board lists five targets: WeChat, WeChat Moments, QQ, QZone and Sina Weibo. The
        // image is read from imagePath as a file, and each outcome of the share shows one of three
        // toasts.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withText(title)
                .withMedia(new UMImage(this, new File(imagePath)))
                .setCallback(new UMShareListener() {
                    // Nothing is reported when sharing starts; only the outcome gives feedback.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast("已取消分享");
                    }
                })
                .open();
    }
}
