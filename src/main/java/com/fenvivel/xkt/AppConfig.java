/*
 * Central network and storage settings. Server URLs are fixed at class load through route, and two
 * builders append a pdata parameter holding the JSON URL-encoded twice. getUrl targets LOCAL_HOST
 * plus "/services?", while getUrlEx1 targets the socket settings address. initCacheDir creates the
 * folder tree under external storage that the directory constants name.
 */
package com.fenvivel.xkt;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 配置文件
 */
public class AppConfig {

    private static final String TAG = AppConfig.class.getName();

    /**
     * Base for getBaseRequestUrl and PRIVACY_POLICY_URL; it is already routed, so values built
     * from it are not routed a second time.
     */
    public static final String LOCAL_HOST = route("https://cloud.example/api");

    public static final String IP = route("https://cloud.example/api/services?");

    public static final String LOGAL_SOCKET_HOST = route("http://api.example:9995/appSocket/setting/api");

    public static final String LOCAL_IMG_UPLOAD = route("https://cloud.example/api/uploadServices/");
              public static final String LOCAL_IMG_AND_PARAM_UPLOAD =route("https://cloud.example/api/uploadServices/setProfilePhoto");

    public static final String PRIVACY_POLICY_URL = LOCAL_HOST + "/userDirection/policy.html";

    public static final String VERSION_HIST_LIST_URL = route("http://cloud.example/api/userDirection/versionList.html");

    /**
     * getUrlEx1: 在请求网址后面加上?pdata=参数
     *
     * @param paramJson 请求参数
     */
    public static String getUrlEx1(JSONObject paramJson) {
        // The debug log shows the JSON as plain text, not in the double-encoded form that is sent.
        if (YhApplication.isDEBUG()) {
            Log.e(TAG, "url =" + LOGAL_SOCKET_HOST + "?pdata=" + paramJson.toString());
        }

        String result;
        try {
            // Encoding twice means the receiver must decode twice: {"a":1} becomes
            // %7B%22a%22%3A1%7D, then each % turns into %25, giving %257B%2522a%2522%253A1%257D.
            result = "?pdata=" + URLEncoder.encode(URLEncoder.encode(paramJson.toString(), "utf-8"), "utf-8");
        } catch (Exception e) {
            // Any exception, including a null paramJson when debug logging is off, yields an empty
            // pdata value instead of an error.
            result = "?pdata=";
            e.printStackTrace();
        }

        return LOGAL_SOCKET_HOST + result;
    }

    /**
     * getUrl: 请求参数格式: <url>?pdata=******
     *
     * @param str 请求参数
     */
    public static String getUrl(JSONObject str) {
        String url = getBaseRequestUrl();

        if (YhApplication.isDEBUG()) {
            Log.e(TAG, "url =" + url + "pdata=" + str.toString());
        }
        // Same double encoding as getUrlEx1, but only UnsupportedEncodingException is caught, so a
        // null argument throws instead of falling back.
        String param = "pdata=";
        try {
            param += URLEncoder.encode(URLEncoder.encode(str.toString(), "utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            param = "pdata=";
        }
        return url + param;
    }

    /**
     * Encodes with the platform default charset and decodes as UTF-8, so the result equals the
     * input only when the default is UTF-8.
     */
    public static String toUTF_8(String str) throws UnsupportedEncodingException {
        byte[] data;
        data = str.getBytes();
        return new String(data, "UTF-8"); //将字符串按默认编码取得的字节以UTF-8解码，生成一个新的字符串
    }

    private AppConfig() {
    }

    /**
     * The server setting: the system property xkt.server (scheme://host[:port]) replaces the scheme
     * and host of each server URL the code names. Unset, the URLs stay as written.
     */
    public static String route(String url) {
        // The URL constants call this during class initialization, so the property must be set
        // before AppConfig is first used; later changes do not reach them.
        String server = System.getProperty("xkt.server");
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    public static final String APP_HELP_URL = route("http://cloud.example/api/userDirection/index.html");

    // 应用根目录
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/xkt/";

    // 图片缓存文件夹
    public static final String IMAGE_CACHE_DIR = ROOT_DIR + "imageCache/";

    //加载过的本地图片保存文件夹
    public static final String LOAD_IMAGE_DIR = ROOT_DIR + "loadImage/";

    //快速查看的图片保存文件夹
    public static final String FASTVIEW_IMAGE_DIR = ROOT_DIR + "fastView/";

    //头像文件夹
    public static final String HEAD_DIR = ROOT_DIR + "head/";

    //升级文件夹
    public static final String UPDATE_DIR = ROOT_DIR + "update/";

    //照片保存文件夹
    public static final String MEDIA_PHOTO_DIR = ROOT_DIR + "media/photos/";

    //视频保存文件夹
    public static final String MEDIA_VIDEO_DIR = ROOT_DIR + "media/videos/";

    //语音保存文件夹
    public static final String MEDIA_AUDIO_DIR = ROOT_DIR + "media/audios/";

    //音乐保存文件夹
    public static final String MEDIA_MUSIC_DIR = ROOT_DIR + "media/music/";

    public static final String SHARE_INFO_URL = route("http://cloud.example/api/userDirection/appshare.html");

    /**
     * 设置初始化目录
     */
    public static boolean initCacheDir(Context context) {

        // mkdirs also creates missing parents, so this first call makes ROOT_DIR too; results are
        // not checked and true is returned in every case.
        if (!(new File(IMAGE_CACHE_DIR)).exists()) {
            (new File(IMAGE_CACHE_DIR)).mkdirs();
        }

        if (!(new File(LOAD_IMAGE_DIR)).exists()) {
            (new File(LOAD_IMAGE_DIR)).mkdirs();
        }
        if (!(new File(FASTVIEW_IMAGE_DIR)).exists()) {
            (new File(FASTVIEW_IMAGE_DIR)).mkdirs();
        }
        if (!(new File(HEAD_DIR)).exists()) {
            (new File(HEAD_DIR)).mkdirs();
        }
        if (!(new File(UPDATE_DIR)).exists()) {
            (new File(UPDATE_DIR)).mkdirs();
        }
        if (!(new File(MEDIA_PHOTO_DIR)).exists()) {
            (new File(MEDIA_PHOTO_DIR)).mkdirs();
        }
        if (!(new File(MEDIA_VIDEO_DIR)).exists()) {
            (new File(MEDIA_VIDEO_DIR)).mkdirs();
        }
        if (!(new File(MEDIA_AUDIO_DIR)).exists()) {
            (new File(MEDIA_AUDIO_DIR)).mkdirs();
        }
        if (!(new File(MEDIA_MUSIC_DIR)).exists()) {
            (new File(MEDIA_MUSIC_DIR)).mkdirs();
        }
        return true;
    }

    /**
     * getBaseRequestUrl: 请求网址
     */
    public static String getBaseRequestUrl() {
        // The trailing ? lets getUrl append pdata= without adding a separator.
        return LOCAL_HOST + "/services?";
    }

}
