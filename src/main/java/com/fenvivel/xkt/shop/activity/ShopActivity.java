/*
 * Shows one shop page given by the caller. initViews finds the title bar and the WebView,
 * initViewsListener keeps links inside the view, and initData loads the "url" extra. The back key
 * walks the page history before it closes the screen.
 */
package com.fenvivel.xkt.shop.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

/**
 * 商城网页（购物车、订单、收藏）：在本界面的 WebView 中打开 "url"，页内链接也留在这里。
 */
public class ShopActivity extends CustomTitleActivity {

    private LinearLayout mLlTitle;
    private WebView mWebView;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initViews() {
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initViewsListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // getStringExtra returns null when the caller did not set "url", so every caller must put
        // that extra in the Intent.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 返回键先在网页内后退，没有上一页时才关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            // Returning true consumes the key, so the activity stays open while the page goes back
            // one step.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void destroyTasks() {
        mWebView.destroy();
    }

    @Override
    public ViewGroup getTitleContainer() {
        // The custom title bar is placed into the container found in initViews, so this must not
        // be called before initViews.
        return mLlTitle;
    }

    @Override
    public String getTitleName() {
        // The title is a fixed string, while the left label is read from resources.
        return "商城";
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}
