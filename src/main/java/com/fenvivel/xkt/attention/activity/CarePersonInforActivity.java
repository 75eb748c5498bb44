/*
 * Shows a fuller profile for one follow relation: avatar, gender icon, age, phone, birthday and
 * organization. initData reads the member id, type, name, user id and avatar URL from the intent.
 * followerDetail then asks YhApi for the relation, with the two ids ordered by type, and hands the
 * CareBean BizBean to updatUI. Type 0 shows the member side with its nickname; any other type
 * shows the follower side and hides the note row. Row taps open the device list, location, health
 * report or shop order pages, keyed by the member id or the user id.
 */
package com.fenvivel.xkt.attention.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.CareBean;
import com.fenvivel.xkt.shop.activity.ShopActivity;
import com.fenvivel.xkt.utils.AccountUtils;

public class CarePersonInforActivity extends CustomTitleActivity implements View.OnClickListener {

    private TextView care_name;
    private TextView care_age;
    private TextView care_note;
    private TextView care_tel;
    private TextView care_birth;
    private TextView care_org;
    private TextView care_time;
    private RelativeLayout care_device;
    private RelativeLayout care_location;
    private RelativeLayout care_shoporder;
    private RelativeLayout care_serviceOrder;
    private RelativeLayout care_healtgreport;
    private ImageView mImageView;
    private ImageView care_sex;

    private String memberId;
    private String name;
    private String mUserId;

    /**
     * 0 means the viewed person is the one followed; any other value swaps the ids in the request
     * and shows the follower side.
     */
    private int type;
    private LinearLayout llTitle;
    /**
     * Avatar address from the "headpic" extra. Glide loads this instead of any image in the
     * response and shows the default photo while loading and on error.
     */
    private String headpic;
    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        //头像
        mImageView = (ImageView) findViewById(R.id.care_imageview);
        //性别
        care_sex = findViewById(R.id.care_sex);
        //姓名
        care_name = findViewById(R.id.care_name);
                //年龄
        care_age = findViewById(R.id.care_Age);
        //备注
        care_note = findViewById(R.id.care_note);
          //手机号码
        care_tel = findViewById(R.id.care_tel);
        //生日
         care_birth = findViewById(R.id.care_birth);
        //所属机构
        care_org = findViewById(R.id.care_org);
         //关注时间
        care_time = findViewById(R.id.care_time);
        //终端设备
        care_device = findViewById(R.id.care_device);
          //位置信息
        care_location = findViewById(R.id.care_location);
            //商品订单
        care_shoporder = findViewById(R.id.care_shoporder);
          //服务订单
        care_serviceOrder = findViewById(R.id.care_serviceorder);
          //健康报告
        care_healtgreport = findViewById(R.id.care_healthreport);





    }

    @Override
    protected void initViewsListener() {
          care_device.setOnClickListener(this);
          care_location.setOnClickListener(this);
          care_shoporder.setOnClickListener(this);
          care_serviceOrder.setOnClickListener(this);
          care_healtgreport.setOnClickListener(this);
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return name;
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_care_detail;
    }

    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()){
            //终端设备
            case R.id.care_device:
                intent = new Intent(this, TerminalDeviceActivity.class);
                intent.putExtra("member_id", memberId);
                // The name is passed on so the device screen can head its list "<name>的终端设备".
                intent.putExtra("name",name);
                startActivity(intent);
                break;
            //位置信息
            case R.id.care_location:
                intent=new Intent(this,PerimeterSecurityActivity.class);
                intent.putExtra("member_id",memberId);
                // The location screen also receives the current account's capability from
                // AccountUtils.
                intent.putExtra("capability", AccountUtils.getCurrentCapability());
                startActivity(intent);
                break;
            //商品订单
            case R.id.care_shoporder:
                skipToNext(AppConfig.route("https://shop.example/api/h5/admin/myOrders/goods"));
                break;
            //服务订单
            case R.id.care_serviceorder:
                skipToNext(AppConfig.route("https://shop.example/api/h5/admin/myOrders/service"));
                break;
            //健康报告
            case R.id.care_healthreport:
              intent=new Intent(this, HealthReportActivity.class);
              intent.putExtra("member_id",memberId);
                startActivity(intent);
                default:
                    break;

        }
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        memberId=intent.getStringExtra("member_id");
        type = intent.getIntExtra("type",0);
        name=intent.getStringExtra("name");
        mUserId = intent.getStringExtra("userId");
        headpic=intent.getStringExtra("headpic");

        // Type 0 sends the viewed person as target and the current account as follower; any other
        // type reverses the order.
        if(type==0) {
            followerDetail(memberId, AccountUtils.getMemberId());
        }else {
            followerDetail(AccountUtils.getMemberId(), memberId);
        }


    }
    /**
     * Appends "?a=1&u=" and the user id, so the base route must carry no query; a null user id
     * becomes the text "null". Opens ShopActivity with type 1 and request code 1.
     */
    private void skipToNext(String lastUrl){
        Intent intent = new Intent(this, ShopActivity.class);
        StringBuffer sb = new StringBuffer(lastUrl);
        sb.append("?a=1");
        sb.append("&u=");
        sb.append(mUserId);

        intent.putExtra("url", sb.toString());
        intent.putExtra("type",1);

        startActivityForResult(intent,1);
    }


    /**
     * Shows progress and cancels it on both outcomes. The response is cast to CareBean, so an
     * object of another type fails in the catch and is only logged.
     */
    private void followerDetail(String targetMemberId, String memberId) {
        showInProgress();
        YhApi.build().followerDetail(this, targetMemberId, memberId, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError volleyError) {
                CarePersonInforActivity.this.showToastErrorNetWork();
                CarePersonInforActivity.this.cancelInProgress();
            }

            @Override
            public void onSuccess(Object o) {
                CarePersonInforActivity.this.cancelInProgress();
                try {
                    CareBean attentionDetailsResult = (CareBean) o;
                    // Only status "1" updates the screen; any other status shows the server
                    // remark.
                    if (attentionDetailsResult.getSts().equals("1")) {
                        updatUI(attentionDetailsResult.getBiz());
                    } else {
                        CarePersonInforActivity.this.showToast(attentionDetailsResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updatUI(CareBean.BizBean bean) {
        // Type 0 reads the member object; every other type reads the follower object.
        if(type==0){
            CareBean.BizBean.MemberBean member = bean.getMember();
                 // The name and avatar come from the intent extras, not from the response, so they
                 // show whatever the caller passed.
                 Glide.with(this).load(headpic).placeholder(R.mipmap.photo_defalut).dontAnimate().error(R.mipmap.photo_defalut).into(mImageView);
                 care_name.setText(name);
                 String sex=member.getGender();
                 // Any gender other than "男", including null, gets the female icon.
                 if("男".equals(sex)){
                     care_sex.setImageResource(R.mipmap.care_male);
                 }else {
                     care_sex.setImageResource(R.mipmap.care_female);
                 }
                 // Age is joined with the 岁 suffix; for example, 70 is shown as "70岁".
                 care_age.setText(member.getAge()+"岁");
                 String nickName = member.getNickName();
                 // For type 0 the note row carries the member's nickname.
                 care_note.setText("昵称:  "+nickName);
                 care_tel.setText(member.getPhoneNum());
                 care_birth.setText(member.getBirthday());
                 care_org.setText(member.getOrgName());
        }else {
            CareBean.BizBean.FollowerBean follower=bean.getFollower();
            Glide.with(this).load(headpic).placeholder(R.mipmap.photo_defalut).dontAnimate().error(R.mipmap.photo_defalut).into(mImageView);
            care_name.setText(name);
            String sex=follower.getGender();
            if("男".equals(sex)){
                care_sex.setImageResource(R.mipmap.care_male);
            }else {
                care_sex.setImageResource(R.mipmap.care_female);
            }
            care_age.setText(follower.getAge()+"岁");
            care_note.setVisibility(View.GONE);
            care_note.setText("备注名:"+bean.getRelationDesc());
            care_tel.setText(follower.getPhoneNum());
            care_birth.setText(follower.getBirthday());
            care_org.setText(follower.getOrgName());

        }

        // The follow time comes from the relation itself, so both branches set it the same way.
        care_time.setText(bean.getCreateTime());
    }
}
