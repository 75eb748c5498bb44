/*
 * Sets up process-wide services when the app starts: share and push SDK setup, a Volley request
 * queue, a main-thread Handler, the account and cache helpers, and static accessors for context,
 * handler and queue. Push messages on Android 8.0 and later get a notification built on an app
 * channel, and a sound is queued through a private Handler that maps the message's sound name to a
 * raw resource. It also binds DownloadService for a URL, watches its progress, and on completion
 * unbinds and tells one registered listener. onCreate must run before the static getters return
 * non-null values.
 */
package com.fenvivel.xkt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dangel.core.service.DownloadService;
import com.dangel.util.MToast;
import com.dangel.widget.DisplayToast;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.fenvivel.xkt.utils.AccountUtils;

public class YhApplication extends MultiDexApplication {
    private static final String TAG = YhApplication.class.getSimpleName();
    /**
     * Static application context, assigned in onCreate; null until then, so getContext and
     * getRequestQueue depend on onCreate having run.
     */
    public static Context mContext;
    private static Handler mHandler;
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static YhApplication app;
    /**
     * Created eagerly in onCreate; getRequestQueue also rebuilds it lazily if it is still null.
     */
    public static RequestQueue mRequestQueue = null;
    /**
     * 标示运行模式，DEBUG模式下才输出log信息
     */
    private static boolean DEBUG = false;
    /**
     * 判断是否绑定DownloadService
     */
    private boolean isBindService;
    /**
     * Push agent obtained in onCreate and configured there with the display limit, registration
     * callback and message handler.
     */
    private PushAgent mPushAgent;
    /**
     * Holds only the most recently created player; each sound message replaces the reference, and
     * each player releases itself when playback completes.
     */
    private MediaPlayer mediaPlayer;
    /**
     * 下载完成监听
     */
    private OnDowmloadCompleteListener mOnDowmloadCompleteListener;

    /**
     * Runs before onCreate, so the social platform keys are already registered when onCreate calls
     * UMShareAPI.get.
     */
    public YhApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");//微信公众平台appID , appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com");//新浪微博
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");//QQ和Qzone

    }

    /**
     * Created while the Application instance is constructed, so it is bound to that thread's
     * looper (the main thread), and playback starts there rather than on the push SDK's thread.
     */
    private Handler getmHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 is the only message type handled, posted from getNotification with the
            // push message's sound name in obj.
            if (msg.what == 1) {
                String soundName = (String) msg.obj;
                int resource = 0;
                if ("sos".equals(soundName)) {
                    resource = R.raw.sos;
                } else if ("bloodpressure".equals(soundName)) {
                    resource = R.raw.bloodpressure;
                } else if ("heartrate".equals(soundName)) {
                    resource = R.raw.heartrate;
                } else if ("location".equals(soundName)) {
                    resource = R.raw.location;
                }
                // Any unrecognised or null name plays nothing: for a null sound, every
                // "x".equals(null) is false, resource stays 0 and the method returns.
                if (resource == 0) {
                    return;
                }
                // MediaPlayer.create returns a player that is already prepared.
                mediaPlayer = MediaPlayer.create(getApplicationContext(), resource);
                //set listener Mediaplayer 准备就绪后执行播放音频
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                //播放音频结束释放资源
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing on completion frees the native player, so a finished player
                        // must not be reused.
                        mp.release();
                    }
                });
                mediaPlayer.start();
            }
        }
    };

    /**
     * Returns the instance stored in onCreate.
     */
    public static YhApplication getInstance() {
        return app;
    }

    /**
     * 获取DEBUG模式
     *
     * @return true 调试模式，false 发布模式
     */
    public static boolean isDEBUG() {
        return DEBUG;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();

        // Turns on the share SDK's debug flag regardless of this class's own DEBUG field.
        com.umeng.socialize.Config.DEBUG = true;
        com.umeng.socialize.common.QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
        // From here getInstance returns this application.
        app = this;

        AccountUtils.initialize(this);
        AppConfig.initCacheDir(this);
        mContext = getApplicationContext();

        // The queue uses the application context, so it is not tied to any activity's lifetime.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        // onCreate runs on the main thread, so this shared Handler posts work to the main looper.
        mHandler = new Handler();
        DisplayToast.getInstance().init(getApplicationContext());

        // 放宽 StrictMode 的 VM 策略
        if (Build.VERSION.SDK_INT >= 24) {
            // A policy built from an empty Builder has no detections, which replaces any VM policy
            // set earlier in the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        //获取消息推送代理示例
        mPushAgent = PushAgent.getInstance(this);
        //适配SDK版本
        if (Build.VERSION.SDK_INT < 24) {
            //设置通知声音模式
            mPushAgent.setNotificationPlaySound(0);
        }
        //通知栏最多显示条数
        mPushAgent.setDisplayNotificationNumber(4);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // Replaces the SDK's default notification building for every incoming push message.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Log.e("sddsf", "金莱尔");
                // Below API 26 the SDK's default notification is used and no extra sound is
                // queued.
                if (Build.VERSION.SDK_INT >= 26) {//Android8.0后，每个Notification必须对应一个NotificationChannel
                    Notification notification = createNotificationChannel(context, msg);
                    // The sound request goes through the Handler, so playback begins after this
                    // callback returns and the notification has been handed back.
                    Message message = getmHandler.obtainMessage();
                    message.what = 1;
                    message.obj = msg.sound;
                    getmHandler.sendMessage(message);
                    return notification;
                } else {
                    return super.getNotification(context, msg);
                }

            }
        });

    }

    /**
     * 创建通知的channel
     *
     * @param context 上下文
     * @param msg     推送消息
     * @return 通知，无法获取通知服务时为null
     */
    public Notification createNotificationChannel(Context context, UMessage msg) {
        // The id "com.fenvivel.xkt" must be identical in the builder, the channel and setChannelId.
        // On API 26+ a notification whose channel does not exist is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The system service may be null, in which case no channel is created and the method
            // returns null.
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                Notification.Builder builder = new Notification.Builder(context, "com.fenvivel.xkt");
                // The same id is used for the builder, the channel and setChannelId; if it
                // differed, the notification would point at a channel that does not exist and
                // would not be shown. Re-creating a channel with an existing id does not change
                // its sound or importance, so these settings take effect only the first time.
                NotificationChannel mChannel = new NotificationChannel("com.fenvivel.xkt", "孝康通",
                        NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                // Always the raw "sos" resource, whatever msg.sound says; the sound named in the
                // message is played separately through getmHandler.
                String str_sound = "android.resource://" + getPackageName() + "/raw/" + "sos";
                mChannel.setSound(Uri.parse(str_sound), null);
                mNM.createNotificationChannel(mChannel);
                builder.setSound(Uri.parse(str_sound));
                builder.setSmallIcon(R.mipmap.application_icon)
                        .setTicker(msg.ticker)
                        .setContentText(msg.text)
                        .setChannelId("com.fenvivel.xkt")
                        .setContentTitle(msg.title)
                        .setAutoCancel(true);
                // Produces the Notification from the builder; it auto-cancels when tapped.
                Notification mNotification = builder.getNotification();
                return mNotification;
            }
        }
        // Reached below API 26 or when the notification service is unavailable.
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files as soon as the base context is attached, before
        // onCreate runs.
        MultiDex.install(base);
    }

    /**
     * 获取请求队列
     */
    public static RequestQueue getRequestQueue() {
        // Fallback path; it uses mContext, which onCreate sets at the same time it creates the
        // queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Drops any pending sound messages so that none are handled after termination.
        getmHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 获取全局Handler
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * 设置下载完成监听
     *
     * @param onDowmloadCompleteListener 下载完成监听
     */
    public void setOnDowmloadCompleteListener(YhApplication.OnDowmloadCompleteListener onDowmloadCompleteListener) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null turns
        // off completion callbacks.
        this.mOnDowmloadCompleteListener = onDowmloadCompleteListener;
    }

    /**
     * 下载完成监听接口
     */
    public interface OnDowmloadCompleteListener {
        void onComplete();
    }

    /**
     * 开启并绑定Download服务
     *
     * @param url 下载地址
     */
    public void bindDownloadServices(String url) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        // BIND_AUTO_CREATE starts the service if it is not running; the result records whether
        // binding succeeded and later guards the single unbind.
        isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 下载监听
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(
                ComponentName componentName, IBinder iBinder) {
            // Assumes the binder is a DownloadService.DownloadBinder, which gives direct access to
            // the service in the same process.
            DownloadService downloadService = ((DownloadService.DownloadBinder) iBinder).getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                public void onProgress(float fraction) {
                    if (isDEBUG()) {
                        Log.i(TAG, "下载进度：" + fraction);
                    }
                    // 进度为2表示下载完成
                    if (fraction == 2) {
                        // The flag makes sure unbindService runs only once, even if the completion
                        // value is reported more than once.
                        if (isBindService) {
                            unbindService(serviceConnection);
                            isBindService = false;

                            if (mOnDowmloadCompleteListener != null) {
                                // The listener runs after the service has been unbound, so it
                                // cannot rely on that connection.
                                mOnDowmloadCompleteListener.onComplete();
                            }

                            if (isDEBUG()) {
                                MToast.shortToast("下载完成！");
                            }
                        }
                    }
                }
            });
        }

        public void onServiceDisconnected(ComponentName componentName) {
            // Logged only in DEBUG mode; the bind flag is left unchanged here.
            if (DEBUG)
                Log.i(TAG, ":::::: Services onServiceDisconnected called..");
        }
    };
}
