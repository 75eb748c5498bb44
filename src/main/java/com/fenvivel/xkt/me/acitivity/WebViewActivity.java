/*
 * Shows one of three fixed web pages in a WebView under the shared custom title bar, picking the
 * page from the integer extra "tag_ws_type" in the launching Intent. initViews finds the title
 * container, WebView and progress bar; initData then reads the extra, configures the WebView,
 * attaches the clients and calls loadWebUrl. loadWebUrl sets both the URL and the title that
 * getTitleName returns. Back key presses walk back through the WebView's history before the
 * activity itself is left.
 */
package com.fenvivel.xkt.me.acitivity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AboutAppResult;

public class WebViewActivity extends CustomTitleActivity {

    private LinearLayout llTitle;
    private WebView webView;
    private ProgressBar pbProgress;
    private int mWSType = 0;//0：关于本App，1：新版本发现，2：隐私政策
    /**
     * mUrl and mTitle are set together by loadWebUrl; a type other than 0, 1 or 2 leaves both at
     * their initial values.
     */
    private String mUrl = "";
    private String mTitle = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);

        webView = (WebView) findViewById(R.id.webView);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
    }


    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void initData() {
        mWSType = getIntent().getIntExtra("tag_ws_type", 0);
        // Wide viewport plus overview mode lets a page laid out for a wide screen be scaled down
        // to fit. Zoom works by pinch only, because the on-screen zoom buttons are hidden below.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are turned on so scripted pages can run and keep their web
        // storage data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page whose TLS certificate fails
                // validation is not shown.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pbProgress.setProgress(newProgress);
                } else {
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        loadWebUrl();
    }

    /**
     * Chooses the URL and title from mWSType. For example, type 2 gives the HTTPS policy page with
     * a literal title string, while types 0 and 1 take their titles from string resources. Each
     * URL goes through AppConfig.route before it is loaded.
     */
    void loadWebUrl(){

        if (mWSType == 0){
            mUrl = AppConfig.route("http://docs.example/api/userDirection/index.html");
            mTitle = getResources().getString(R.string.about_app);
        } else if (mWSType == 1){
            mUrl = AppConfig.route("http://docs.example/api/userDirection/versionList.html");
            mTitle = getResources().getString(R.string.app_fun_desc);
        } else if (mWSType == 2){
            mUrl = AppConfig.route("https://docs.example/api/userDirection/policy.html");
            mTitle = "隐私政策";
        }
        webView.loadUrl(mUrl);
    }

    @Override
    protected void destroyTasks() {
    }

    private void aboutUs() {
        YhApi.build().AboutApp(this, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    AboutAppResult result = (AboutAppResult) response;
                    if (result.getSts().equals("1")) {
                      webView.loadUrl(result.getBiz().getResult());
                    } else {
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //重写返回键  防止点击返回键关闭整个Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the WebView has no history left, the key falls through to the default handling, so
        // back then leaves the activity as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return mTitle;
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }
}
