/*
 * Lets a user complete their profile, prefilled from a social-login result passed in the intent,
 * and save it to the server and the local account cache. Tapping the avatar opens a picker dialog.
 * The gallery or camera result is cropped to an 800x800 square, saved under AppConfig.HEAD_DIR and
 * uploaded as multipart. The returned image address then replaces imgPath, the field that carries
 * the avatar from initData through onActivityResult and the upload callback into saveInfo. The
 * title's right action skips the screen and goes straight to MainActivity.
 */
package com.fenvivel.xkt.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.ImgResult;
import com.fenvivel.xkt.net.bean.UpdataInfoResult;
import com.fenvivel.xkt.net.bean.WexinResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.io.File;

import org.apache.http.Header;

/**
 * Implements View.OnClickListener itself, so a single onClick dispatches the avatar, gender and
 * commit taps by view id.
 */
public class PerfectInformationActivity extends CustomTitleRightTextActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private EditText etIdcard;
    private EditText etRealname;
    private EditText etPhone;
    private EditText etEmail;
    private TextView tvGender;
    private Button btnCommit;
    private CircleImageView ivHead;
    /**
     * Fixed file under external storage, set in initData; the camera writes its full image here
     * and the crop step reads it back through Uri.fromFile.
     */
    private File tempFile;
    private EditText etNickname;
    /**
     * Avatar reference sent with the profile. It starts null, takes the social icon URL in
     * initData, holds the local cropped-file path after a crop, and takes the server address after
     * a successful upload; null is sent as "".
     */
    private String imgPath = null;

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
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initViewsListener() {
        ivHead.setOnClickListener(this);
        tvGender.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Built before the extras are read, so tempFile is set even when the try block below
        // throws.
        tempFile = new File(Environment.getExternalStorageDirectory() + "/zxy/image/temp.png");
        // If there are no extras or no "wexinResult" entry, a NullPointerException is caught here
        // and the fields stay empty with imgPath still null.
        try {
            Bundle extras = getIntent().getExtras();
            WexinResult wexinResult = (WexinResult) extras.getSerializable("wexinResult");
            imgPath = wexinResult.getIconurl();
            // The same default image is used while loading and on load failure, so a bad or empty
            // icon URL still shows a picture.
            Glide.with(this).load(wexinResult.getIconurl()).placeholder(R.mipmap.photo_defalut)
                    .dontAnimate().error(R.mipmap.photo_defalut).into(ivHead);
            etNickname.setText(wexinResult.getName());
            // The gender text is shown exactly as received; saveInfo later maps only the exact
            // text "男" to 1.
            tvGender.setText(wexinResult.getGender());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void destroyTasks() {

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
    public String getTitleName() {
        return "完善信息";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                showDialog();
                break;
            case R.id.tv_gender:
                // Two-option picker that preselects the current gender text and writes the chosen
                // option back into tvGender.
                DialogUtil.SingleSelectionDialog(PerfectInformationActivity.this,
                        new String[]{"男", "女"}, "选择性别", tvGender.getText().toString().trim(),
                        new DialogUtil.DialogSelect() {
                            @Override
                            public void Select(String name) {
                                tvGender.setText(name);
                            }
                        });
                break;

            case R.id.btn_commit:
                saveInfo();
                break;
        }

    }

    private void saveInfo() {
        final String idcard = etIdcard.getText().toString().trim();
        final String nickname = etNickname.getText().toString().trim();
        final String realname = etRealname.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        // Only the exact trimmed text "男" gives sex = 1; "女", an empty label or any other text
        // from the social profile gives 0.
        int sex = 0;
        if (tvGender.getText().toString().trim().equals("男")) {
            sex = 1;
        }
        // Checks run in order (nickname, real name, ID card, mobile number), and the first failure
        // shows its toast and stops. Email is never checked, so an empty email is sent as "".
        if (StringUtils.isNullOrEmpty(nickname)) {
            showToast(getString(R.string.plesse_enter_nickname));
            return;
        }
        if (StringUtils.isNullOrEmpty(realname)) {
            showToast(getString(R.string.plesse_enter_realname));
            return;
        }
        if (!StringUtils.getValidIdCard(idcard)) {
            showToast(getString(R.string.plesse_enter_idcard));
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return;
        }
        // Member id comes from the stored account. The idcard, email, nickname, phone and realname
        // captured above are final so the callback can reuse them.
        YhApi.build().updatePersonInfo(PerfectInformationActivity.this, AccountUtils.getMemberId(), email, sex, imgPath == null ? "" : imgPath, idcard, nickname, phone, realname, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    UpdataInfoResult updataInfoResult = (UpdataInfoResult) object;
                    // Status "1" means success; any other status shows the server's remark. A null
                    // status or a failed cast is caught and only printed.
                    if (updataInfoResult.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        // The ID card and email cached locally are the values typed here, while
                        // the other fields come from the server's reply.
                        saveInfo(updataInfoResult.getBiz(), idcard, email);
                    } else {
                        showToast(updataInfoResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Overload that writes the server's view of the profile into AccountUtils; bizBean must be
     * non-null or this throws inside the caller's try.
     */
    private void saveInfo(UpdataInfoResult.BizBean bizBean, String idCard, String email) {
        AccountUtils.putIdCard(idCard);
        AccountUtils.putNickName(bizBean.getNickName());
        AccountUtils.putPhoneNo(bizBean.getPhoneNo());
        AccountUtils.putRealName(bizBean.getRealName());
        AccountUtils.putEmial(email);
        // A server gender of 1 is cached as "男" and every other value as "女", so the sex 0 sent
        // for an unknown label comes back as "女".
        if (bizBean.getGender() == 1) {
            AccountUtils.putGender("男");
        } else {
            AccountUtils.putGender("女");
        }

    }

    /**
     * Shows a full-width choice dialog with cancel, album and camera buttons; each button cancels
     * the dialog after acting.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the dialog window down by the full display height; x stays 0 with full width,
        // matching the MATCH_PARENT content.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the changed attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancle);
        Button btnAlbum = (Button) view.findViewById(R.id.btn_Album);
        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HEAD_DIR must exist because the cropped bitmap is saved there in
                // onActivityResult.
                File file = new File(AppConfig.HEAD_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Openable image picker whose result comes back under PHOTO_REQUEST_GALLERY.
                Intent intent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        PHOTO_REQUEST_GALLERY);
                dialog.cancel();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera app writes into tempFile, so its parent directory is created first.
                File file1 = new File(Environment.getExternalStorageDirectory() + "/zxy/image");
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT the full-size photo goes to tempFile, which is why the result
                // handler crops tempFile rather than reading the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                dialog.cancel();
            }
        });
    }

    /**
     * Request codes that route the three activity results; they must stay distinct because
     * onActivityResult switches on them.
     */
    private static final int PHOTO_REQUEST_GALLERY = 0;  // 从相册中选择
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_CUT = 2;      // 剪切图片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                // Only a null intent is treated as cancellation here; otherwise the picked content
                // URI goes to the crop step.
                if (data == null) {
                    return;
                } else {
                    cropImageUri(data.getData(), 800, 800, PHOTO_REQUEST_CUT);
                }
                break;

            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera result is judged by resultCode alone, because the returned intent
                // can't be relied on when EXTRA_OUTPUT is set.
                if (resultCode != RESULT_OK)
                    return;
                cropImageUri(Uri.fromFile(tempFile), 800, 800, PHOTO_REQUEST_CUT);

                break;
            case PHOTO_REQUEST_CUT:
                if (data == null)
                    return;
                // The crop intent asked for return-data, so the cropped bitmap arrives inline in
                // the "data" extra.
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                // The name is the current time in milliseconds, e.g. 123456 gives "123456.png", so
                // repeated crops don't overwrite each other.
                String fileName = System.currentTimeMillis() + ".png";
                // The directory and name are joined with no separator, so HEAD_DIR must end with
                // one. imgPath holds this local path until an upload replaces it.
                imgPath = AppConfig.HEAD_DIR + fileName;
                ImageUtil.saveBitmap(bitmap, imgPath);

                try {
                    // Any exception from uploadFile is printed, and the local path stays in
                    // imgPath.
                    uploadFile(imgPath, AppConfig.route("https://api.example/api/uploadServices/"));//上传头像到服务器
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 剪切图片
     *
     * @param uri
     * @param outputX
     * @param outputY
     * @param requestCode
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Square crop (aspect 1:1) scaled to outputX by outputY, with the bitmap returned in the
        // result intent; the result arrives under requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传头像到服务器
     *
     * @param filePath
     * @param url
     * @throws Exception
     */
    public void uploadFile(String filePath, String url) throws Exception {
        if (filePath.startsWith("file:///")) {   //判断文件路径，并做相应处理
            filePath = filePath.replaceFirst("file://", "");
        }
        File file = new File(filePath);  //获取文件
        // A missing or zero-length file shows a toast and sends no request.
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The server reads the image from the multipart field "uploadImg".
            params.put("uploadImg", file, "multipart/form-data"); //添加文件
            // Both the success and failure callbacks dismiss this progress dialog.
            showInProgress("正在上传", true, true);
            client.post(url, params, new AsyncHttpResponseHandler() {//提交数据到服务器
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    cancelInProgress();
                    String responseStr = null;
                    try {
                        // Decodes the body as UTF-8 JSON. Status "1" means success, and the first
                        // entry in biz is the stored image address.
                        responseStr = new String(response, "UTF-8");
                        ImgResult imgREsult = new Gson().fromJson(responseStr, ImgResult.class);
                        if (imgREsult.getSts().equals("1")) {
                            Glide.with(PerfectInformationActivity.this).load(imgREsult.getBiz().get(0)).placeholder(R.mipmap.photo_defalut)
                                    .dontAnimate().error(R.mipmap.photo_defalut).into(ivHead);//显示图像
                            // Keeping the server address means the next commit sends the uploaded
                            // image rather than the local file path.
                            imgPath = imgREsult.getBiz().get(0); //图片路劲
                            Toast.makeText(PerfectInformationActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        } else {
                            Log.e("response===  ", responseStr);
                            Toast.makeText(PerfectInformationActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e2) {
                        // A parse error, a null status or an empty biz list all end here as an
                        // upload failure.
                        e2.printStackTrace();
                        Toast.makeText(PerfectInformationActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                    }
                }

                //服务器返回失败消息
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    cancelInProgress();
                    Toast.makeText(PerfectInformationActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                }
            });
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRightClick(View v) {
        // Skips profile completion; finishing removes this screen so Back doesn't return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
