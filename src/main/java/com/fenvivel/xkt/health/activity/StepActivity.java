/*
 * Shows a member's step figures: today's total, distance and calories on a progress ring, and a
 * line chart of daily step counts between two dates the user picks. initData fills both date
 * labels, sends the history and today requests and sets up the chart. Each request shows a
 * progress indicator and on success hands its result to setData or refView. Tapping a date label
 * opens a picker and re-requests the history with the new range. The share button renders the
 * layout to a PNG, and returning from step settings reloads both requests.
 */
package com.fenvivel.xkt.health.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.Share2Activity;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.HistStepResult;
import com.fenvivel.xkt.net.bean.TSResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.TimeUtils;
import com.fenvivel.xkt.view.RingStepView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepActivity extends Share2Activity implements View.OnClickListener  {

	private TextView tvStepTopData; // 起始时间
	private TextView tvStepAfterData; // 终止时间
	private TextView tvTotalStep; // 总步数
	private TextView tvDistance; // 公里数
	private TextView tvCalories; //卡路里度数
	private RelativeLayout rlStepTopData;
	private RelativeLayout rlStepAfterData;
	private RingStepView ringStepProgress;
	private LinearLayout activityStep;
	private LineChart mChart;
	private LinearLayout llTitle;
	//初始化布局
	@Override
	protected void initViews() {
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		activityStep = (LinearLayout) findViewById(R.id.activity_step);
		ringStepProgress = (RingStepView) findViewById(R.id.ring_step_progress);
		mChart = (LineChart) findViewById(R.id.linechart);
		rlStepAfterData = (RelativeLayout) findViewById(R.id.rl_step_after_data);
		rlStepTopData = (RelativeLayout) findViewById(R.id.rl_step_top_data);
		tvStepAfterData = (TextView) findViewById(R.id.tv_step_after_data);
		tvStepTopData = (TextView) findViewById(R.id.tv_step_top_data);
		tvTotalStep = (TextView) findViewById(R.id.tv_total_step);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvCalories = (TextView) findViewById(R.id.tv_calories);
	}
	//绑定监听器
	@Override
	protected void initViewsListener() {
		rlStepAfterData.setOnClickListener(this);
		rlStepTopData.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// The end label starts at the current time and the start label at getDateBefore();
		// reqHistStepData reads both labels back as its range, so they must be set first.
		tvStepAfterData.setText(TimeUtils.getEveryMinuteNow());
		tvStepTopData.setText(TimeUtils.getDateBefore());
		reqHistStepData();
		reqTodayData();
		initChart();

	}

	/**
	 * A target of 0 counts as 10000 and progress is capped at 100: 2500 steps with target 0 gives
	 * 2500 / 10000 × 100 = 25, while 12000 steps with target 8000 gives 100.
	 */
	void refView(int todayStep, String distance, String calories, float targetStep) {
		final float step = todayStep;
		float progress ;
		if(step>=(targetStep==0f?10000f:targetStep)){
			progress = 100;
		}else {
			progress = step / (targetStep==0f?10000f:targetStep) * 100f;
		}

		ringStepProgress.setProgress(progress);
		tvTotalStep.setText(String.valueOf(todayStep));
		// distance and calories are inserted into the resource formats as strings, with no
		// rounding here.
		tvDistance.setText(String.format(getString(R.string.tv_distance), distance));
		tvCalories.setText(String.format(getString(R.string.tv_calories), calories));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_step_after_data:
				try {
					// Passes the current start label and the current time to the picker; the
					// picked date replaces the end label and reloads the history. Any exception
					// from showing it is swallowed.
					TimeUtils.showDatePickerDialog(this, tvStepTopData.getText().toString(), TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
						@Override
						public void setDataClick(String data) {
							tvStepAfterData.setText(data);
							reqHistStepData();
						}
					});
				} catch (Exception e) {
				}
				break;
			case R.id.rl_step_top_data:
				// Passes an empty string and the current end label; the picked date replaces the
				// start label and reloads the history.
				TimeUtils.showDatePickerDialog(this, "", tvStepAfterData.getText().toString(), new TimeUtils.MyDataOnCick() {
					@Override
					public void setDataClick(String data) {
						tvStepTopData.setText(data);
						reqHistStepData();
					}
				});
				break;
		}
	}

	/**
	 * Uses the default locale and at most two fraction digits: 3.14159 becomes "3.14" and 5.0
	 * becomes "5".
	 */
	private String numberFormat(double number) {
		NumberFormat nf=NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		return nf.format(number);
	}

	/**
	 * Sends the member_id intent extra and the two labels' dates. On status "1" the chart is
	 * cleared and redrawn only for a non-empty list, so an empty range leaves it showing the
	 * no-data text. Any other status shows the server's remark, and an exception while handling
	 * the result is only printed.
	 */
	public void reqHistStepData() {
		showInProgress();
		Map<String, String> data = new HashMap<>();
		data.put("member_id", getIntent().getStringExtra("member_id"));
		data.put("start_time", tvStepTopData.getText().toString());
		data.put("end_time", tvStepAfterData.getText().toString());
		YhApi.build().doHttpGet(this, "healthCloud.app.hdStep.byTime", data, HistStepResult.class, new VolleyInterface() {
			@Override
			protected void onFail(VolleyError error) {
				cancelInProgress();
				showToastErrorNetWork();
			}

			@Override
			public void onSuccess(Object obj) {
				cancelInProgress();
				try {
					HistStepResult result = (HistStepResult) obj;
					if (result.getSts().equals("1")) {
						if (result.getBiz() != null && result.getBiz().size() != 0) {
							mChart.clear();
							setData(result.getBiz());
						} else {
							mChart.clear();
						}
					}else {
						showToast(result.getRmk());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initChart() {

		mChart.setDrawGridBackground(false);
		// This text is what the chart shows after mChart.clear() empties it.
		mChart.setNoDataText(getResources().getString(
				R.string.report_no_data_bound));
		mChart.setDescription(null);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);

		LimitLine llXAxis = new LimitLine(10f, "Index 10");
		llXAxis.setLineWidth(4f);
		llXAxis.enableDashedLine(10f, 10f, 0f);
		llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
		llXAxis.setTextSize(10f);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(true);

		// The left axis starts at zero, and since the right axis is disabled below, all values are
		// read from the left.
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
		// overlapping lines
		leftAxis.setStartAtZero(true);
		leftAxis.enableGridDashedLine(10f, 0f, 0f);

		leftAxis.isGridDashedLineEnabled();
		leftAxis.setDrawLimitLinesBehindData(true);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		// The animation runs once at setup; setData does not start it again.
		mChart.animateX(1500, Easing.EaseInOutQuart);

		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.SQUARE);
	}

	/**
	 * Plots one point per element, with the index as x and the parsed step count as y;
	 * IndexAxisValueFormatter then shows xVals.get(i) as the label at index i.
	 */
	private void setData(List<HistStepResult.HSData> list) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			xVals.add(list.get(i).getDataDate());
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < list.size(); i++) {
			// parseFloat throws on a non-numeric count; the caller's try block catches it after
			// the chart was already cleared.
			yVals.add(new Entry(i, Float.parseFloat(list.get(i).getStepCount())));
		}

		XAxis xAxis = mChart.getXAxis();
		IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xVals);
		xAxis.mDecimals = 0;
		xAxis.setDrawLabels(true);
		// Granularity 1 and a minimum of 0 keep labels on whole indices, so each label lines up
		// with one date.
		xAxis.setGranularity(1f);
		xAxis.setAxisMinimum(0f);
		xAxis.setLabelCount(xVals.size(), false);
		xAxis.setValueFormatter(formatter);
	// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals, "步数");
		set1.setColor(Color.parseColor("#89E075"));
		set1.setCircleColor(Color.parseColor("#89E075"));
		set1.setFillColor(Color.parseColor("#89E075"));
		set1.setValueTextColor(Color.parseColor("#89E075"));
		set1.setDrawValues(true);

		// drawing the lines
		set1.setDrawCircleHole(false);
		set1.setDrawValues(true);
		set1.enableDashedLine(0f, 0f, 0f);
		set1.setLineWidth(1f);
		set1.setCircleSize(3f);
		set1.setValueTextSize(8f);
		set1.setFillAlpha(65);
		set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set1.setDrawFilled(true);
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1);

		// create a data object with the datasets
		LineData d = new LineData(dataSets);
		// set data
		mChart.setData(d);
		//set  size
		mChart.setScaleMinima((float) (1.0 * list.size() / 7), 1f);

		mChart.invalidate();
	}

	/**
	 * Draws the activity_step layout at its current size into an ARGB_8888 bitmap, saves it as a
	 * PNG named by the current millisecond time under AppConfig.HEAD_DIR and returns that path.
	 */
	private String SavePic() {
		Bitmap bitmap = Bitmap.createBitmap(activityStep.getWidth(), activityStep.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		activityStep.draw(canvas);
		String BITMAP_PATH = AppConfig.HEAD_DIR + System.currentTimeMillis() + ".png";
		ImageUtil.saveBitmap(bitmap, BITMAP_PATH);
		return BITMAP_PATH;
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_step;
	}

	@Override
	public ViewGroup getTitleContainer() {
		return llTitle;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.step);
	}

	@Override
	public void onRightClick(View v) {
		OpenShareImage("步数分享",SavePic());
	}

	@Override
	public void onSetClick(View v) {
		// Request code 101 is handled in onActivityResult, which reloads both requests.
		startActivityForResult(new Intent(StepActivity.this, StepSettingActivity.class), 101);
	}

	@Override
	protected void destroyTasks() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Uses AccountUtils.getCurrentMemberId() rather than the member_id intent extra used by the
	 * history request; on status "1" the values go to refView, otherwise the server's remark is
	 * shown.
	 */
	public void reqTodayData() {
		showInProgress();
		Map<String, String> data = new HashMap<String, String>();
		data.put("member_id", String.valueOf(AccountUtils.getCurrentMemberId()));
		YhApi.build().doHttpGet(this, "healthCloud.app.getTodayStep", data, TSResult.class, new VolleyInterface() {
			@Override
			protected void onFail(VolleyError error) {
				showToastErrorNetWork();
				cancelInProgress();
			}

			@Override
			public void onSuccess(Object response) {
				cancelInProgress();
				try {
					TSResult result = (TSResult) response;
					if (result.getSts().equals("1")) {
						refView(result.getBiz().getTodaySteps(), result.getBiz().getDistance(), result.getBiz().getCalories(),
								result.getBiz().getTargetStep());
					} else {
						showToast(result.getRmk());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				// Both requests run whatever resultCode is, so leaving the settings screen without
				// saving also reloads.
				reqHistStepData();
				reqTodayData();
				break;
			default:
				break;
		}
	}


}
