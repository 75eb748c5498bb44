/*
 * Shows one member's blood pressure for a chosen day and starts a new measurement on a bound
 * device. The date text in the header is the single source of the selected day: the arrow buttons
 * and date picker change it, and each change re-runs the day query, which fills the latest
 * systolic and diastolic readings and a two-line chart. The measure button checks that an IMEI is
 * bound and that the capability extra contains "BLOODPRESSURE". After a three-second progress
 * dialog it sends the start command either as a Volley GET or as an AsyncHttpClient POST, chosen
 * by the stored device category. A separate Bluetooth path reuses an address saved in shared
 * preferences, or asks the user to pick a bonded device and saves it for the next attempt.
 */
package com.fenvivel.xkt.health.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dangel.util.CalendarUtil;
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
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.Share2Activity;
import com.fenvivel.xkt.jkb.BluetoothConnectThread;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.NewNibpResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.ImageUtil;
import com.fenvivel.xkt.utils.StringUtils;
import com.fenvivel.xkt.utils.TimeUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

/**
 * 血压界面
 */
public class NibpActivity extends Share2Activity implements View.OnClickListener {
    private Button btnGetNibp;
    private RelativeLayout rlNibpTopData;
    private TextView tvNibpTopData, tvSbp, tvDbp, tvTime;
    private LinearLayout activityNibp, llTitle;
    private List<String> list = new ArrayList<>();
    private LineChart mChart;


    /**
     * Preferences file that keeps the last chosen Bluetooth address under the key "address";
     * editor writes to the same file.
     */
    private SharedPreferences pref;
    private BluetoothAdapter defaultAdapter;
    private BluetoothConnectThread bluetoothConnectThread;
    BluetoothSocket socket;
    private OutputStream outputStream;
    private String[] type = {"测量所有", "测量血压", "测量血氧", "测量体温", "测量心电"};
    /**
     * Filled together with namelist in showBlueName, so the same index gives a device's address
     * and its display name.
     */
    private String[] listaddress;
    private String address;
    private String[] namelist;
    private SharedPreferences.Editor editor;
    private ImageView mIVLeft = null;//向左的按钮
    private ImageView mIVRight = null;//向右的按钮
    /**
     * Read from the launching intent's "capability" extra; the measure button calls contains on
     * it, so the launcher must supply this extra.
     */
    private String mCapability;
    /**
     * Substring that the capability text must contain before a measurement is allowed.
     */
    private String bloodpressure = "BLOODPRESSURE";

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        activityNibp = (LinearLayout) findViewById(R.id.activity_nibp);
        mChart = (LineChart) findViewById(R.id.linechart);
        btnGetNibp = (Button) findViewById(R.id.btn_get_nibp);
        rlNibpTopData = (RelativeLayout) findViewById(R.id.rl_nibp_top_data);
        tvNibpTopData = (TextView) findViewById(R.id.tv_nibp_top_data);
        tvSbp = (TextView) findViewById(R.id.tv_sbp);
        tvDbp = (TextView) findViewById(R.id.tv_dbp);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mIVLeft = (ImageView) findViewById(R.id.ivNibpLeft);
        mIVRight = (ImageView) findViewById(R.id.ivNibpRight);
    }

    /**
     * Relies on initViews having already assigned these four views.
     */
    @Override
    protected void initViewsListener() {
        btnGetNibp.setOnClickListener(this);
        rlNibpTopData.setOnClickListener(this);
        mIVLeft.setOnClickListener(this);
        mIVRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The header date is both the label and the value sent as the query's start_time and
        // end_time, and it is the input to the one-day step helpers.
        tvNibpTopData.setText(TimeUtils.getEveryMinuteNow());
        // Placeholder timestamp that stays until a query returns a latest reading with a non-empty
        // date.
        tvTime.setText(TimeUtils.getEveryMinuteNow("yyyy-MM-dd HH:mm:ss"));
        tvSbp.setText("——");
        tvDbp.setText("——");
        //从上一个页面传过来设备的能力***支持不支持血压和血氧
        mCapability = getIntent().getStringExtra("capability");

        // Only the header date and the intent extra are needed here, so the query can start before
        // the preferences and adapter below are assigned.
        getHdBloodPressure();
        initChart();
        pref = getSharedPreferences("fenvivel_spf_bluetooth", Context.MODE_PRIVATE);
        editor = pref.edit();
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_nibp:
                //测量身体数据，需要连接设备。如果你没哟连接设备，则不能测量
                if (AccountUtils.getCurrentIMEI() == null || (StringUtils.isNullOrEmpty(AccountUtils.getCurrentIMEI()))) {
                    showToast(getResources().getString(R.string.not_bound_device));
                    return;
                }
                //发送指令
                if (mCapability.contains(bloodpressure)) {
                    cmdDevEcg();
                } else {
                    Toast.makeText(NibpActivity.this, "该设备不支持测量血压功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivNibpLeft:
                // Steps the header date back one day, then reloads that day's data.
                String dateLeft = CalendarUtil.getBeforeDay(tvNibpTopData.getText().toString(), "yyy-MM-dd");
                tvNibpTopData.setText(dateLeft);
                getHdBloodPressure();
                break;
            case R.id.ivNibpRight:

                // Forward stepping stops when the header date equals today's date text after
                // trimming; otherwise it moves one day ahead and reloads.
                if (TimeUtils.getEveryMinuteNow().trim().equals(tvNibpTopData.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.is_current_time_now));
                } else {
                    String dateRight = CalendarUtil.getAfterDay(tvNibpTopData.getText().toString(), "yyy-MM-dd");
                    tvNibpTopData.setText(dateRight);
                    getHdBloodPressure();
                }
                break;
            case R.id.rl_nibp_top_data:
                // The picker opens on today's date, not on the date currently shown; the chosen
                // date replaces the header and triggers a reload.
                TimeUtils.showDatePickerDialog(this, "", TimeUtils.getEveryMinuteNow(), new TimeUtils.MyDataOnCick() {
                    @Override
                    public void setDataClick(String showTime) {
                        tvNibpTopData.setText(showTime);
                        getHdBloodPressure();
                    }
                });
                break;
        }

    }

    /**
     * Starts InputNibpActivity with the saved address only when checkBluetooth returns true; every
     * other outcome ends here, leaving the user to tap again.
     */
    void callBluetooth() {
        //获取上次点击连接成功的设备
        address = pref.getString("address", "");

        //执行蓝牙逻辑，如果有连接成功的设备，你就直接往下跑
        if (!checkBluetooth()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, InputNibpActivity.class);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    /**
     * 这个方法简单的蓝牙逻辑：从上一次成功连接将地址取出来，连接没连接再让你连接
     */
    boolean checkBluetooth() {
        //走到这里说明上次有连接的
        if (!"".equals(address) && address != null) {
            // A saved address exists: the connect thread object is used only to test the adapter.
            // The method returns true only if the adapter exists and is enabled. If Bluetooth is
            // off, it asks the system to enable it with request code 1 and returns false.
            bluetoothConnectThread = new BluetoothConnectThread(address);
            boolean adapterExists = bluetoothConnectThread.checkBtAdapterExists();
            if (!adapterExists) return false;
            boolean adapterEnabled = bluetoothConnectThread.checkBtAdapterEnabled();
            if (!adapterEnabled) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                return false;
            }
            return true;
        }
        //走到这里说明你上次没有连接过蓝牙
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            Toast.makeText(this, "本机没有蓝牙连接", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!defaultAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            return false;
        } else showBlueName();
        return false;
    }

    /**
     * 显示蓝牙名称
     */
    void showBlueName() {
        //得到蓝牙设备集合
        Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
        // With no bonded devices no dialog is shown and no address is saved.
        if (bondedDevices.size() == 0) return;
        // Both arrays take their order from the set's iterator, which is what keeps names and
        // addresses at matching indexes.
        listaddress = new String[bondedDevices.size()];
        namelist = new String[bondedDevices.size()];
        int i = 0;
        Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
        while (iterator.hasNext()) {
            BluetoothDevice next = iterator.next();
            String address = next.getAddress();
            String name = next.getName();
            listaddress[i] = address;
            namelist[i] = name;
            i++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择蓝牙设备");
        // Item 0 is only pre-checked on screen; nothing is saved until the user taps an item.
        builder.setSingleChoiceItems(namelist, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // This local name hides the field, so only the preference is updated;
                // callBluetooth re-reads it on the next call.
                final String address = listaddress[which];
                editor.putString("address", address);
                Log.e("address=====>", address);
                // commit writes synchronously, so the address is stored before the dialog closes.
                editor.commit();
                Toast.makeText(NibpActivity.this, "点击继续测量", Toast.LENGTH_SHORT).show();
                di.dismiss();
            }
        }).show();
    }


    /**
     * Queries one day: start and end are both the header date, and member_id comes from the
     * launching intent.
     */
    public void getHdBloodPressure() {
        showInProgress();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", getIntent().getStringExtra("member_id"));
        map.put("start_time", tvNibpTopData.getText().toString());
        map.put("end_time", tvNibpTopData.getText().toString());
        YhApi.build().doHttpGet(this, "healthCloud.app.hdBloodPressure.byTime", map, NewNibpResult.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
                cancelInProgress();
            }

            @Override
            public void onSuccess(Object t) {
                // The progress dialog is closed before parsing, so a parse failure below still
                // leaves the screen usable.
                cancelInProgress();
                try {
                    NewNibpResult nibpResult = (NewNibpResult) t;
                    // Only an sts of "1" counts as success; any other value shows the server's rmk
                    // text and leaves the views unchanged.
                    if (nibpResult.getSts().equals("1")) {
                        if (nibpResult.getBiz().getLatestBloodPressure() != null) {
                            tvSbp.setText(String.valueOf(nibpResult.getBiz().getLatestBloodPressure().getSbp()));
                            tvDbp.setText(String.valueOf(nibpResult.getBiz().getLatestBloodPressure().getDbp()));
                            // The time text is replaced only when the reading carries a non-empty
                            // date; otherwise the earlier text stays.
                            if (!StringUtils.isNullOrEmpty(nibpResult.getBiz().getLatestBloodPressure().getDataDate())) {
                                tvTime.setText(nibpResult.getBiz().getLatestBloodPressure().getDataDate());
                            }
                        } else {
                            tvSbp.setText("——");
                            tvDbp.setText("——");
                        }

                        //对表格的数据进行展示
                        if (nibpResult.getBiz().getLatestBloodPressure() == null || nibpResult.getBiz().getBloodPressures().size() == 0) {
                            mChart.clear();
                            initChart();
                            return;
                        }
                        // Clearing first drops the previous day's data sets before the new ones
                        // are set.
                        mChart.clear();
                        setData(nibpResult.getBiz().getBloodPressures());
                    } else {
                        showToast(nibpResult.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 测量血压
     */
    public void cmdDevEcg() {
        // Shows a progress message, then waits 3000 ms on a Handler created in the click handler
        // before choosing how to send the command.
        showInProgress(getResources().getString(R.string.progress_do_xueya_msg), true, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelInProgress();
                // An empty category or "TCP" uses testBlood and "HTTP" uses startTestBlood; any
                // other value sends nothing once the dialog closes.
                String deviceType = AccountUtils.getDevicecategory();
                if (TextUtils.isEmpty(deviceType)) {
                    testBlood();
                } else if (deviceType.equals("TCP")) {
                    testBlood();
                } else if (deviceType.equals("HTTP")) {
                    startTestBlood();
                }
            }
        }, 3000);

    }

    /**
     * 开始测量血压
     */
    private void startTestBlood() {
        // Posts the bound IMEI and device type as form fields to the routed endpoint.
        RequestParams params = new RequestParams();
        params.put("imei", AccountUtils.getCurrentIMEI());
        params.put("deviceType", AccountUtils.getDeviceType());
        new AsyncHttpClient().post(this, AppConfig.route("https://service.example/api/ecare/getBloodPressure"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("EcgActivity", new String(responseBody));
                try {
                    Gson gson = new Gson();
                    BaseData resultData = gson.fromJson(new String(responseBody), BaseData.class);

                    // Success gives no feedback here; only a non-"1" sts produces a toast with
                    // rmk.
                    if (resultData.getSts().equals("1")) {
                        return;
                    } else {
                        showToast(resultData.getRmk());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 当响应失败调用
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The progress dialog was already closed in cmdDevEcg, so failure only shows the
                // network error toast.
                showToastErrorNetWork();
                Log.e("EcgActivity", "失败");
            }
        });
    }

    private void testBlood() {
        Map<String, String> getMap = new HashMap<String, String>();
        getMap.put("imei", AccountUtils.getCurrentIMEI());

        // Sends the "S7" command with the IMEI as its only parameter; as in startTestBlood,
        // success is silent and other statuses show rmk.
        YhApi.build().doHttpGet(1, this, "S7", getMap, BaseData.class, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    BaseData baseData = (BaseData) t;
                    if (baseData.getSts().equals("1")) {
                        return;
                    } else {
                        showToast(baseData.getRmk());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化表格布局
     */
    private void initChart() {
        mChart.setDrawGridBackground(false);
        // This text appears whenever the chart holds no data, for example after clear in the day
        // query.
        mChart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        mChart.setDescription(null);
        // 是否能够触摸
        mChart.setTouchEnabled(true);
        // 能否拖拽
        mChart.setDragEnabled(true);
        // 能否缩放
        mChart.setScaleEnabled(true);
        // 如果禁止，可以单独的X轴或者Y轴的缩放
        mChart.setPinchZoom(true);
        // 添加自己的个性化定制
        LimitLine ll1 = new LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        // 画虚线
        ll1.enableDashedLine(10f, 10f, 0f);
        // 创建一个标签在线
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);
        // 自定义X轴
        XAxis xAxis = mChart.getXAxis();
        // 设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 画跟随图标的网格线
        xAxis.setDrawGridLines(true);
        // 左侧的Y轴
        YAxis leftAxis = mChart.getAxisLeft();
        // 移除所有的限制线
        leftAxis.removeAllLimitLines();
        // 开始与0点，可以负数开始
        leftAxis.setStartAtZero(true);
        // 是否可以画虚网格线
        leftAxis.enableGridDashedLine(10f, 0f, 0f);
        // 是否打开了网格
        boolean gridDashedLineEnabled = leftAxis.isGridDashedLineEnabled();
        // 在限制后线路在后边位置
        leftAxis.setDrawLimitLinesBehindData(true);
        // 右侧的Y轴，自定义不启用
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 默认动画
        mChart.animateX(1500, Easing.EaseInOutQuart);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
    }

    /**
     * 设置数据（折线图和图例）
     */
    private void setData(List<NewNibpResult.BloodPressuresBean> nbl) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        // Each record gets x = its list index, so points are evenly spaced whatever the time gap
        // between readings. xVals keeps the matching date label at the same index. For example,
        // three records get x = 0, 1, 2 with their three dates as labels.
        for (int i = 0; i < nbl.size(); i++) {
            xVals.add(nbl.get(i).getDataDate());
            // x表格位置，y数值大小
            float x = i;
            // yVals1 holds diastolic values and yVals2 systolic values, in matching order.
            yVals1.add(new Entry(x, nbl.get(i).getDbp()));
            yVals2.add(new Entry(x, nbl.get(i).getSbp()));
        }
        XAxis xAxis = mChart.getXAxis();
        //x轴显示的值
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xVals);
        // Zero decimals together with granularity 1 and a minimum of 0 keep axis labels on whole
        // indexes, so the index formatter can map each one to a date.
        xAxis.mDecimals = 0;
        xAxis.setDrawLabels(true);
        //设置间隔
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        // One label per record; the false flag means the count is not forced, so the chart may
        // skip labels when space is short.
        xAxis.setLabelCount(xVals.size(), false);
        xAxis.setValueFormatter(formatter);
        // 创建DataSet对象
        //第一：舒张压

        LineDataSet set1 = new LineDataSet(yVals1, "舒张压");
        set1.setColor(Color.parseColor("#FE9735"));
        set1.setCircleColor(Color.parseColor("#FE9735"));
        set1.setFillColor(Color.parseColor("#FE9735"));
        set1.setValueTextColor(Color.parseColor("#FE9735"));
        set1.setDrawValues(true);
        // 设置圆形空
        set1.setDrawCircleHole(false);
        // 设置虚线
        set1.enableDashedLine(0f, 0f, 0);
        // 设置线框宽度
        set1.setLineWidth(1f);
        // 设置圆形大小
        set1.setCircleSize(3f);
        set1.setValueTextSize(8f);
        // 设置透明度
        set1.setFillAlpha(65);
        set1.setDrawFilled(true);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //第二：收缩压
        LineDataSet set2 = new LineDataSet(yVals2, "收缩压");
        set2.enableDashedLine(10f, 0f, 0f);
        set2.setColor(Color.parseColor("#F66565"));
        set2.setCircleColor(Color.parseColor("#F66565"));
        set2.setFillColor(Color.parseColor("#F66565"));
        set2.setValueTextColor(Color.parseColor("#F66565"));
        set2.setLineWidth(1f);
        set2.setCircleSize(3f);
        set2.setDrawValues(true);
        set2.setDrawCircleHole(false);
        set2.setValueTextSize(8f);
        set2.setFillAlpha(65);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawFilled(true);

        // 创建一个数据集的接口
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        // 创建一个数据集的数据对象
        LineData data = new LineData(dataSets);
        // 设置数据
        mChart.setData(data);
        // Sets the minimum horizontal zoom to records / 7, so about seven points fit the width.
        // For example, 14 records give a minimum of 2.0, so roughly half the points are visible.
        // With fewer than seven the factor is below 1 and does not force any zoom.
        mChart.setScaleMinima(((float) (nbl.size() / 7.0)) * 1f, 1f);
        // Redraws the chart with the new data and zoom limits.
        mChart.invalidate();

    }


    /**
     * 对页面进行截屏，并保存
     */
    private String SavePic() {
        // 获取屏幕
        Bitmap bitmap = Bitmap.createBitmap(activityNibp.getWidth(), activityNibp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activityNibp.draw(canvas);
        // 图片名称
        String strFileName = AppConfig.HEAD_DIR + System.currentTimeMillis() + ".png";
        ImageUtil.saveBitmap(bitmap, strFileName);
        return strFileName;
    }

    @Override
    protected void destroyTasks() {

    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_nibp;
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.nibp);
    }

    @Override
    public void onRightClick(View view) {
        // Captures the whole screen to a PNG first, then passes that path to the share helper.
        String srcFiles = SavePic();
        OpenShareImage("血压分享", srcFiles);
    }

    @Override
    public void onSetClick(View view) {
        openActivity(NibpSettingActivity.class);
    }


}
