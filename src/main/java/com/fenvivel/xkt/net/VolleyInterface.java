/*
 * Adapts Volley's success and error callbacks to two abstract hooks, onSuccess and onFail, which
 * each caller implements. The string listener turns the response body into an instance of the
 * requested class with a shared Gson. It passes the raw text instead when no class is given or
 * parsing fails. The JSON listener hands the JSONObject straight through. Each factory method
 * stores the listener it builds in a public field, replacing whatever an earlier call stored.
 */
package com.fenvivel.xkt.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenvivel.xkt.YhApplication;

import org.json.JSONObject;

public abstract class VolleyInterface {
    public Context context;
    public Response.ErrorListener mErrorListener;
    public Response.Listener<String> mListener;
    public Response.Listener<JSONObject> mJsonListener;
    public Response.ErrorListener mJsonErrorListener;
    /**
     * One Gson instance serves every parse made by the listeners of this object.
     */
    Gson gson = new Gson();

    public abstract void onSuccess(Object result);

    protected abstract void onFail(VolleyError error);

    /*
        * 用于请求字符串的监听器
        */
    public Response.Listener loadingListener(final Class<?> clazz, Context context) {
        mListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (YhApplication.isDEBUG()) {
                    Log.e("Debug-Info: " + VolleyInterface.class.getSimpleName() + " loadingListener Response > ", result);
                }
                try {
                    Log.e("返回的数据",result);
                    // With clazz HomeBean.class, onSuccess receives a HomeBean; with null it
                    // receives the body String. Implementers must therefore check the result's
                    // type.
                    if (clazz != null) {
                        onSuccess(gson.fromJson(result, clazz));
                    } else {
                        onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onSuccess(result);
                }

            }
        };
        return mListener;
    }

    /*
        * 用于请求异常的监听器
        */
    public Response.ErrorListener errorListener() {
        // Both error factories end in onFail, so implementers see a single failure path for string
        // and JSON requests.
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onFail(error);
            }
        };
        return mErrorListener;
    }

    /*
        * 用于请求Json对象的监听器
        */
    public Response.Listener loadingJSONListener() {
        mJsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (YhApplication.isDEBUG()) {
                    Log.e("Debug-Info: " + VolleyInterface.class.getSimpleName() + " loadingJSONListener Response > ", jsonObject.toString());
                }
                onSuccess(jsonObject);
            }
        };
        return mJsonListener;
    }

    /*
        * 用于请求异常的监听器
        */
    public Response.ErrorListener errorJsonListener() {
        mJsonErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFail(error);
            }
        };
        return mJsonErrorListener;
    }



}
