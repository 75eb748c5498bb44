/*
 * Hosts five health report pages in a ViewPager linked to a TabLayout, plus a row of five buttons
 * that also switch pages. initData reads member_id from the intent. initPager then passes that id
 * in one shared Bundle to every fragment, builds the tabs and the adapter, and keeps tabPosition
 * in step with both tab taps and page swipes. SelectButton highlights one button and moves the
 * pager, remapping the two buttons whose order differs from the page order. initTabLineWidth sizes
 * an indicator view to an equal share of the screen width per page.
 */
package com.fenvivel.xkt.health.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleFragmentActivity;
import com.fenvivel.xkt.common.base.BaseFragment;
import com.fenvivel.xkt.health.fragment.DoctorSuggestFragment;
import com.fenvivel.xkt.health.fragment.ExaminationFrag;
import com.fenvivel.xkt.health.fragment.HealthDataFragment;
import com.fenvivel.xkt.health.fragment.HealthRecordFragment;
import com.fenvivel.xkt.health.fragment.HealthTestFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 健康报告
 */
public class HealthReportActivity extends CustomTitleFragmentActivity implements View.OnClickListener {
    // 健康数据（默认显示）
    private Button btnHealthData;
    // 健康档案
    private Button btnHealthRecord;
    // 体检报告
    private Button btnExaminationReport;
    // 医生建议
    private Button btnDoctorSugest;
    // 内容
    private ViewPager healthViewpager;
    // 健康评测
    private Button mBtn_health_evaluation;
    // 成员ID
    private String mMemberID = null;
    private View mTabLineIv;// 导航指示线
    private TabLayout mTablayout;
    private List<BaseFragment> listfragment;
    private int screenWidth;// 屏幕宽度
    /**
     * Updated by both the tab listener and the page listener, so it follows whichever last moved
     * the pager.
     */
    public int tabPosition = 0;
    private int currentIndex;
    private OnTabSelectListener mOnTabSelectListener;
    /**
     * Tab titles in page order; initPager relies on one entry per fragment in listfragment.
     */
    private List<String> mStrings = new ArrayList<>();
    private LinearLayout llTitle;

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        btnHealthData = (Button) findViewById(R.id.btn_health_data);
        btnHealthRecord = (Button) findViewById(R.id.btn_health_record);
        btnExaminationReport = (Button) findViewById(R.id.btn_examination_report);
        btnDoctorSugest = (Button) findViewById(R.id.btn_doctor_sugest);
        healthViewpager = (ViewPager) findViewById(R.id.health_viewpager);
        mTabLineIv = findViewById(R.id.collect_line);
        mBtn_health_evaluation = (Button) findViewById(R.id.btn_health_evaluation);
        mTablayout = (TabLayout) findViewById(R.id.tablayout);

    }

    @Override
    protected void initViewsListener() {
        btnHealthData.setOnClickListener(this);
        btnHealthRecord.setOnClickListener(this);
        btnExaminationReport.setOnClickListener(this);
        btnDoctorSugest.setOnClickListener(this);
        mBtn_health_evaluation.setOnClickListener(this);
        // Simulates a tap on the first button, so SelectButton(0) runs: health data is highlighted
        // and the pager is asked for page 0.
        btnHealthData.performClick();
    }

    @Override
    protected void initData() {
        // The member id is null when the intent carries none, and it is passed on as is to every
        // fragment.
        mMemberID = getIntent().getStringExtra("member_id");
        // initPager must run before initTabLineWidth, which divides by the number of fragments
        // initPager creates.
        initPager();
        initTabLineWidth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_health_data:
                SelectButton(0);
                break;
            case R.id.btn_health_record:
                SelectButton(1);
                break;
            case R.id.btn_examination_report:
                SelectButton(2);
                break;
            case R.id.btn_doctor_sugest:
                SelectButton(3);
                break;
            //健康评测
            case R.id.btn_health_evaluation:
                // Index 4 is the evaluation button; SelectButton maps it to pager page 3, where
                // the evaluation fragment sits.
                SelectButton(4);
                break;
            default:
                break;
        }
    }

    /**
     * Callback type that receives a selected position; setOnTabSelectListener stores one in
     * mOnTabSelectListener.
     */
    public interface OnTabSelectListener {
        void onSelect(int postion);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener;
    }

    private void initPager() {
        // Titles are added in the same order as the fragments below, so title i labels page i,
        // with evaluation before doctor suggestion.
        mStrings.add("健康数据");
        mStrings.add("健康档案");
        mStrings.add("体检报告");
        mStrings.add("健康评测");
        mStrings.add("医生建议");

        listfragment = new ArrayList<>();
        HealthDataFragment data = new HealthDataFragment();
        HealthRecordFragment healthRecordFragment = new HealthRecordFragment();
        ExaminationFrag examinationFrag = new ExaminationFrag();
        HealthTestFragment evaluationFragment = new HealthTestFragment();
        DoctorSuggestFragment doctorSuggestFragment = new DoctorSuggestFragment();
        // One Bundle instance carrying member_id is set as the arguments of all five fragments.
        Bundle bundle = new Bundle();
        bundle.putString("member_id", mMemberID);
        doctorSuggestFragment.setArguments(bundle);
        data.setArguments(bundle);
        healthRecordFragment.setArguments(bundle);
        examinationFrag.setArguments(bundle);
        evaluationFragment.setArguments(bundle);
        // Page order is data 0, record 1, examination 2, evaluation 3, doctor suggestion 4.
        listfragment.add(data);
        listfragment.add(healthRecordFragment);
        listfragment.add(examinationFrag);
        listfragment.add(evaluationFragment);
        listfragment.add(doctorSuggestFragment);
        // One empty tab per title is added first; the text is filled in after the pager is linked.
        for (String item : mStrings) {
            TabLayout.Tab tab = mTablayout.newTab();
            mTablayout.addTab(tab);
        }
        MinePostPagerFragment graphicBannerAdapter = new HealthReportActivity.MinePostPagerFragment(getSupportFragmentManager(), listfragment);
        //为TabLayout和ViewPager创建连接
        healthViewpager.setAdapter(graphicBannerAdapter);
        // Linking rebuilds the tabs from the adapter, which supplies no page titles, so the texts
        // are applied afterwards by index.
        mTablayout.setupWithViewPager(healthViewpager);
        for (int iTag = 0; iTag < mStrings.size(); iTag++) {
            TabLayout.Tab tab = mTablayout.getTabAt(iTag);
            tab.setText(mStrings.get(iTag));
        }
        mTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.the_theme_color));
        // Unselected tabs use gray text and the selected tab uses the theme color, matching the
        // indicator.
        mTablayout.setTabTextColors(ContextCompat.getColor(this, R.color.gary), ContextCompat.getColor(this, R.color.the_theme_color));
        healthViewpager.setCurrentItem(0);//首次加载默认第一个
        // Swipes update tabPosition through FragmentChangeOnClick.
        healthViewpager.setOnPageChangeListener(new HealthReportActivity.FragmentChangeOnClick());
        // A limit equal to the page count, five here, keeps each page's fragment alive once
        // created instead of destroying distant ones.
        healthViewpager.setOffscreenPageLimit(listfragment.size());
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the same index and records it in tabPosition.
                int position = tab.getPosition();
                healthViewpager.setCurrentItem(position);
                tabPosition = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Adapter that serves fragments from the prebuilt list by position; it creates none itself, so
     * getCount is the list size.
     */
    private class MinePostPagerFragment extends FragmentPagerAdapter {
        private List<BaseFragment> listfragment;

        public MinePostPagerFragment(FragmentManager fm, List<BaseFragment> listfragment) {
            super(fm);
            this.listfragment = listfragment;
        }

        @Override
        public Fragment getItem(int arg0) {

            return listfragment.get(arg0);
        }

        @Override
        public int getCount() {
            return listfragment.size();
        }

    }

    /**
     * Page listener that keeps tabPosition equal to the page that became selected.
     */
    private class FragmentChangeOnClick implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int postion) {
            // Sets the pager to the page it already reports as selected, then records the index.
            healthViewpager.setCurrentItem(postion);
            tabPosition = postion;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }


    }


    /**
     * 选择按钮
     *
     * @param index 当前第几个按钮
     */
    private void SelectButton(int index) {
        // The chosen button gets the theme color and the other four get the gray text color.
        if (index == 0) {
            btnHealthData.setTextColor(getResources().getColor(R.color.the_theme_color));
            btnHealthRecord.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnExaminationReport.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnDoctorSugest.setTextColor(getResources().getColor(R.color.text_gray_808080));
            mBtn_health_evaluation.setTextColor(getResources().getColor(R.color.text_gray_808080));
        } else if (index == 1) {
            btnHealthRecord.setTextColor(getResources().getColor(R.color.the_theme_color));
            btnHealthData.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnExaminationReport.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnDoctorSugest.setTextColor(getResources().getColor(R.color.text_gray_808080));
            mBtn_health_evaluation.setTextColor(getResources().getColor(R.color.text_gray_808080));
        } else if (index == 2) {
            btnExaminationReport.setTextColor(getResources().getColor(R.color.the_theme_color));
            btnHealthRecord.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnHealthData.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnDoctorSugest.setTextColor(getResources().getColor(R.color.text_gray_808080));
            mBtn_health_evaluation.setTextColor(getResources().getColor(R.color.text_gray_808080));
        } else if (index == 3) {
            btnDoctorSugest.setTextColor(getResources().getColor(R.color.the_theme_color));
            btnHealthRecord.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnExaminationReport.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnHealthData.setTextColor(getResources().getColor(R.color.text_gray_808080));
            mBtn_health_evaluation.setTextColor(getResources().getColor(R.color.text_gray_808080));
        } else if (index == 4) {
            btnDoctorSugest.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnHealthRecord.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnExaminationReport.setTextColor(getResources().getColor(R.color.text_gray_808080));
            btnHealthData.setTextColor(getResources().getColor(R.color.text_gray_808080));
            mBtn_health_evaluation.setTextColor(getResources().getColor(R.color.the_theme_color));
        }
        // Buttons and pages differ in order for the last two: button 3 (doctor suggestion) opens
        // page 4 and button 4 (evaluation) opens page 3, while indices 0 to 2 map to themselves.
        healthViewpager.setCurrentItem(index == 3 ? 4 : index == 4 ? 3 : index);
    }

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Reads the default display's width in pixels.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        // The indicator's parent must be a RelativeLayout, as the cast below requires.
        ViewGroup.LayoutParams lp = mTabLineIv.getLayoutParams();
        lp = (RelativeLayout.LayoutParams) lp;
        // Screen width split evenly across the tabs, for example 1080 px gives a 216 px line.
        lp.width = screenWidth / listfragment.size();
        mTabLineIv.setLayoutParams(lp);
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.health);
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
        return R.layout.activity_health_report;
    }
}
