/*
 * Collects a nickname, a gender and an optional avatar, sends them to the profile-update service,
 * and then opens the main screen. Tapping the avatar area opens a single-image picker. The chosen
 * path is compressed with Luban, mPath is replaced by the compressed file, and that file is
 * previewed. On submit with no picture, complete() runs at once. With a picture, the file is first
 * posted as multipart, and complete() runs only when the upload service reports success, so the
 * avatar URL is stored before the profile call. The title bar's skip action opens the main screen
 * without saving anything.
 */
package com.fenvivel.xkt.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewImgResult;
import com.fenvivel.xkt.net.bean.UpdataInfoResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompleteActivity extends CustomTitleRightTextActivity implements View.OnClickListener {

    private RadioGroup complete_rg;
    /**
     * Sent as the "gender" parameter. It starts at 1 and changes only when the radio group's
     * checked button changes, so a user who never touches the group submits 1.
     */
    private int genderId = 1;
    private EditText complete_et;
    private TextView compelte_tv;
    /**
     * Filled in initData from the "member_id" extra. It is null if the launching intent did not
     * supply that extra.
     */
    String memberId = "";
    private RelativeLayout mComplete_rl;
    private CircleImageView mCircleImageView;
    /**
     * Request code for the picker launch in selectPic; onActivityResult matches on it.
     */
    private int REQUEST_IMAGE = 1;
    // 已选图片地址数据
    private ArrayList<String> defaultDataArray = new ArrayList<>();
    /**
     * Overlay icon on the avatar; it is hidden once a compressed picture is shown in its place.
     */
    private ImageView complete_imageview;

    /**
     * Empty means no avatar was picked, and onClick then skips the upload. It first holds the
     * picker's path, and then the compressed file's path if compression succeeds.
     */
    private String mPath = "";
    @Override
    public ViewGroup getTitleContainer() {
        return (ViewGroup) findViewById(R.id.complete_ll);
    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getRightName() {
        return "跳过";
    }

    @Override
    public void onRightClick(View v) {
        // Skipping starts MainActivity and finishes this screen without calling complete(), so
        // nothing is sent or stored.
        Intent intent = new Intent(CompleteActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public String getTitleName() {
        return "完善个人信息";
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_complete_personinfor;
    }

    @Override
    protected void initViews() {

        mComplete_rl = (RelativeLayout) findViewById(R.id.complete_rl);
        mCircleImageView = (CircleImageView) findViewById(R.id.complete_iv);
        complete_rg = (RadioGroup) findViewById(R.id.complete_rg);
        complete_et = (EditText) findViewById(R.id.complete_et);
        compelte_tv = (TextView) findViewById(R.id.compelte_tv);
        complete_imageview = (ImageView) findViewById(R.id.complete_imageview);

    }

    @Override
    protected void initViewsListener() {
        mComplete_rl.setOnClickListener(this);

        complete_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // First button maps to 1 and second to 0; any other checked id leaves genderId
                // unchanged.
                switch (checkedId) {
                    case R.id.complete_rb1:
                        genderId = 1;
                        break;
                    case R.id.complete_rb2:
                        genderId = 0;
                        break;
                }
            }
        });

        compelte_tv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        memberId = getIntent().getStringExtra("member_id");
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compelte_tv:
                // The nickname is the only required field; an empty or whitespace-only entry stops
                // the submit before any request.
                if (TextUtils.isEmpty(complete_et.getText().toString().trim())) {
                    Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("CompleteActivity", mPath);

                // The avatar decides the route: with no path the profile is updated directly;
                // otherwise the upload runs first and calls complete() itself when it succeeds.
                if (TextUtils.isEmpty(mPath)) {
                    complete();
                }else {
                    try {
                        // Any exception thrown while building the upload is caught and only
                        // printed.
                        uploadFile(mPath, AppConfig.route("https://upload.example/api/uploadServices/setProfilePhoto"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.complete_rl:
                selectPic();
                break;
        }
    }

    /**
     * 提交完善的个人信息
     */
    private void complete() {

        // realName, identityCard and email are always sent empty. phoneNo is read from the
        // launching intent's "phoneNo" extra at submit time rather than stored in a field.
        Map<String, String> params = new HashMap<>();
        params.put("realName", "");
        params.put("gender", String.valueOf(genderId));
        params.put("nickName", complete_et.getText().toString().trim());
        params.put("identityCard", "");
        params.put("phoneNo", getIntent().getStringExtra("phoneNo"));
        params.put("email", "");
        params.put("memberId", memberId);
        // The progress dialog opened here is closed by both the failure and the success callback
        // below.
        showInProgress();
        YhApi.build().doHttpGet(this, "healthCloud.app.profile.update", params, UpdataInfoResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object response) {
                cancelInProgress();
                try {
                    UpdataInfoResult bean = (UpdataInfoResult) response;
                    // sts "1" marks success; any other value shows the server's rmk text and the
                    // screen stays open.
                    if (bean.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        saveInfo(bean.getBiz());
                        // Posts the Integer 1 on the default EventBus before leaving, for any
                        // subscriber registered for that event.
                        EventBus.getDefault().post(1);
                        Intent intent = new Intent(CompleteActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(bean.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the server's view of the profile into AccountUtils. A gender of 1 is stored as "男";
     * every other value, including 0, is stored as "女".
     */
    private void saveInfo(UpdataInfoResult.BizBean biz) {
        AccountUtils.putNickName(biz.getNickName());
        AccountUtils.putPhoneNo(biz.getPhoneNo());
        AccountUtils.putRealName(biz.getRealName());
        if (biz.getGender() == 1) {
            AccountUtils.putGender("男");
        } else {
            AccountUtils.putGender("女");
        }

    }

    //上传头像
    public void uploadFile(String pathStr, final String url) throws Exception {

        if (pathStr.startsWith("file:///")) {

            pathStr = pathStr.replaceFirst("file://", "");
        }


        File file = new File(pathStr);
        // A missing or zero-byte file shows a toast and returns before the progress dialog or any
        // request, so complete() never runs for that submit.
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The upload form carries two fields: the image under "profile_photo" and the account's
        // user id under "user_id".
        params.put("profile_photo", file, "multipart/form-data");
        params.put("user_id", AccountUtils.getUserID());
        // The progress dialog is closed in onFailure and when the upload is reported as not
        // successful. On success, complete() shows and later closes its own.
        showInProgress(getString(R.string.progress_uploading_msg), true, true);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response body is decoded with the platform default charset and parsed by
                // Gson. isSuccess "1" counts as a successful upload.
                String json = new String(responseBody);
                Log.e("MyPersonInfoActivity", json);
                Gson gson = new Gson();
                NewImgResult newImgResult = gson.fromJson(json, NewImgResult.class);
                if (newImgResult.getIsSuccess().equals("1")) {

                    AccountUtils.putHeadPic(newImgResult.getProfilePhotoUrl());
                    complete();

                } else {
                    cancelInProgress();
                    showToast("上传失败");
                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelInProgress();
                try {
                    String json = responseBody != null ? new String(responseBody, "UTF-8") : "";
                    Toast toast = Toast.makeText(CompleteActivity.this, "上传失败", Toast.LENGTH_LONG);
                    toast.show();
                } catch (Exception e1) {            }
            }

        });

    }
    /**
     * Opens the picker with the camera shown and one image at most. The previous selection is
     * passed back so the picker starts with it selected.
     */
    private void selectPic() {

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照

        intent.putExtra("show_camera", true);

        // 最大图片选择数量

        intent.putExtra("max_select_count", 1);

        // 设置选择模式

        intent.putExtra("select_count_mode", 1);

        // 默认选择

        intent.putStringArrayListExtra("default_list", defaultDataArray);

        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 获取返回的图片列表

        if(requestCode == REQUEST_IMAGE){

            // data is null when the picker returns without a result, for example when it is
            // cancelled; mPath then keeps its previous value.
            if(data != null){

                defaultDataArray = data.getStringArrayListExtra("select_result");
                // Only the first entry is used, which matches the picker's maximum of one.
                mPath = defaultDataArray.get(0);
                if (!mPath.equals("")) {


                    compressPic(mPath);
                }
            }
        }
    }

    private void compressPic(String path) {

        // Compression runs asynchronously and reports through the listener below. ignoreBy(100)
        // makes Luban leave files of 100 KB or less uncompressed.
        Luban.with(this)
                // 传入原图
                .ignoreBy(100)
                .load(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mPath = file.toString();

                        // Shows the compressed file in the circular avatar view, with the default
                        // icon as placeholder while it loads.
                        Glide.with(CompleteActivity.this).load(mPath).asBitmap().placeholder(R.mipmap.complete_icon).into(mCircleImageView);
                        complete_imageview.setVisibility(View.INVISIBLE);

                    }

                    // On error mPath keeps the picker's original path, so a later submit uploads
                    // the uncompressed image.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用

                    }
                }).launch();
    }
}
