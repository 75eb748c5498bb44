/*
 * Shares one lazily created Gson between static and instance helpers that convert objects to and
 * from JSON. getInstance creates it under a lock, while convertObjectToString and stringToObject
 * create it without locking. toObj and toJson need a GsonUtils instance.
 */
package com.fenvivel.xkt.utils;

import com.google.gson.Gson;

public class GsonUtils {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built Gson to other
     * threads.
     */
    private static volatile Gson mGson;

    public static final Gson getInstance() {
        if (mGson == null) {
            synchronized (GsonUtils.class) {
                if (mGson == null) {
                    mGson = new Gson();
                }
            }
        }
        return mGson;
    }

    /**
     * 将JSON字符串转化为对应类型的对象
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */

    public <T> T toObj(String json, Class<T> clazz){
        return getInstance().fromJson(json,clazz);
    }
    /**
     * 将 Java 对象转化为 JSON 字符串
     * @param obj
     * @return
     */
    public String toJson(Object obj){

        return getInstance().toJson(obj);
    }


    /**
     *  转换数据
     */
    public static String convertObjectToString(Object obj) {
        String json;
        if (mGson == null) {
            mGson = new Gson();
        }
        json = mGson.toJson(obj);
        return json;
    }

    public static <T> T stringToObject(Class<T> clazz, String json) {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson.fromJson(json, clazz);
    }

}
