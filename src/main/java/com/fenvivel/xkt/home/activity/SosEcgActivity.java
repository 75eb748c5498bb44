/*
 * Shows a heart-rate alarm screen. initViews looks up the labels and then calls setData, which
 * fills them from the intent's "value" and "time" extras. onNewIntent repeats setData, so a reused
 * instance shows the latest alarm. The string field type chooses which set of labels setData
 * writes.
 */
package com.fenvivel.xkt.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;

/**
 * 心率告警
 */
public class SosEcgActivity extends CustomTitleActivity {
	/**
	 * Chooses the branch in setData; with "heartRate" the rows sos_rl1 and sos_rl3 are hidden and
	 * the heart-rate texts are shown.
	 */
	String type = "heartRate";
	

	/**
	 * These are hooks from CustomTitleActivity, returning the title container, the left text and
	 * the title text.
	 */
	@Override
	public ViewGroup getTitleContainer() {
		return (ViewGroup) findViewById(R.id.sos_ecg_container);
	}

	@Override
	public String getLeftName() {
		return "返回";
	}


	@Override
	public String getTitleName() {
		return "心率报警信息";
	}
	
	private TextView mSos_ecg_time;
	private RelativeLayout mSos_rl1;
	private RelativeLayout mSos_rl3;
	private TextView mSos_ecg_tv0;
	private TextView mSos_ecg_tv;
	private TextView mSos_ecg_tv1;
	private TextView mSos_ecg_tv2;
	private TextView mSos_ecg_tv3;
	private TextView mSos_ecg_tv4;
	private TextView mSos_ecg_tv5;
	private TextView mIntroduce;
	
	@Override
	protected void initViews() {
		mSos_ecg_time = (TextView) findViewById(R.id.sos_ecg_time);
		mSos_rl1 = (RelativeLayout) findViewById(R.id.sos_rl1);
		mSos_rl3 = (RelativeLayout) findViewById(R.id.sos_rl3);
		mSos_ecg_tv0 = (TextView) findViewById(R.id.sos_ecg_tv0);
		mSos_ecg_tv = (TextView) findViewById(R.id.sos_ecg_tv);
		mSos_ecg_tv1 = (TextView) findViewById(R.id.sos_ecg_tv1);
		mSos_ecg_tv2 = (TextView) findViewById(R.id.sos_ecg_tv2);
		mSos_ecg_tv3 = (TextView) findViewById(R.id.sos_ecg_tv3);
		mSos_ecg_tv4 = (TextView) findViewById(R.id.sos_ecg_tv4);
		mSos_ecg_tv5 = (TextView) findViewById(R.id.sos_ecg_tv5);
		mIntroduce = (TextView) findViewById(R.id.introduce);
		// This runs after every lookup above, because setData writes into these views.
		setData(getIntent());
	}

	/**
	 * Reads "value" as the reading and "time" as the timestamp, shows the reading in a short
	 * toast, then writes both into the views.
	 */
	private void setData(Intent intent) {
		String content = intent.getStringExtra("value");
		String time = intent.getStringExtra("time");
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		mSos_ecg_time.setText(time);
		if (type.equals("bloodPressure")) {
			// Only a comma-separated value is used here: "120,80" puts "80" in tv3 and "120" in
			// tv5, while "120," splits into one part and leaves both unchanged.
			if (content.contains(",")) {
				String[] split = content.split(",");
				if (split.length >= 2) {
					mSos_ecg_tv3.setText(split[1]);
					mSos_ecg_tv5.setText(split[0]);
				}
			}
		} else {
			// The heart-rate case has a single value, so the two extra rows are hidden and fixed
			// labels with the 60~100 normal range fill the rest.
			mSos_rl1.setVisibility(View.GONE);
			mSos_rl3.setVisibility(View.GONE);
			mSos_ecg_tv0.setText("心率值");
			mSos_ecg_tv3.setText(content);
			mSos_ecg_tv4.setText("次/分");
			mSos_ecg_tv.setText("心率的正常范围");
			mSos_ecg_tv1.setText("60~100");
			mSos_ecg_tv2.setText("次/分");
			mIntroduce.setText("提示:心率是指正常人安静状态下每分钟心跳的次数，也叫安静心率，一般为60～100次/分，可因年龄、性别或其他生理因素产生个体差异");
		} 
	}

	@Override
	protected void initViewsListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void destroyTasks() {

	}

	@Override
	protected int loadLayout() {
		return R.layout.sos_ecg_activity;
	}

	/**
	 * Re-runs setData with the delivered intent; getIntent() is not updated here, so later calls
	 * to it still return the first intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setData(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
