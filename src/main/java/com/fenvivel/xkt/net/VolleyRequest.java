/*
 * Builds Volley string requests for GET and POST and adds them to the application-wide request
 * queue. The caller's VolleyInterface supplies the response and error handling. Each method first
 * cancels queued requests that carry the same tag, then attaches fixed headers. It logs the URL in
 * debug builds and sets a 30-second timeout with no retries. Request values travel in the URL.
 */
package com.fenvivel.xkt.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fenvivel.xkt.YhApplication;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequest {
    /**
     * Seconds; multiplied by 1000 where the retry policy is built.
     */
    static final int mTimeOut = 30;

    /* 
        * 通过GET，用字符串形式下载
        * @param mContext 上下文 
        * @param mUrl         请求地址 
        * @param mTag         请求category, 主要用来取消请求 
        * @param clazz        响应解析类型 
        * @param params       参数列表 
        * @param vif          请求事件回调 
        */
    public static void requestGet(Context mContext, String mUrl,
                                  String mTag, final Class<?> clazz, Map<String, String> params,final VolleyInterface vif) {

        // Volley rejects a null tag here. It cancels requests whose tag is the same object, so
        // only the newest request per tag stays live.
        YhApplication.getRequestQueue().cancelAll(mTag);
        // The listeners are built from vif at this point, so each call overwrites vif's stored
        // listener fields.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, mUrl,vif.loadingListener(clazz, mContext),vif.errorListener()){


            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                map.put("Content-Type", "application/x-javascript");
                return map;
            }
        };

        if (YhApplication.isDEBUG()) {
            System.out.println("Debug-Info : " + "***************** " + "requestGet." + "$url = " + mUrl + ",$tag = " + mTag);
        }
        mStringRequest.setTag(mTag);
        // 30 * 1000 gives a 30000 ms timeout. With zero retries, the 1.0 backoff multiplier never
        // comes into play.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeOut * 1000, 0, 1.0f));
        YhApplication.getRequestQueue().add(mStringRequest);
    }

    /* 
        * 通过POST，用字符串形式下载
        * @param mContext 上下文 
        * @param mUrl         请求地址 
        * @param mTag         请求category, 主要用来取消请求 
        * @param clazz        响应解析类型 
        * @param params       参数列表 
        * @param vif          请求事件回调 
        */
    public static void requestPost(Context mContext, String mUrl,
                                   String mTag, final Class<?> clazz, Map<String, String> params,final VolleyInterface vif) {
        YhApplication.getRequestQueue().cancelAll(mTag);
        StringRequest mStringRequest = new StringRequest(
                Request.Method.POST, mUrl, vif.loadingListener(clazz, mContext), vif.errorListener()){

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Charset", "UTF-8");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };

        if (YhApplication.isDEBUG()) {
            System.out.println("Debug-Info : " + "***************** " + "requestPost." + "$url = " + mUrl + ",$tag = " + mTag);
        }
        // This tag is what a later cancelAll with the same tag object will match.
        mStringRequest.setTag(mTag);
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeOut * 1000, 0, 1.0f));
        YhApplication.getRequestQueue().add(mStringRequest);
    }

}
