/*
 * Shows one follow relation from either side, chosen by the "type" extra. initData reads the
 * member id, type, name and user id, adjusts which rows are visible, and calls followerDetail.
 * followerDetail shows a progress indicator, asks YhApi.followerDetail for the relation and passes
 * the returned BizBean to updatUI. With type 0 the other person is the target and the current
 * account is the follower; any other type swaps the two ids. Row taps open the health report,
 * device list, location or one of the two shop order pages.
 */
package com.fenvivel.xkt.attention.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.health.activity.HealthReportActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionDetailsResult;
import com.fenvivel.xkt.shop.activity.ShopActivity;
import com.fenvivel.xkt.utils.AccountUtils;

public class AttentionPersonInfoActivity extends CustomTitleActivity implements View.OnClickListener {
    private LinearLayout llTitle;
    private TextView tvRelationship;
    private TextView tvGender;
    private TextView tvNickname;
    private TextView tvAffiliatedInstitution;
    private RelativeLayout rlHealthData;
    private RelativeLayout rlTerminalDevice;
    private RelativeLayout rlAddress;
    private TextView tvAttentionTime;
    private String memberId;
    private RelativeLayout rl_workorder;
    private RelativeLayout rl_order;
    /**
     * 0 means the viewed person is the one followed. initData treats every other value alike, but
     * updatUI fills the profile fields only for 0 and 1.
     */
    private int type;
    /**
     * Title text from the "name" extra, returned by getTitleName; it is null if the extra is
     * absent.
     */
    private String name;
    /**
     * Account id appended as the u parameter of the shop order links.
     */
    private String mUserId;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlHealthData = (RelativeLayout) findViewById(R.id.rl_health_data);
        rlTerminalDevice = (RelativeLayout) findViewById(R.id.rl_terminal_device);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);

        tvAffiliatedInstitution = (TextView) findViewById(R.id.tv_affiliated_institution);
        tvRelationship = (TextView) findViewById(R.id.tv_relationship);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvAttentionTime = (TextView) findViewById(R.id.tv_attention_time);


        //服务订单
        rl_workorder = (RelativeLayout) findViewById(R.id.rl_workorder);
        //商品订单
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
    }

    @Override
    protected void initViewsListener() {
        rlHealthData.setOnClickListener(this);
        rlTerminalDevice.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rl_workorder.setOnClickListener(this);
        rl_order.setOnClickListener(this);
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
    public String getLeftName() {
        return getString(R.string.back);
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_attention_person_info;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        memberId = intent.getStringExtra("member_id");
        type = intent.getIntExtra("type",0);
        name = intent.getStringExtra("name");
        mUserId = intent.getStringExtra("userId");
        // Type 0: the viewed person is sent as target and the signed-in account as follower, and
        // the location row is shown.
        if(type == 0){
            followerDetail(memberId, AccountUtils.getMemberId());
            // Makes the row visible whether the layout had it INVISIBLE or GONE.
            if(rlAddress.getVisibility()==View.INVISIBLE||rlAddress.getVisibility()==View.GONE){
                rlAddress.setVisibility(View.VISIBLE);
            }
        }else{
            rl_order.setVisibility(View.GONE);
            rl_workorder.setVisibility(View.GONE);
            followerDetail(AccountUtils.getMemberId(), memberId);
            if(rlAddress.getVisibility()==View.VISIBLE){
                rlAddress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.rl_health_data:
                intent = new Intent(this, HealthReportActivity.class);
                intent.putExtra("member_id", memberId);
                startActivity(intent);
                break;
            case R.id.rl_terminal_device:
                intent = new Intent(this, TerminalDeviceActivity.class);
                intent.putExtra("member_id", memberId);
                startActivity(intent);
                break;
            case R.id.rl_address:
                intent = new Intent(this,PerimeterSecurityActivity.class);
                intent.putExtra("member_id", memberId);
                startActivity(intent);
                break;
            case R.id.rl_order:
                // Both order rows go through skipToNext with a route from AppConfig.route; they
                // differ only in goods versus service.
                skipToNext(AppConfig.route("https://shop.example/api/h5/admin/myOrders/goods"));
               break;
            case R.id.rl_workorder:
                skipToNext(AppConfig.route("https://shop.example/api/h5/admin/myOrders/service"));
                break;
        }
    }

    /**
     * Builds the page address by appending "?a=1&u=" and the user id, so lastUrl must not already
     * carry a query. For example, base P with user id "42" becomes P?a=1&u=42, and a missing
     * userId extra yields "u=null". Opens ShopActivity with type 1 and request code 1.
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
     * targetMemberId is the person being followed and memberId is the follower; initData passes
     * them in type-dependent order. The progress indicator is cancelled on both the success and
     * the failure path.
     */
    private void followerDetail(String targetMemberId, String memberId) {
        showInProgress();
        YhApi.build().followerDetail(this, targetMemberId, memberId, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError volleyError) {
                AttentionPersonInfoActivity.this.showToastErrorNetWork();
                AttentionPersonInfoActivity.this.cancelInProgress();
            }

            @Override
            public void onSuccess(Object o) {
                AttentionPersonInfoActivity.this.cancelInProgress();
                try {
                    AttentionDetailsResult attentionDetailsResult = (AttentionDetailsResult) o;
                    // Only status "1" fills the screen; otherwise the remark is shown. Exceptions,
                    // including a null biz failing inside updatUI, are only logged.
                    if (attentionDetailsResult.getSts().equals("1")) {
                        updatUI(attentionDetailsResult.getBiz());
                    } else {
                        AttentionPersonInfoActivity.this.showToast(attentionDetailsResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The relation text and follow time come from the relation itself. Profile fields come from
     * member for type 0 or from follower for type 1, whichever is the other person. Any other type
     * leaves those fields as the layout set them.
     */
    private void updatUI(AttentionDetailsResult.BizBean bean) {
        tvRelationship.setText(bean.getRelationDesc());
        tvAttentionTime.setText(bean.getCreateTime());
        switch (type) {
            case 0:
                tvGender.setText(bean.getMember().getGender());
                tvNickname.setText(bean.getMember().getNickName());
                tvAffiliatedInstitution.setText(bean.getMember().getOrgName());
                break;
            case 1:
                tvGender.setText(bean.getFollower().getGender());
                tvNickname.setText(bean.getFollower().getNickName());
                tvAffiliatedInstitution.setText(bean.getFollower().getOrgName());
                break;
        }


    }
}
