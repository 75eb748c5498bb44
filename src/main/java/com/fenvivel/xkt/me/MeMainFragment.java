/*
 * Profile tab fragment. The BaseFragment hooks supply the layout, bind views and click listeners,
 * and build the share action in initData. onResume refreshes the name, avatar and phone number
 * from AccountUtils each time the tab returns. One click handler routes rows to the device,
 * profile and settings screens, opens ShopActivity on one of five shop pages, or starts sharing.
 * Sharing fetches a title and description from the server through YhApi, fills the prepared
 * ShareAction and opens its panel. Outcomes come back through CustomShareListener, and activity
 * results are forwarded to the share library.
 */
package com.fenvivel.xkt.me;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.me.acitivity.AllDeviceActivity;
import com.fenvivel.xkt.me.acitivity.MyPersonInfoActivity;
import com.fenvivel.xkt.me.acitivity.SettingActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.ShareResult;
import com.fenvivel.xkt.shop.activity.ShopActivity;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MeMainFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rlMypersoninfo;
    private RelativeLayout rlMyTerminalDevice;
    private RelativeLayout rl_my_setting;
    private RelativeLayout rlSosSetting;
    private RelativeLayout rlModifyPassword;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAboutApp;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlShareFriend;
    private RelativeLayout rlShareDoctor;
    private Button btnLogout;
    private CircleImageView ivHead;
    private TextView tvMypersoninfo;
    private TextView tv_mypersonnum;

    private ImageView mShare;

    private RelativeLayout mRl_my_shoppingCart;
    private RelativeLayout mRl_my_thing;
    private RelativeLayout mRl_my_service;
    private RelativeLayout mRl_my_collect_things;
    private RelativeLayout mRl_my_collect_service;

    /**
     * normal_path is the base URL after AppConfig.route. path lists five shop pages in the order
     * onClick indexes them: cart, goods orders, service orders, collected goods, collected
     * services.
     */
    String normal_path = AppConfig.route("https://api-host.example/api");
    String[] path = {
            normal_path + "/h5/admin/cart/getPersonalCart",
            normal_path + "/h5/admin/myOrders/goods",
            normal_path + "/h5/admin/myOrders/service",
            normal_path + "/h5/admin/myColl/goods",
            normal_path + "/h5/admin/myColl/service"
    };

    @Override
    protected void initViews(View view) {
        // Must run before initViewsListener and onResume, which dereference the fields filled
        // here.
        rlMyTerminalDevice = (RelativeLayout) view.findViewById(R.id.rl_my_terminal_device);
        rlMypersoninfo = (RelativeLayout) view.findViewById(R.id.rl_mypersoninfo);
        rl_my_setting = (RelativeLayout) view.findViewById(R.id.rl_my_setting);

        mRl_my_shoppingCart = (RelativeLayout) view.findViewById(R.id.rl_my_shoppingCart);
        mRl_my_thing = (RelativeLayout) view.findViewById(R.id.rl_my_thing);
        mRl_my_service = (RelativeLayout) view.findViewById(R.id.rl_my_service);
        mRl_my_collect_things = (RelativeLayout) view.findViewById(R.id.rl_my_collect_things);
        mRl_my_collect_service = (RelativeLayout) view.findViewById(R.id.rl_my_collect_service);

        tvMypersoninfo = (TextView) view.findViewById(R.id.tv_mypersoninfo);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mShare = (ImageView) view.findViewById(R.id.share);
        tv_mypersonnum = (TextView) view.findViewById(R.id.tv_mypersonnum);
    }

    @Override
    protected void initViewsListener() {
        // Every row reports to this fragment's onClick, which switches on view id. A new row needs
        // both a listener here and a case there.
        rlMyTerminalDevice.setOnClickListener(this);
        rlMypersoninfo.setOnClickListener(this);
        rl_my_setting.setOnClickListener(this);
        mRl_my_shoppingCart.setOnClickListener(this);
        mRl_my_thing.setOnClickListener(this);
        mRl_my_service.setOnClickListener(this);
        mRl_my_collect_things.setOnClickListener(this);
        mRl_my_collect_service.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_memain;
    }

    @Override
    public void onResume() {
        super.onResume();
        String nickName = AccountUtils.getNickName();
        String realName = AccountUtils.getRealName();
        // The display name falls back from nickname to real name, then to a fixed anonymous label
        // when both are null or empty.
        if (StringUtils.isNullOrEmpty(nickName)) {
            if (StringUtils.isNullOrEmpty(realName)) {
                nickName = "匿名";
            } else {
                nickName = realName;
            }
        }
        tvMypersoninfo.setText(nickName);
        // Glide shows the default photo while loading and again if the load fails, with animation
        // turned off.
        Glide.with(getActivity()).load(AccountUtils.getHeadPic()).placeholder(R.mipmap.photo_defalut).dontAnimate().error(R.mipmap.photo_defalut).into(ivHead);
        tv_mypersonnum.setText(AccountUtils.getPhoneNo());
    }

    @Override
    protected void initData() {
        // Sets the raw nickname with no fallback; onResume applies the fallback chain whenever it
        // runs.
        tvMypersoninfo.setText(AccountUtils.getNickName());
        Glide.with(getActivity()).load(AccountUtils.getHeadPic()).placeholder(R.mipmap.photo_defalut).dontAnimate().error(R.mipmap.photo_defalut).into(ivHead);
        // mShareAction must exist before OpenShare or onConfigurationChanged uses it.
        initShareAction();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_terminal_device://终端设备

                startActivity(new Intent(getActivity(), AllDeviceActivity.class));

                break;
            case R.id.rl_mypersoninfo://个人信息
                startActivity(new Intent(getActivity(), MyPersonInfoActivity.class));
                break;
            case R.id.rl_my_setting: //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // The five shop rows pass the matching path entry, so reordering path changes which
            // page each row opens.
            case R.id.rl_my_shoppingCart:

                skipToNext(path[0]);
                break;
            case R.id.rl_my_thing:

                skipToNext(path[1]);
                break;
            case R.id.rl_my_service:

                skipToNext(path[2]);
                break;
            case R.id.rl_my_collect_things:

                skipToNext(path[3]);
                break;
            case R.id.rl_my_collect_service:

                skipToNext(path[4]);
                break;
            case R.id.share:
                //分享
                shareApp();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shop URL with a=1, u = current user ID, and i=1 when a stored last user ID
     * differs from the current one, else 0. Example: last "42" and current "57" give i=1 and clear
     * the stored last ID, so the next call sends i=0.
     */
    private void skipToNext(String url) {
        String lastId = AccountUtils.getLastUserId();
        String currId = AccountUtils.getUserID();
        boolean isLogout = false;
        if (!"".equals(lastId) && !currId.equals(lastId)) {
            isLogout = true;
            AccountUtils.putLastUserId("");
        }
        int ifLog = 0;
        if (isLogout) {
            ifLog = 1;
        }
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("url", url + "?a=1&u=" + AccountUtils.getUserID() + "&i=" + ifLog);
        intent.putExtra("type", 1);
        // Request code 1 returns through onActivityResult, which also forwards the result to
        // UMShareAPI.
        startActivityForResult(intent, 1);
    }

    /**
     * 分享app
     */


    private void shareApp() {
        // The request carries an empty parameter map and expects the reply parsed as ShareResult.
        Map<String, String> param = new HashMap<String, String>();
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.share", param, ShareResult.class, new VolleyInterface() {

            @Override
            protected void onFail(VolleyError volleyError) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    ShareResult result = (ShareResult) o;
                    // Status "1" opens the share panel with the returned biz; any other status
                    // toasts the server's rmk text. A null status or a failed cast is caught below
                    // and toasted with the exception message.
                    if (result.getSts().equals("1")) {
                        OpenShare(result.getBiz());
                    } else {
                        showToast(result.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("异常：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Built once in initShareAction and reused for every share; OpenShare only swaps the media it
     * carries.
     */
    private ShareAction mShareAction;

    private UMWeb web; //网页
    private UMImage imagelocal;
    private UMVideo video; //视频
    private UMShareListener mShareListener;

    private void initShareAction() {
        mShareListener = new CustomShareListener();

        // The display list sets which platforms the panel offers. withText attaches the share page
        // link as text, and setCallback sends outcomes to mShareListener.
        mShareAction = new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withText(AppConfig.route("http://api-host.example/api/userDirection/appshare.html")).setCallback(mShareListener);
    }

    public void OpenShare(ShareResult.ShareBean biz) {
        String title = getResources().getString(R.string.share_default_title);
        String description = getResources().getString(R.string.share_default_content);
        // A non-null biz replaces both defaults with whatever its fields hold.
        if (biz != null) {
            title = biz.getTitle();
            description = biz.getDescription();
        }

        // This local UMWeb shadows the web field. It points at the same share page as the text set
        // in initShareAction, with icon_share as the thumbnail.
        UMWeb web = new UMWeb(AppConfig.route("http://api-host.example/api/userDirection/appshare.html"));
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(new UMImage(getActivity(), R.drawable.icon_share));

        mShareAction.withMedia(web);

        // Shows the panel; the chosen platform's outcome arrives at mShareListener.
        mShareAction.open();
    }

    /**
     * 自定义回调
     */
    public class CustomShareListener implements UMShareListener {
        private CustomShareListener() {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success and failure toasts are skipped for the thirteen platforms listed. onError
            // repeats the same list, so the two conditions must be changed together.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike success and failure, a cancel shows its toast for every platform.
            Toast.makeText(getActivity(), "已取消分享", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, including the shop screen's request code 1, is passed to
        // UMShareAPI so the share library can finish platform callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share panel on a configuration change such as rotation. This throws
        // NullPointerException if initData has not yet built mShareAction.
        mShareAction.close();
    }

    @Override
    protected void destroyTasks() {
    }

    private void initMyRelationShipData() {
    }
}
