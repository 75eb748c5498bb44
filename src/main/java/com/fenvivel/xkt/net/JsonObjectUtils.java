/*
 * Builds the common JSON request header: a millisecond request number, the current account ID, the
 * caller's business ID, and fixed sts, rmk, ver and tok values.
 */
package com.fenvivel.xkt.net;

import com.fenvivel.xkt.utils.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectUtils {

    /**
     * 创建基本的请求JSON结构，包含请求编号和用户信息等
     *
     * @param transid 业务标识
     * @throws JSONException
     */
    public static JSONObject GetBaseJsonObject(String transid) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bid", System.currentTimeMillis());
        // JSONObject.put removes the key when given null, so a null member ID leaves uid out of
        // the object.
        jsonObject.put("uid", AccountUtils.getMemberId());//账号ID
        jsonObject.put("sid", transid);//业务ID
        jsonObject.put("sts", "0");
        jsonObject.put("rmk", "");//备注
        jsonObject.put("ver", "1");//版本
        jsonObject.put("tok", "0~9");
        return jsonObject;
    }

}
