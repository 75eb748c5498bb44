/*
 * Home screen for one followed member at a time, taken from a list that the server returns.
 * initialization requests index data for the logged-in account and stores the list in mDatas. It
 * then resets mIndex to 0 and calls refreshView, which shows the selected entry's name, avatar,
 * steps, pulse and score and writes its member id, IMEI and device fields into AccountUtils. The
 * previous and next arrows move mIndex within mDatas and repaint; other buttons open activities
 * for the selected entry or dial its SIM number. A progress dialog covers each request, and a
 * result code of 11 from the add-person screen triggers a reload.
 */
package com.fenvivel.xkt.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.AddPersonActivity;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.common.base.CustomWaitDialog;
import com.fenvivel.xkt.health.activity.EcgActivity;
import com.fenvivel.xkt.health.activity.StepActivity;
import com.fenvivel.xkt.home.activity.HealthWarningActivity;
import com.fenvivel.xkt.home.activity.PerimeterSecurityActivity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.AttentionResult;
import com.fenvivel.xkt.net.bean.HomeResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements OnClickListener so that one onClick, switching on view id, handles all eight views
 * registered in initViewsListener.
 */
public class HomeMainFragment extends BaseFragment implements View.OnClickListener {

    // 关注人列表
    private List<AttentionResult.BizBean.MemberBean> myList = new ArrayList<AttentionResult.BizBean.MemberBean>();

    /**
     * Extra key, passed as true when AddPersonActivity is launched from the add button.
     */
    public static final String TAG_REQUEST = "home_add_persion";

    private CircleImageView ivHead;

    private RelativeLayout rlHealthWarning; // 健康预警按钮
    private RelativeLayout rlPerimeterSecurity; // 电子围栏按钮
    private TextView tvMypersoninfo;        // 用户名
    private RelativeLayout mRLAddAtten = null;
    private ImageView mIVPrevious = null;
    private ImageView mIVNext = null;
    private RelativeLayout mRLStep;
    private RelativeLayout mRLPluse;
    /**
     * Null until the first successful load; each successful response replaces the whole list
     * rather than merging into it.
     */
    private Vector<HomeResult.Data> mDatas = null;
    /**
     * Position of the displayed entry in mDatas. It is set back to 0 on every successful load, in
     * destroyTasks and in onDestroy, and changed elsewhere only by the arrow buttons.
     */
    private int mIndex = 0;
    private boolean mFlag = false;
    private ImageView mIVPhone = null;

    private TextView mTVStep = null;
    private TextView mTVPulse = null;
    private TextView mTVScore = null;

    /**
     * Non-null only while a wait dialog is showing. This lets showInProgress and cancelInProgress
     * use it as an "is showing" flag.
     */
    private CustomWaitDialog mProgressDialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_workmain;
    }

    @Override
    protected void initViews(View views) {
        rlHealthWarning = (RelativeLayout) views.findViewById(R.id.rl_health_warning);
        tvMypersoninfo = (TextView) views.findViewById(R.id.tv_mypersoninfo);
        rlPerimeterSecurity = (RelativeLayout) views.findViewById(R.id.rl_perimeter_security);

        ivHead = (CircleImageView) views.findViewById(R.id.iv_head);
        mRLAddAtten = (RelativeLayout) views.findViewById(R.id.rl_add_person);
        mIVPrevious = (ImageView) views.findViewById(R.id.ivPrevious);
        mIVNext = (ImageView) views.findViewById(R.id.ivNext);
        mTVStep = (TextView) views.findViewById(R.id.tvHMFStep);
        mTVPulse = (TextView) views.findViewById(R.id.tvHMFPluse);
        mTVScore = (TextView) views.findViewById(R.id.tvHMFScore);
        mRLStep = (RelativeLayout) views.findViewById(R.id.rlHMFStep);
        mRLPluse = (RelativeLayout) views.findViewById(R.id.rlHMFPluse);
        mIVPhone = (ImageView) views.findViewById(R.id.ivHomePhone);
    }

    @Override
    protected void initViewsListener() {
        rlHealthWarning.setOnClickListener(this);
        rlPerimeterSecurity.setOnClickListener(this);
        mRLAddAtten.setOnClickListener(this);
        mIVPrevious.setOnClickListener(this);
        mIVNext.setOnClickListener(this);
        mRLStep.setOnClickListener(this);
        mRLPluse.setOnClickListener(this);
        mIVPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initialization();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_health_warning: {
                Intent intent = new Intent(getActivity(), HealthWarningActivity.class);
                // Falls back to the account's own member id when there is no list, the list is
                // empty or the selected entry has a blank id. For example, with three entries and
                // mIndex 2, a blank id on entry 2 sends the account id instead.
                intent.putExtra("member_id", mDatas == null || mDatas.isEmpty() || StringUtils.isNullOrEmpty(mDatas.get(mIndex).getMemberId())
                        ? AccountUtils.getMemberId() : mDatas.get(mIndex).getMemberId());
                startActivity(intent);
            }
            break;
            case R.id.rl_perimeter_security: {
                Intent intent = new Intent(getActivity(), PerimeterSecurityActivity.class);
                intent.putExtra("member_id", mDatas == null || mDatas.isEmpty() || StringUtils.isNullOrEmpty(mDatas.get(mIndex).getMemberId())
                        ? AccountUtils.getMemberId() : mDatas.get(mIndex).getMemberId());
                startActivity(intent);
            }
            break;
            case R.id.rl_add_person: {
                startActivityForResult(new Intent(getActivity(), AddPersonActivity.class)
                        .putExtra(TAG_REQUEST, true), 10);
            }
            break;
            case R.id.ivPrevious: {
                // With mIndex at 0 there is no earlier entry, so a toast is shown and the index
                // stays in range.
                if (mIndex > 0) {
                    mIndex--;
                    refreshView();
                } else {
                    showToast(getResources().getString(R.string.home_no_previous));
                }
            }
            break;
            case R.id.ivNext: {
                // The last valid index is size - 1. With three entries, mIndex can reach 2, and
                // pressing next at 2 shows the "no next" toast.
                if (mIndex < mDatas.size() - 1) {
                    mIndex++;
                    refreshView();
                } else {
                    showToast(getResources().getString(R.string.home_no_next));
                }
            }
            break;
            case R.id.rlHMFStep: {
                Intent callIt = new Intent(getActivity(), StepActivity.class);
                startActivity(callIt);
            }
            break;
            case R.id.rlHMFPluse: {
                Intent callIt = new Intent(getActivity(), EcgActivity.class);
                startActivity(callIt);
            }
            break;
            case R.id.ivHomePhone: {
                // showPhoneDialog reads mDatas.get(mIndex), so it is opened only when the list has
                // at least one entry.
                if (mDatas != null && !mDatas.isEmpty()) {
                    showPhoneDialog();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first entry's header is reloaded from the account on resume. The nickname is
        // used if set, otherwise the real name; other entries keep what refreshView last painted.
        if (mIndex == 0) {
            Glide.with(getActivity())
                    .load(AccountUtils.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)
                    .into(ivHead);

            tvMypersoninfo.setText(StringUtils.isNullOrEmpty(AccountUtils.getNickName()) ? AccountUtils.getRealName() : AccountUtils.getNickName());
        }
    }

    @Override
    protected void destroyTasks() {
        // Resetting the index here and in onDestroy makes a rebuilt view start from the first
        // entry.
        mIndex = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIndex = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when request 10 (AddPersonActivity) returns result 11, so a newly added
        // person appears in the list.
        if (requestCode == 10 && resultCode == 11) {
            try {
                mFlag = true;
                initialization();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paints the header and stats for mDatas[mIndex] and then records the selected member in
     * AccountUtils. It expects mIndex to be within bounds whenever mDatas is non-empty.
     */
    void refreshView() {
        // Both stay empty when mDatas is non-null but empty. In that case the empty values are
        // still written to AccountUtils at the end.
        String memberId = "";
        String imei = "";
        String headPic = AccountUtils.getHeadPic();
        if (mDatas != null) {
            if (mDatas.size() != 0) {
                // INVISIBLE rather than GONE keeps the arrows' layout space when only one entry
                // exists. With no list at all, they are set to GONE.
                mIVPrevious.setVisibility(mDatas.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                mIVNext.setVisibility(mDatas.size() == 1 ? View.INVISIBLE : View.VISIBLE);

                HomeResult.Data data = mDatas.get(mIndex);
                memberId = data.getMemberId();
                imei = data.getImei();
                String name = data.getNickName();
                // Display name order is nickname, then real name, then alias. For example, an
                // entry with no nickname and a real name shows the real name.
                if (name == null || name.equals("")) {
                    if (StringUtils.isNullOrEmpty(data.getRealName())) {
                        name = data.getAlias();
                    } else {
                        name = data.getRealName();
                    }
                }
                tvMypersoninfo.setText(name);
                // Index 0 takes its avatar from the account's stored picture rather than from the
                // list entry, matching what onResume loads.
                String headPic1 = (mIndex == 0 ? headPic : data
                        .getHeadPic());
                Glide.with(getActivity())
                        .load(headPic1)
                        .placeholder(R.mipmap.photo_defalut)
                        .dontAnimate()
                        .error(R.mipmap.photo_defalut)
                        .into(ivHead);
                // Stores the selected entry's device category and type in AccountUtils, so later
                // reads there follow whichever entry is on screen.
                AccountUtils.putDevicecategory(data.getDevicecategory());
                AccountUtils.putDeviceType(data.getDeviceType());
                // 步数，心率，积分
                mTVStep.setText(StringUtils.isNullOrEmpty(data.getStepCount()) ? "0"
                        : data.getStepCount());
                // A missing pulse shows as 0bpm; a value such as 72 becomes 72bpm. A missing step
                // count shows 0, and a missing score shows 1000.
                mTVPulse.setText(StringUtils.isNullOrEmpty(data.getPulse()) ? "0bpm"
                        : data.getPulse() + "bpm");
                mTVScore.setText(StringUtils.isNullOrEmpty(data.getScore()) ? "1000"
                        : data.getScore());
            }
        } else {
            // With no list, the header falls back to the account's own nickname and avatar, and
            // the current member becomes the account itself.
            mIVPrevious.setVisibility(View.GONE);
            mIVNext.setVisibility(View.GONE);
            tvMypersoninfo.setText(AccountUtils.getNickName());
            Glide.with(getActivity())
                    .load(AccountUtils.getHeadPic())
                    .placeholder(R.mipmap.photo_defalut)
                    .dontAnimate()
                    .error(R.mipmap.photo_defalut)
                    .into(ivHead);
            memberId = AccountUtils.getMemberId();
        }
        // Runs on every path, so AccountUtils always holds the member id and IMEI of whatever
        // refreshView last handled.
        AccountUtils.putCurrentMemberId(memberId);
        AccountUtils.putCurrentIMEI(imei);
    }

    /**
     * 初始化方法，加载首页数据
     */
    void initialization() {
        // The dialog opens before the request is sent, and both the failure and success callbacks
        // close it.
        showInProgress(getResources().getString(R.string.progress_home_initialization_msg));
        Map<String, String> params = new HashMap<>();
        // Always queries with the logged-in account's id, not the currently selected member's.
        params.put("member_id", AccountUtils.getMemberId());

        YhApi.build().doHttpGet(getActivity(),
                "healthCloud.app.getIndexData",
                params,
                HomeResult.class,
                new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError volleyError) {
                        cancelInProgress();
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(Object object) {
                        cancelInProgress();
                        try {
                            HomeResult result = (HomeResult) object;
                            // Only a status of "1" replaces mDatas and resets the index. Any other
                            // status leaves the previous list on screen and shows the server's
                            // remark.
                            if (result.getSts().equals("1")) {
                                mDatas = result.getBiz();
                                mIndex = 0;
                                refreshView();
                            } else {
                                showToast(result.getRmk());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is caught here and shown as
                            // a toast with its message, so the screen keeps its previous state.
                            e.printStackTrace();
                            showToast("Exception: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a dialog only when none exists, so a second call while one is showing keeps the
     * first dialog and ignores the new message. The dialog is cancelable, so the user can close it
     * before the response arrives.
     */
    protected void showInProgress(String message) {
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new CustomWaitDialog(getActivity());
                mProgressDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                mProgressDialog.setMessage(message);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Nulling the reference after cancel lets the next showInProgress create a fresh dialog.
     */
    protected void cancelInProgress() {
        synchronized (this) {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Builds a full-width, wrap-height dialog from phone_call_dialog that shows the selected
     * entry's name and SIM number. Its buttons cancel the dialog or place a call.
     */
    private void showPhoneDialog() {
        View viewRD = getActivity().getLayoutInflater().inflate(R.layout.phone_call_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(viewRD, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置window属性
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        // The y offset is set to the display height, with vertical-center gravity, to place the
        // dialog through onWindowAttributesChanged.
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(lp);

        Button btnPhoneCalcel = (Button) viewRD.findViewById(R.id.btnPhoneCancel);
        Button btnPhoneCall = (Button) viewRD.findViewById(R.id.btnPhoneCall);
        TextView tvPhoneVal = (TextView) viewRD.findViewById(R.id.tvPhoneVal);
        TextView tvPhoneName = (TextView) viewRD.findViewById(R.id.tvPhoneName);

        // This name order (alias, then nickname, then real name) is the reverse of refreshView's,
        // so the dialog prefers the alias.
        String name = mDatas.get(mIndex).getAlias();
        if (name == null || name.equals("")) {
            if (StringUtils.isNullOrEmpty(mDatas.get(mIndex).getNickName())) {
                name = mDatas.get(mIndex).getRealName();
            } else {
                name = mDatas.get(mIndex).getNickName();
            }
        }
        tvPhoneName.setText(name);
        // The SIM value shown here is the same string dialed below.
        tvPhoneVal.setText(mDatas.get(mIndex).getSim());
        btnPhoneCalcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                try {
                    // ACTION_CALL dials directly rather than opening the dialer, and needs the
                    // call-phone permission. If starting it throws, the permission toast is shown.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDatas.get(mIndex).getSim()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.dialog_permission_phone));
                }
            }
        });
        // Tapping outside the dialog dismisses it as well as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
