/*
 * Shows the shop home page inside this tab. mWebView is set in initViews and then used by
 * initViewsListener, initData and destroyTasks. Each of those hooks therefore relies on initViews
 * having run first.
 */
package com.fenvivel.xkt.shop;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.utils.AccountUtils;

/**
 * 商城标签页：在 WebView 中打开商城首页，页内链接也留在这里。
 */
public class ShopFragment extends BaseFragment {

    /**
     * 商城首页，与订单页同在 https://shop.example/api/h5 下，同样带 a=1 和用户 id
     */
    private static final String SHOP_HOME_URL = AppConfig.route("https://shop.example/api/h5/index?a=1&u=");

    private WebView mWebView;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initViews(View view) {
        mWebView = (WebView) view.findViewById(R.id.webView);
    }

    @Override
    protected void initViewsListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the tab instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // JavaScript and DOM storage are turned on before the first loadUrl, so the first page
        // already runs with them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The current user id is appended as the value of the trailing u parameter.
        mWebView.loadUrl(SHOP_HOME_URL + AccountUtils.getUserID());
    }

    @Override
    protected void destroyTasks() {
        // After destroy the WebView must not be used again, so this hook has to be the last to
        // touch it.
        mWebView.destroy();
    }
}
