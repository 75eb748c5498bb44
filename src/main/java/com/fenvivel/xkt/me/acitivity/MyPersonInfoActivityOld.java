/*
 * Lets the user edit their own profile and avatar. The form is filled from the values cached in
 * AccountUtils. The title bar's right-hand button checks the fields, sends them through
 * YhApi.updatePersonInfo, and on success writes the server's reply back into AccountUtils. Tapping
 * the avatar opens a bottom sheet that gets a picture from the album (request 0) or the camera
 * (request 1). onActivityResult sends either one to the system crop action (request 2), saves the
 * cropped bitmap under AppConfig.HEAD_DIR and uploads it as multipart. A save made after a
 * finished upload sends the returned image URL as the avatar; a save made before it sends whatever
 * imgPath holds at that moment.
 */
package com.fenvivel.xkt.me.acitivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.DialogUtil;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.io.File;

import org.apache.http.Header;

/**
 * 个人资料旧的实现
 */
public class MyPersonInfoActivityOld extends CustomTitleRightTextActivity implements View.OnClickListener {

    /**
     * Target file given to the crop action as EXTRA_OUTPUT. The bitmap that is actually saved and
     * uploaded comes from the crop result's "data" extra and is written to a new timestamped file
     * instead.
     */
    private static final String IMAGE_FILE_LOCATION = AppConfig.HEAD_DIR + "img_temp.png";

    /**
     * Camera output file, set in initData. The camera writes the photo here and request 1 reads it
     * back for cropping, so it must be set before the avatar sheet is used.
     */
    private File tempFile;

    private LinearLayout llTitle;

    private CircleImageView ivHead;
    private TextView tvGender;
    private EditText etIdcard;
    private EditText etNickname;
    private EditText etRealname;
    private EditText etPhone;
    private EditText etEmail;
    /**
     * Avatar value sent by saveInfo: null until a crop result arrives in onActivityResult.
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
    }

    @Override
    protected void initViewsListener() {
        ivHead.setOnClickListener(this);
        tvGender.setOnClickListener(this);
    }

    /**
     * Reads the widgets found in initViews, so initViews must have run first. Shows whatever the
     * last successful save stored in AccountUtils.
     */
    @Override
    protected void initData() {
        //创建文件存放临时图片
        File file = new File(AppConfig.HEAD_DIR);
        // mkdirs also creates any missing parent folders. ImageUtil.saveBitmap later writes the
        // cropped avatar into this folder.
        if (!file.exists())
            file.mkdirs();

        tempFile = new File(AppConfig.ROOT_DIR+"image/"+"temp.png");
        etNickname.setText(AccountUtils.getNickName());
        etIdcard.setText(AccountUtils.getIdCard());
        etPhone.setText(AccountUtils.getPhoneNo());
        etRealname.setText(AccountUtils.getRealName());
        tvGender.setText(AccountUtils.getGender());
        etEmail.setText(AccountUtils.getEmial());

        // The default photo covers both the loading time and a failed load of the cached avatar
        // URL.
        Glide.with(this)
                .load(AccountUtils.getHeadPic())
                .placeholder(R.mipmap.photo_defalut)
                .dontAnimate()
                .error(R.mipmap.photo_defalut)
                .into(ivHead);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_person_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head: {
                showDialog();
                break;
            }
            case R.id.tv_gender: {
                // Offers 男 and 女 with the current label preselected, and puts the chosen text
                // straight into tvGender. saveInfo later maps 男 to 1 and any other label to 0.
                DialogUtil.SingleSelectionDialog(this, new String[]{"男", "女"}, "选择性别", tvGender.getText().toString().trim(), new DialogUtil.DialogSelect() {
                    @Override
                    public void Select(String gender) {
                        tvGender.setText(gender);
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.peron_info);
    }

    @Override
    public String getRightName() {
        return getString(R.string.save);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.me);
    }

    @Override
    public void onRightClick(View view) {
        saveInfo();
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast:
     * nickname, then real name, then ID card, then mobile. Email is sent without any check and may
     * be empty. The request is only made once every check passes.
     */
    private void saveInfo() {
        final String idcard = etIdcard.getText().toString().trim();
        String nickname = etNickname.getText().toString().trim();
        String realname = etRealname.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        // Any label other than 男, including an empty one, is sent as 0; for example 女 gives 0.
        int gender = tvGender.getText().toString().trim().equals("男") ? 1 : 0;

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

        if (!StringUtils.isMobileNumber(mobile)) {
            showToast(getString(R.string.please_enter_sure_mobile_number));
            return;
        }

        YhApi.build().updatePersonInfo(this, AccountUtils.getMemberId(), email, gender, imgPath, idcard, nickname, mobile, realname, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    UpdataInfoResult result = (UpdataInfoResult) t;
                    // Only status "1" counts as success. Any other status shows the server's
                    // message and caches nothing.
                    if (result.getSts().equals("1")) {
                        //修改成功
                        saveInfo(result.getBiz(), idcard, email);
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
     * Caches the saved profile so initData shows it next time. Nickname, phone, real name and
     * gender come from the server's reply; ID card and email come from the values this screen
     * sent. The avatar is not cached here.
     */
    private void saveInfo(UpdataInfoResult.BizBean bean, String idCard, String email) {
        AccountUtils.putIdCard(idCard);
        AccountUtils.putNickName(bean.getNickName());
        AccountUtils.putPhoneNo(bean.getPhoneNo());
        AccountUtils.putRealName(bean.getRealName());
        AccountUtils.putEmial(email);
        // Maps gender 1 back to 男 and any other number to 女, mirroring the 1/0 mapping used when
        // sending.
        if (bean.getGender() == 1) {
            AccountUtils.putGender("男");
        } else {
            AccountUtils.putGender("女");
        }
    }

    /**
     * Builds a new full-width sheet from photo_choose_dialog on each avatar tap. Each button
     * closes the sheet after starting its action, and a touch outside the sheet cancels it.
     */
    private void showDialog() {

        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Uses the display height as the vertical offset, which pushes the sheet toward the bottom
        // of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);

        Button btnAlbum = (Button) view
                .findViewById(R.id.btn_Album);
        Button btnTakePhoto = (Button) view
                .findViewById(R.id.btn_take_photo);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                // ACTION_GET_CONTENT with an openable image type lets a picker app return a
                // content Uri. The reply comes back to onActivityResult as request 0.
                intent=new Intent(Intent.ACTION_GET_CONTENT, null);

                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                dialog.cancel();


            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent takePhotoIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the photo into tempFile rather than return
                // it in the Intent. That is why request 1 reads tempFile and ignores data.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
                startActivityForResult(takePhotoIntent, 1);
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 album, 1 camera, 2 crop. Only case 1 checks resultCode. Cases 0 and 2
        // ignore null data, while case 1 starts a crop on tempFile only when a photo was taken.
        switch (requestCode) {
            case 0:// 从相册选择
                if (data == null) {

                } else {
                    // The picked image's Uri goes straight to cropping, and the cropped result
                    // comes back as request 2.
                    Uri newUri = data.getData();
                    System.out.println("------------------------- 注意: 要准备裁剪(来自相册的)图片了-----------------------------"+"data: " + data.getData());
                    cropImageUri(newUri, 800, 800, 2);
                }
                break;
            case 1:// 照相
                if (resultCode == RESULT_OK) {
                    // Crops to 800 by 800; cropImageUri fixes the aspect ratio at 1:1.
                    cropImageUri(Uri.fromFile(tempFile), 800, 800, 2);
                }
                break;
            case 2: // 图片裁剪完成
                System.out.println("------------------------- 注意: 图片已裁剪完成，可以准备上传了-----------------------------"+"data: " + data);
                if (data == null) {

                } else {
                    // The crop was started with return-data set, so the cropped image comes back
                    // as a Bitmap in the "data" extra.
                    Bitmap bitmap = data.getParcelableExtra("data");

                    // A millisecond timestamp gives each crop its own file name; for example, a
                    // time of 12345 ms gives 12345.png.
                    String fileName= System.currentTimeMillis()+".png";
                    // imgPath holds the local path until the upload replaces it with the URL.
                    imgPath =AppConfig.HEAD_DIR+fileName;
                    ImageUtil.saveBitmap(bitmap,imgPath);
                    try {
                        // Any exception from uploadFile is printed and dropped, and imgPath is
                        // left as the local file path.
                        uploadFile(imgPath, AppConfig.route("https://api.example/api/uploadServices/"));//上传头像到服务器
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds an album picker that asks for a 2:1 crop at 200 by 100 with the bitmap returned
     * inline, using request code 0. onActivityResult would treat that reply as an album pick and
     * crop it again into a square.
     */
    void getContent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("output", "");
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 0);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Starts the system crop action on uri with a fixed 1:1 aspect ratio, asking for an
        // outputX by outputY image returned inline. requestCode picks which onActivityResult case
        // handles the reply, and both callers pass 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        System.out.println("------------------------- 注意: 裁剪后文件输出路径 -> " + IMAGE_FILE_LOCATION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_FILE_LOCATION)));
        startActivityForResult(intent, requestCode);
    }

    /**
     * 上传文件
     *
     * @param fileUrl     文件路径
     * @param postUrl
     * @throws Exception
     */
    public void uploadFile(String fileUrl, String postUrl) throws Exception {
        if (fileUrl.startsWith("file:///")) {
            //这里要去掉文件前缀
            fileUrl = fileUrl.replaceFirst("file://", "");
        }
        File file = new File(fileUrl);
        // A missing or zero-length file stops here with a toast, before any request is made or
        // progress dialog is shown.
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(this,"文件不存在",Toast.LENGTH_LONG).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The image is sent in the multipart field "uploadImg".
        params.put("uploadImg", file, "multipart/form-data");
        showInProgress("正在上传",true,true);
        client.post(postUrl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Both reply paths close the progress dialog opened just before the post, before
                // doing anything else.
                cancelInProgress();
                try {
                    String strResult = new String(responseBody, "UTF-8");
                    Gson gson=new Gson();
                    ImgResult imgResult = gson.fromJson(strResult, ImgResult.class);
                    // On status "1", the first entry of biz is the uploaded image's URL. It is
                    // shown in the avatar and kept in imgPath for the next save.
                    if(imgResult.getSts().equals("1")){
                        Glide.with(MyPersonInfoActivityOld.this)
                                .load(imgResult.getBiz().get(0))
                                .placeholder(R.mipmap.photo_defalut)
                                .dontAnimate()
                                .error(R.mipmap.photo_defalut)
                                .into(ivHead);
                        imgPath=imgResult.getBiz().get(0);
                        Toast.makeText(MyPersonInfoActivityOld.this,"上传成功",Toast.LENGTH_LONG).show();
                    }else{
                        showToast(imgResult.getRmk());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelInProgress();
                try {
                    Toast.makeText(MyPersonInfoActivityOld.this,"上传失败",Toast.LENGTH_LONG).show();
                    String strResult = new String(responseBody, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                //retryNo 为当前正在重试的次数
                super.onRetry(retryNo);

            }
        });
    }
}
