/*
 * Lets the signed-in user edit their profile and head picture, with the fields prefilled from the
 * AccountUtils cache. The picture path runs from selectPic to the image selector, then to
 * onActivityResult, where compressPic shrinks the chosen file and stores its path in mPath and
 * shows a preview. The title's right action calls check, which copies the trimmed inputs into the
 * m* fields and validates them. When a picture was picked, upLoadPersonImg uploads it first and
 * its success handler calls saveInfo; otherwise saveInfo runs directly. saveInfo posts the update
 * through YhApi, and on success cachInfo writes the returned values back into the AccountUtils
 * cache.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dangel.util.IDCardValidatorUtil;
import com.dangel.util.crop.CropParams;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleRightTextActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewImgResult;
import com.fenvivel.xkt.net.bean.UpdataInfoResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyPersonInfoActivity extends CustomTitleRightTextActivity implements View.OnClickListener {
    private String TAG = MyPersonInfoActivity.class.getSimpleName();

    private LinearLayout llTitle;
    private CropParams mCropParams;
    private EditText etRealname, etNickname, etIdcard, etPhone, etEmail;
    private TextView tvGender;
    private CircleImageView ivHead;

    private String imgPath = AccountUtils.getHeadPic();
    private int REQUEST_IMAGE = 1;
    /**
     * Replaced by the selector's result, so the next time the picker opens it has the last chosen
     * image already selected.
     */
    private ArrayList<String> defaultDataArray = new ArrayList<String>();// 默认进入时选中集合
    /**
     * Empty until an image is picked; a non-empty value makes saving upload the picture before the
     * profile update.
     */
    private String mPath = "";
    /**
     * These fields are filled only by check, so saveInfo must run after a successful check or it
     * sends stale or null values.
     */
    private String mIdcard;
    private String mNickname;
    private String mRealname;
    private int mGenderId;
    private String mPhone;
    private String mEmail;


    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);

        etIdcard = (EditText) findViewById(R.id.et_idcard);
        etNickname = (EditText) findViewById(R.id.et_nickname);

        etRealname = (EditText) findViewById(R.id.et_realname);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);

        tvGender = (TextView) findViewById(R.id.tv_gender);
        findViewById(R.id.rl_mpa_head).setOnClickListener(this);
    }

    @Override
    protected void initViewsListener() {
        ivHead.setOnClickListener(this);
        tvGender.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCropParams = new CropParams(this);
        etNickname.setText(AccountUtils.getNickName());
        etIdcard.setText(AccountUtils.getIdCard());
        etPhone.setText(AccountUtils.getPhoneNo());
        etRealname.setText(AccountUtils.getRealName());
        tvGender.setText(AccountUtils.getGender());
        etEmail.setText(AccountUtils.getEmial());

        // The cached head picture URL is shown; the placeholder covers loading, and the same image
        // covers load errors.
        Glide.with(MyPersonInfoActivity.this).load(AccountUtils.getHeadPic()).placeholder(R.mipmap.photo_defalut).dontAnimate().error(R.mipmap.photo_defalut)
                .into(ivHead);
    }

    @Override
    protected void destroyTasks() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_person_info;
    }

    @Override
    public void onClick(View v) {
        // 防止currentUri失效（一般来说不需要）
        this.mCropParams.refreshUri();
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.rl_mpa_head:
                selectPic();
                break;
            case R.id.tv_gender:
                // The current gender text is passed as the preselected choice, and the picked
                // option is written straight into tvGender; it is turned into a numeric id only in
                // check.
                DialogUtil.SingleSelectionDialog(MyPersonInfoActivity.this, new String[]{"男", "女"}, "选择性别", tvGender.getText().toString().trim(), new DialogUtil.DialogSelect() {
                    @Override
                    public void Select(String str) {
                        tvGender.setText(str);
                    }
                });
                break;
        }
    }

    /**
     * 选择相片
     */

    private void selectPic() {
        Intent intent = new Intent(MyPersonInfoActivity.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // Together with max_select_count, this limits the selector to a single image, which
        // onActivityResult relies on by reading only index 0.
        intent.putExtra("max_select_count", 1);
        // 默认选择
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", defaultDataArray);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so only a null data intent skips processing.
        if (requestCode == REQUEST_IMAGE && data != null) {
            defaultDataArray = data.getStringArrayListExtra("select_result");
            mPath = defaultDataArray.get(0);
            // Only a non-empty first path goes on to compression; mPath keeps that path even if
            // compression later fails.
            if (!mPath.equals("")) {
                compressPic(mPath);
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param compressUrl
     */
    private void compressPic(String compressUrl) {
        Luban.with(MyPersonInfoActivity.this)
                .ignoreBy(100)// 忽略不压缩图片的大小
                .load(compressUrl)                   // 传入要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // mPath now points at the compressed copy, so a later save uploads that
                        // file instead of the original.
                        mPath = file.toString();
                        Glide.with(MyPersonInfoActivity.this).load(mPath).asBitmap().placeholder(R.mipmap.complete_icon).into(ivHead);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩

    }

    @Override
    public void onRightClick(View v) {
        if (check()) {
            // With no picked image the profile is saved at once; otherwise the upload runs first
            // and saveInfo is called only from its success handler.
            if (TextUtils.isEmpty(mPath)) {
                saveInfo();
            } else {
                try {
                    upLoadPersonImg(mPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查信息
     *
     * @return
     */
    private boolean check() {
        // Trimmed values are stored in members because saveInfo and cachInfo read them later,
        // after the asynchronous calls return.
        mIdcard = etIdcard.getText().toString().trim();
        mNickname = etNickname.getText().toString().trim();
        mRealname = etRealname.getText().toString().trim();
        mPhone = etPhone.getText().toString().trim();
        mEmail = etEmail.getText().toString().trim();
        // Gender text "男" maps to id 1, and any other text, including an empty one, maps to 0.
        if (tvGender.getText().toString().trim().equals("男")) {
            mGenderId = 1;
        } else {
            mGenderId = 0;
        }
        // Rules are checked in order and the first failing rule shows its toast and stops;
        // nickname and real name are required, the phone must pass isMobileNumber, and the ID card
        // and email are validated only when they are filled in.
        if (StringUtils.isNullOrEmpty(mNickname)) {
            showToast(getString(R.string.plesse_enter_nickname));
            return false;
        }
        if (StringUtils.isNullOrEmpty(mRealname)) {
            showToast(getString(R.string.plesse_enter_realname));
            return false;
        }
        if (!StringUtils.isNullOrEmpty(mIdcard)) {
            if (!IDCardValidatorUtil.isValidatedAllIdcard(mIdcard)) {
                showToast(getString(R.string.plesse_enter_idcard));
                return false;
            }
        }
        if (!StringUtils.isMobileNumber(mPhone)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return false;
        }
        if (!StringUtils.isNullOrEmpty(mEmail)) {
            if (!StringUtils.isEmail(mEmail)) {
                showToast(getString(R.string.plesse_enter_email));
                return false;
            }
        }
        return true;
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("realName", mRealname);
        params.put("gender", String.valueOf(mGenderId));
        params.put("nickName", mNickname);
        params.put("identityCard", mIdcard);
        params.put("phoneNo", mPhone);
        params.put("email", mEmail);
        params.put("memberId", AccountUtils.getMemberId());
        // When called after an upload, the upload's progress dialog is still showing; both
        // callbacks below cancel it.
        showInProgress();
        YhApi.build().doHttpGet(this, "healthCloud.app.profile.update", params, UpdataInfoResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object object) {
                cancelInProgress();
                try {
                    UpdataInfoResult result = (UpdataInfoResult) object;
                    // A status of "1" means success; any other status shows the server's remark,
                    // and exceptions while reading the result are only printed.
                    if (result.getSts().equals("1")) {
                        showToast(getString(R.string.save_person_info_success));
                        // The ID card and email come from local input rather than from the server
                        // result.
                        cachInfo(result.getBiz(), mIdcard, mEmail);
                    } else {
                        showToast(result.getRmk());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param tmpUri
     */
    private void upLoadPersonImg(String tmpUri) {
        try {
            String tmFile = tmpUri.startsWith("file:///") ? tmpUri.replaceFirst("file://", "") : tmpUri;
            File file = new File(tmFile);
            // Missing or zero-length files are not uploaded, and a not-found toast is shown
            // instead.
            if (file.exists() && file.length() > 0) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // RequestParams.put with a File declares FileNotFoundException, which is why the
                // outer catch exists.
                params.put("profile_photo", file, "multipart/form-data");
                params.put("user_id", AccountUtils.getUserID());

                showInProgress(this.getString(R.string.progress_uploading_msg), true, true);
                client.post(AppConfig.route("https://upload.example/api/uploadServices/setProfilePhoto"), params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String s = new String(responseBody);
                        Log.e("MyPersonInfoActivity", s);

                        Gson gson = new Gson();
                        NewImgResult result = gson.fromJson(s, NewImgResult.class);
                        // The body is parsed as JSON into NewImgResult; only isSuccess "1" counts
                        // as success, and the returned photo URL is cached before the profile
                        // update is sent.
                        if (result.getIsSuccess().equals("1")) {
                            AccountUtils.putHeadPic(result.getProfilePhotoUrl());
                            saveInfo();
                        } else {
                            MyPersonInfoActivity.this.cancelInProgress();
                            MyPersonInfoActivity.this.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MyPersonInfoActivity.this.cancelInProgress();
                        // The toast is wrapped because this callback can run after the activity
                        // has gone, and any exception is ignored.
                        try {
                            Toast.makeText(MyPersonInfoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                MyPersonInfoActivity.this.showToast(MyPersonInfoActivity.this.getString(R.string.progress_uri_not_found_msg));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存信息
     *
     * @param bizBean
     * @param idCard
     * @param email
     */
    private void cachInfo(UpdataInfoResult.BizBean bizBean, String idCard, String email) {
        // Apart from the ID card and email, the cached values come from the server's returned
        // record.
        AccountUtils.putRealName(bizBean.getRealName());
        AccountUtils.putNickName(bizBean.getNickName());
        AccountUtils.putGender(bizBean.getGenderView());
        AccountUtils.putPhoneNo(bizBean.getPhoneNo());
        AccountUtils.putIdCard(idCard);
        AccountUtils.putEmial(email);
        // This overwrites the gender view text stored just above, so the cached gender ends up as
        // "男" for gender 1 and "女" for any other value.
        if (bizBean.getGender() == 1) {
            AccountUtils.putGender("男");
        } else {
            AccountUtils.putGender("女");
        }
    }


    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.peron_info);
    }

    /**
     * This label names the right title action, which triggers onRightClick.
     */
    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.me);
    }
}
