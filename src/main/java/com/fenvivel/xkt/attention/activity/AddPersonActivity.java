/*
 * Links the signed-in account to another person's device, using the device's IMEI and an optional
 * alias. The IMEI is either typed in or scanned in CaptureActivity, whose "result" extra is copied
 * into the field in onActivityResult. The next button sends the member id, IMEI and alias through
 * YhApi's "healthCloud.app.toFollow" GET. On status "1" it raises the shared
 * Constants.AddAttention flag, sets result code 11 when the screen was opened with the
 * "home_add_persion" extra, and closes.
 */
package com.fenvivel.xkt.attention.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.Constants;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionDetailsResult;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.zxing.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：添加关注人的界面
 */
public class AddPersonActivity extends CustomTitleActivity implements View.OnClickListener{

    private LinearLayout llTitle;
    private EditText etImei;
    private EditText etAlias;
    private Button btnAddNext;
    private TextView tvZxing;
    /**
     * Used both to start the scanner and to match its result in onActivityResult, so the two uses
     * must stay equal.
     */
    private int requestCode = 0;
    /**
     * True only when the caller passed "home_add_persion"; only then does a successful add report
     * result code 11.
     */
    private boolean mIsHomeReq = false;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        btnAddNext = (Button) findViewById(R.id.btn_add_next);
        tvZxing = (TextView) findViewById(R.id.tv_zxing);

        //物联网号
        etImei = (EditText) findViewById(R.id.et_imei);
        //设备别名
        etAlias = (EditText) findViewById(R.id.et_alias);
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.attention_man);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.attention);
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected void initViewsListener() {
        btnAddNext.setOnClickListener(this);
        tvZxing.setOnClickListener(this);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_person;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mIsHomeReq = intent.getBooleanExtra("home_add_persion",false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //添加关注人下一步
            case R.id.btn_add_next:
                addPerson();
                break;

            //打开二维码扫描界面
            case R.id.tv_zxing:
                try {
                    Intent intent = new Intent();
                    intent.setClass(this,CaptureActivity.class);
                    // Any exception while starting the scanner is logged and shown as the
                    // camera-permission message.
                    startActivityForResult(intent,requestCode);
                }catch (Exception e){
                    e.printStackTrace();
                    showToast(getString(R.string.dialog_permission_camera));
                }
                break;
        }
    }

    /**
     * 添加关注人的接口
     */
    private void addPerson(){
        String imei = etImei.getText().toString().trim();
        String relationDesc = etAlias.getText().toString().trim();
        // The text was trimmed first, so an IMEI of only spaces also stops here with a prompt. An
        // empty alias is still sent as an empty relation_desc.
        if(StringUtils.isNullOrEmpty(imei)){
            showToast(getString(R.string.imei_input));
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("member_id", AccountUtils.getMemberId());
        map.put("imei",imei);
        map.put("relation_desc",relationDesc);

        YhApi.build().doHttpGet(this,"healthCloud.app.toFollow",map, AttentionDetailsResult.class,new VolleyInterface(){

            @Override
            protected void onFail(VolleyError e) {
                AddPersonActivity.this.showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    BaseData baseData = (BaseData)object;
                    // Only status "1" counts as success; any other status shows the server's
                    // remark. A failed cast or a null status lands in the catch, which shows the
                    // exception message.
                    if(baseData.getSts().equals("1")){
                        // The static flag is set before finish(), so it stays set after this
                        // screen is gone.
                        Constants.AddAttention = true;
                        if(mIsHomeReq){
                            // Without the home extra no result code is set, so the caller gets the
                            // default result.
                            AddPersonActivity.this.setResult(11);
                        }
                        AddPersonActivity.this.finish();
                    }else {
                        AddPersonActivity.this.showToast(baseData.getRmk());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    AddPersonActivity.this.showToast("Exception : "+e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == this.requestCode){
            try{
                // If data is null, the exception is caught and logged, and the IMEI field keeps
                // its current text.
                String secutiycode  = data.getStringExtra("result");
                etImei.setText(secutiycode);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
