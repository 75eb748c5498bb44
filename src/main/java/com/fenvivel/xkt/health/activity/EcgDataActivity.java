/*
 * Connects over Bluetooth to the device whose address comes in the intent, sends start commands,
 * and reads its packet stream on a worker thread. Each 0x55 0xAA header is followed by a 23-byte
 * payload, which is appended raw to a cache file, decoded by DataHandler and turned into seven ECG
 * leads. Every WAITNUM packets the reader posts showDataRunable to the UI handler, and
 * updateEcgChart redraws seven small achartengine views, plus the large LineChart when a lead has
 * been tapped. The reader thread and the UI thread share the per-lead arrays and the testing and
 * checkConnected flags. The stop button sends command 2, tears everything down and shows a short
 * progress dialog that finishes the activity.
 */
package com.fenvivel.xkt.health.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.jkb.BluetoothCommands;
import com.fenvivel.xkt.jkb.BluetoothConnectThread;
import com.fenvivel.xkt.jkb.utils.DataHandler;
import com.fenvivel.xkt.jkb.utils.MyMarkerView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class EcgDataActivity extends CustomActivity implements View.OnClickListener {
    private BluetoothSocket socket;// 获取连接后socket对象
    private BluetoothConnectThread bluetoothConnectThread;// 连接设备类
    /**
     * The reader loop runs only while this is true, and it decides whether a disconnect toast
     * appears; the stop button and destroyTasks clear it so the loop ends at its next header byte.
     */
    private boolean checkConnected = false;// 判断是否已连接
    /**
     * Set only after the start commands go out, and it gates showDataRunable, so refreshes already
     * queued after a stop draw nothing.
     */
    private boolean testing = false;// 测量线程标志位，
    private InputStream inputStream;// 获取返回流
    private OutputStream outputStream1;// 发送指令流
    /**
     * head1 must be 0x55 and head2 0xAA before a 23-byte payload is read.
     */
    private int head1 = 0, head2 = 0;// 取数据流中的有效值（数据包头标识）
    double healthdata[] = new double[6];// 储存最终数据（不包括心电）
    // 心电波形图各导联画布图和数据存储数组以及画布初始化公共变量
    private GraphicalView[] ecgcharts;
    private XYMultipleSeriesDataset[] ecgDatasets;
    private XYMultipleSeriesRenderer[] ecgrenderes;
    private XYSeries[] ecgseries;
    /**
     * Batch size: the per-lead arrays hold this many samples, and a chart refresh is posted after
     * each full batch.
     */
    private int WAITNUM = 50;// 每轮获取数据的点数（用来存储和画图）
    /**
     * The reader sleeps this long after each decoded packet, so one batch of 50 takes at least
     * 1000 ms plus read time.
     */
    private int WAITTIME = 20;// 没个点之间的间隔毫秒数
    /**
     * Divides the screen width in pixels into XECGNUM, the number of x positions in a small chart
     * window.
     */
    private int ECGWIDNUM = 3;// 显示心电的屏幕的宽窄（越小心电看起来就越宽）
    /**
     * Filled by the reader thread at index pt-1 and read by updateEcgChart on the UI thread.
     */
    private int[] bowave, respt, ecgi, ecgii, ecgiii, ecgavr, ecgavl, ecgavf,
            ecgv;// 存储各导联数据
    /**
     * Gain choices; the active one is Zen[xZen % 3], so each tap on the gain label cycles 0.5,
     * 1.0, 2.0, 0.5 and so on.
     */
    private float Zen[] = new float[]{0.5f, 1.0f, 2.0f};
    private int xZen;// 增益
    /**
     * Recomputed for each batch from the span of lead II and applied to all seven leads by xjuchi.
     */
    private float zengyilv;// 增益率，用来将数据调整到设备上（便于查看）
    private TextView tv_zengYi;
    private TextView tv_hz;
    private boolean flag;
    private int bpavg;

    // 心电波形图设置
    private int ECGSTATUS = 0xE1;// 心电波形显示状态
    /**
     * Must equal the seven layout ids in initData, the seven arrays in updateEcgChart and the
     * seven names in showBigEcg.
     */
    private int ECGNUM = 7;// 心电波动显示数目
    private LineChart linechart;// 大图画布（线性图）
    private LinearLayout ll_ecg;// 大图显示区域
    private LinearLayout[] ecgdrawinglayouts;// 小图画布数组（个数为心电波形数量）
    /**
     * True while the large chart for lead num is shown in place of the small-chart grid.
     */
    private boolean isEcgdrawingLayouts;
    private TextView tv_Atufenxi;// 生成报告
    /**
     * Index into ecgseries of the lead copied into the large chart.
     */
    private int num;
    private TextView tv_stop;
    private TextView tv_bacK;
    private TextView tv_title;
    private LinearLayout ll_main;
    /**
     * Created with the activity on the main thread, so its posts run on the UI thread.
     */
    private Handler handler = new Handler();
    String TAG = "reading data";
    private File filepath;
    private SharedPreferences pref;
    private ProgressDialog progressDialog;
    /**
     * Drives the report progress steps on the UI thread.
     */
    private Handler progressDoctorSuggestionHandler = new Handler();
    // 刷新波形图
    Runnable showDataRunable = new Runnable() {

        @Override
        public void run() {
            if (testing) {
                updateEcgChart();
            }
        }
    };
    private MyMarkerView mv;

    @Override
    protected int loadLayout() {
        return R.layout.ecg_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // 获取屏幕宽度，初始化各导联存储数组，获取socket和设置加载状态
        WindowManager wm = this.getWindowManager();
        // Width in pixels. For example 1080 / 3 gives XECGNUM = 360 points per small chart.
        int widths = wm.getDefaultDisplay().getWidth();
        XECGNUM = (int) (widths / ECGWIDNUM);
        // Every lead array is sized to one batch and is overwritten in place by each batch.
        ecgi = new int[WAITNUM];
        ecgii = new int[WAITNUM];
        ecgiii = new int[WAITNUM];
        ecgavr = new int[WAITNUM];
        ecgavl = new int[WAITNUM];
        ecgavf = new int[WAITNUM];
        ecgv = new int[WAITNUM];
        bowave = new int[WAITNUM];
        respt = new int[WAITNUM];
        String address = getIntent().getStringExtra("address");
        bluetoothConnectThread = new BluetoothConnectThread(address);
        // With no Bluetooth adapter the activity closes before any view is set up.
        if (!bluetoothConnectThread.checkBtAdapterExists()) {
            finish();
            return;
        }
        // If Bluetooth is off, the enable request is shown and setup stops here. onActivityResult
        // calls initData again on success, so views and charts are built only on that second pass.
        if (!bluetoothConnectThread.checkBtAdapterEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            return;
        }

        // The dialog is shown only once; the connect callback dismisses it on success.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在连接设备...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // connect() runs on this worker thread; its result is handled on the UI thread
                // through runOnUiThread. On success the order is: close the dialog, send commands
                // 6, 7 and 8, set testing, then start the reader, which needs the non-null socket.
                // socket连接
                final BluetoothSocket connected = bluetoothConnectThread.connect();
                runOnUiThread(new Runnable() {
                    public void run() {
                        socket = connected;

                        // 连接成功，发送开始检测指令
                        if (socket != null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Must be true before readstream starts, because the reader loop exits
                            // at once while it is false.
                            checkConnected = true;

                            sendAllOrder();
                            testing = true;
                            readstream();
                        } else {
                            // On failure the socket stays null and no reader starts; the toast is
                            // shown with the activity context after finish is requested.
                            finish();
                            Toast.makeText(EcgDataActivity.this,
                                    "连接设备失败，请尝试再次连接。",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

        // 初始化画布
        bindViews();
        // The order I, II, III, aVR, aVL, aVF, V must match ecgtemp2 in updateEcgChart and the
        // names in showBigEcg.
        int[] ids = {R.id.ll_drawing, R.id.ll_ecgII, R.id.ll_ecgIII,
                R.id.ll_ecg4, R.id.ll_ecg5, R.id.ll_ecg6, R.id.ll_ecg7};
        ecgdrawinglayouts = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ecgdrawinglayouts[i] = (LinearLayout) findViewById(ids[i]);
        }
        isEcgdrawingLayouts = false;
        // setupChart configures linechart partly through its parameter and partly through the
        // field, which works because both are the same object here.
        setupChart(linechart, Color.WHITE);


        // One series, dataset, renderer and view per lead, all indexed alike.
        ecgseries = new XYSeries[ECGNUM];
        ecgcharts = new GraphicalView[ECGNUM];
        ecgDatasets = new XYMultipleSeriesDataset[ECGNUM];
        ecgrenderes = new XYMultipleSeriesRenderer[ECGNUM];
        // A single series renderer instance is shared by all seven multi-renderers, so a change to
        // it affects every small chart.
        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setFillPoints(true);
        renderer.setLineWidth(1.0f);
        renderer.setPointStyle(PointStyle.POINT);
        renderer.setColor(Color.BLACK);
        xZen = 0;
        tv_zengYi.setText("增益：" + Zen[xZen % Zen.length] + "X");
        tv_zengYi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // xZen only grows, and every reader takes it modulo Zen.length.
                xZen++;
                tv_zengYi.setText("增益："
                        + Zen[xZen % Zen.length] + "X");
            }
        });
        flag = true;
        tv_hz.setText("滤波模式:50Hz");
        tv_hz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag true means the 50 Hz label is showing; a tap sends 996 and shows 60 Hz, and
                // the next tap sends 997 and shows 50 Hz. Both paths go through startSendOrder,
                // which uses socket.
                if (flag) {
                    tv_hz.setText("滤波模式:60Hz");
                    startSendOrder(996);
                    flag = false;
                } else {
                    startSendOrder(997);
                    tv_hz.setText("滤波模式:50Hz");
                    flag = true;
                }
            }
        });
        // Each small chart has a fixed x range of 0 to XECGNUM and y range of -60 to 60, so scaled
        // samples outside ±60 are cut off.
        for (int i = 0; i < ecgseries.length; i++) {
            ecgseries[i] = new XYSeries("心电图");
            ecgDatasets[i] = new XYMultipleSeriesDataset();
            ecgrenderes[i] = new XYMultipleSeriesRenderer();
            ecgDatasets[i].addSeries(ecgseries[i]);
            ecgrenderes[i].addSeriesRenderer(renderer);
            ecgrenderes[i].setChartTitleTextSize(20);
            setChartSettings(ecgrenderes[i], "X", "Y", 0, XECGNUM, -60, 60,
                    Color.WHITE, Color.WHITE);
            ecgcharts[i] = ChartFactory.getLineChartView(EcgDataActivity.this,
                    ecgDatasets[i], ecgrenderes[i]);
            ecgdrawinglayouts[i].addView(ecgcharts[i],
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Needs ecgcharts filled by the loop above, since it attaches a click listener to each
        // chart.
        showBigEcg();
    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void destroyTasks() {
        // Clearing both flags stops chart updates and ends the reader loop. stopThread then drops
        // the connect thread and pending redraws.
        testing = false;
        checkConnected = false;
        stopThread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 asks to switch Bluetooth on; initData connects once it is on.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initData();
            } else {
                finish();
            }
        }
    }

    /**
     * 发送指令
     */
    void startSendOrder(int i) {
        // Requires a non-null socket, which the connect callback sets. The stream is fetched again
        // on each call, and an IOException is only printed, so a failed command does not stop the
        // caller.
        Log.e("发送指令", "!!");
        try {
            outputStream1 = socket.getOutputStream();
            byte[] b = new BluetoothCommands().getBluetoothCommand(i,
                    EcgDataActivity.this);
            outputStream1.write(b);
            outputStream1.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读串口数据
     */
    void readstream() {
        // The anonymous class fields persist across loop passes. datas keeps the last decoded
        // packet, and pt is the 1-based slot in the current batch.
        new Thread(new Runnable() {

            int[] datas = new int[21];
            int pt = 1;
            byte[] readbytes = new byte[23];
            int data[] = new int[23];

            @Override
            public void run() {
                FileOutputStream datastream = null;
                try {
                    // Stored in the field so that the finally block can close it.
                    inputStream = socket.getInputStream();
                    if (inputStream != null) {
                        // The file sits in the app cache dir and gets the raw payload of every
                        // framed packet, including packets that fail DataHandler.check.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd-HH-mm", Locale.CHINA);
                        Date curDate = new Date(System.currentTimeMillis());// 取值
                        String time = formatter.format(curDate);
                        // The name has minute resolution on a 24-hour clock, and the stream
                        // appends. Sessions started in the same minute therefore share one file.
                        filepath = new File(getCacheDir().getPath(),
                                "EasyHealth" + time + ".sav");
                        datastream = new FileOutputStream(
                                filepath, true);
                        // The stream is scanned one byte at a time; any byte other than 0x55 is
                        // skipped by the read at the bottom of the loop.
                        head1 = inputStream.read();
                        while (head1 != -1 && checkConnected) {
                            if (head1 == 0x55) {
                                // A -1 from read becomes 255 after masking, so it never matches
                                // 0xAA, and the next read ends the loop.
                                head2 = inputStream.read() & 0xFF;
                                if (head2 == 0xAA) {
                                    // readFully blocks until all 23 bytes arrive; if the stream
                                    // ends mid-payload it throws EOFException, which the
                                    // IOException handler catches.
                                    new DataInputStream(inputStream).readFully(readbytes);
                                    datastream.write(readbytes);
                                    for (int i = 0; i < readbytes.length; i++) {
                                        // Masking turns the signed bytes into 0..255 values for
                                        // DataHandler.
                                        data[i] = readbytes[i] & 0xFF;
                                    }
                                    // If check fails, datas still holds the previous packet, which
                                    // is then stored again. If handle returns null, the block
                                    // below is skipped and pt does not advance.
                                    if (DataHandler.check(data)) {
                                        datas = DataHandler.handle(data);
                                    }
                                    if (datas != null) {
                                        // When datas[0] is 0, ECGSTATUS takes the upper nibble of
                                        // datas[20] (0xE1 gives 0x0E). A datas[18] value of 1 is
                                        // not stored, so that bowave slot keeps its value from an
                                        // earlier batch.
                                        switch (datas[2]) {
                                            case 0x0D:
                                                int RR = datas[5];
                                                break;
                                        }
                                        // 判断导联脱落的类型
                                        if (datas[0] == 0)
                                            ECGSTATUS = (datas[20] >> 4) & 0x0F;
                                        // 取出存储数据
                                        if (datas[18] != 1)
                                            bowave[pt - 1] = datas[18];
                                        respt[pt - 1] = datas[19];
                                        // 判断导联是否脱落，对数据相应处理
                                        if (datas[6] != 0 && datas[10] != 0
                                                && datas[14] != 0) {
                                            // Reached only when leads I, II and V are all nonzero.
                                            // Otherwise these seven slots keep the values from the
                                            // previous batch.
                                            ecgi[pt - 1] = datas[6];
                                            ecgii[pt - 1] = datas[10];
                                            ecgiii[pt - 1] = datas[10] - datas[6]
                                                    + 512;
                                            ecgavr[pt - 1] = 1024 - datas[6] / 2
                                                    - datas[10] / 2;
                                            ecgavl[pt - 1] = datas[6] + 256
                                                    - datas[10] / 2;
                                            ecgavf[pt - 1] = datas[10] + 256
                                                    - datas[6] / 2;
                                            ecgv[pt - 1] = datas[14];
                                        }

                                        // 绘制波形图
                                        if (pt % WAITNUM == 0) {
                                            // After slot 50 is filled, the redraw is posted and pt
                                            // goes to 0 and then to 1, so the next batch
                                            // overwrites slots 1..50 while the UI thread may still
                                            // be reading them.
                                            handler.post(showDataRunable);
                                            pt = 0;
                                        }
                                        pt++;
                                        try {
                                            // Paces decoding after each packet, not only at batch
                                            // ends.
                                            Thread.sleep(WAITTIME);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The next byte is read after every pass, whether or not a full packet
                            // was handled.
                            head1 = inputStream.read();
                        }
                        inputStream.close();
                        datastream.flush();
                        datastream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("BloodActivity-Blucon:", e.getMessage());
                } finally {
                    if (datastream != null) {
                        try {
                            datastream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // checkConnected is still true only when the stream ended or failed without a user
                // stop, so a stop shows no toast.
                if (checkConnected) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(EcgDataActivity.this,
                                    "设备连接已断开。",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private int XECGNUM;

    /**
     * 设置画布
     */
    protected void setChartSettings(XYMultipleSeriesRenderer renderer,
                                    String xTitle, String yTitle, double xMin, double xMax,
                                    double yMin, double yMax, int axesColor, int labelsColor) {
        // Labels, legend, grid and panning are off and margins are zero, so each small chart shows
        // only the trace.
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setMarginsColor(getResources().getColor(R.color.heise));
        int[] margins = new int[]{0, 0, 0, 0};
        renderer.setMargins(margins);
        renderer.setShowLabels(false);
        renderer.setShowGridX(false);
        renderer.setYLabelsAlign(Paint.Align.LEFT);
        renderer.setPointSize(2);
        renderer.setPanEnabled(false, false);
        renderer.setClickEnabled(true);
        renderer.setShowLegend(false);

    }

    /**
     * 更新小波形
     */
    private void updateEcgChart() {
        // Scaled copies of each lead for this batch; the shared raw arrays are not changed.
        int[] ecgitemp = new int[WAITNUM];
        int[] ecgiitemp = new int[WAITNUM];
        int[] ecgiiitemp = new int[WAITNUM];
        int[] ecgavrtemp = new int[WAITNUM];
        int[] ecgavltemp = new int[WAITNUM];
        int[] ecgavftemp = new int[WAITNUM];
        int[] ecgvtemp = new int[WAITNUM];
        int[][] ecgtemp2;
        int maxzengyi = 1;
        StringBuilder sb = new StringBuilder();
        int minzengyi = 1;
        for (int i = 0; i < WAITNUM; i++) {
            // max and min start at 1, so max is always at least 1 and the divisor below is never
            // zero. For example, lead II offsets from -40 to 60 give 100 / (60 + 40) = 1.0.
            if ((ecgii[i] - 512) > maxzengyi) {
                maxzengyi = ecgii[i] - 512;
            }
            if ((ecgii[i] - 512) < minzengyi) {
                minzengyi = ecgii[i] - 512;
            }
            sb.append(ecgii[i] - 512 + ",");
        }
        // One factor taken from lead II scales all leads, so a batch with a large lead II swing
        // shrinks every trace.
        zengyilv = 100.0f / (Math.abs(maxzengyi) + Math.abs(minzengyi));
        sb.append("zengyilv=" + zengyilv + ",,,");
        sb.append("zengyilvmax=" + maxzengyi + ",,,");
        sb.append("zengyilvmin=" + minzengyi + ",,,");
        sb.append("zengyilvmin222=" + (float) (Math.abs(maxzengyi) + Math.abs(minzengyi)) + ",,,");
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < WAITNUM; i++) {
            // Each sample is shifted to centre on 0 and then passed through xjuchi's dead band,
            // the current gain and zengyilv.
            ecgitemp[i] = xjuchi((int) (ecgi[i] - 512.0f));
            ecgiitemp[i] = xjuchi((int) (ecgii[i] - 512.0f));
            ecgiiitemp[i] = xjuchi((int) (ecgiii[i] - 512.0f));
            ecgavrtemp[i] = xjuchi((int) (ecgavr[i] - 512.0f));
            ecgavltemp[i] = xjuchi((int) (ecgavl[i] - 512.0f));
            ecgavftemp[i] = xjuchi((int) (ecgavf[i] - 512.0f));
            ecgvtemp[i] = xjuchi((int) (ecgv[i] - 512.0f));
            value.append(ecgiitemp[i] + ",");
        }

        StringBuilder sb2 = new StringBuilder();

        ecgtemp2 = new int[][]{ecgitemp, ecgiitemp, ecgiiitemp, ecgavrtemp,
                ecgavltemp, ecgavftemp, ecgvtemp};
        // 绘制小图波形
        for (int i = 0; i < ecgDatasets.length; i++) {
            // The dataset is emptied and the same series object is added back after getSeries
            // rewrites it; postInvalidate lets the view redraw.
            ecgDatasets[i].clear();
            ecgDatasets[i].addSeries(getSeries(WAITNUM, XECGNUM, ecgseries[i],
                    ecgtemp2[i], i));
            ecgcharts[i].postInvalidate();
        }
        // 绘制大图波形
        if (isEcgdrawingLayouts) {
            // The large chart is rebuilt from the lead's stored series, so it shows the same
            // scrolling window as the small chart.
            int myXValues = ecgseries[num].getItemCount();
            int[] ecgitemp1 = new int[myXValues];
            for (int i = 0; i < myXValues; i++) {
                Log.e("num=========>", num + "");
                ecgitemp1[i] = (int) ecgseries[num].getY(i);
            }
            LineData data = getData(ecgitemp1);
            linechart.clear();
            linechart.setData(data);
            linechart.postInvalidate();
        }
    }


    /**
     * 获取画分画布所需的数据
     */

    private XYSeries getSeries(int WAITNUM, int XECGNUM, XYSeries ecgseries,
                               int[] ecgtemp, int i) {

        // The parameters shadow the fields of the same names. The method shifts every kept point
        // left by WAITNUM and appends the new batch at x = XECGNUM-WAITNUM .. XECGNUM-1.
        int[] x = new int[XECGNUM];
        int[] y = new int[XECGNUM];
        int dataLength = ecgseries.getItemCount();
        int kept = XECGNUM;
        // Once the series is longer than the window, only its last XECGNUM points are kept. With
        // XECGNUM 360, the series grows by 50 per batch to 400 points (x -40..359), then holds at
        // 410 points (x -50..359), and the chart shows only x 0..360.
        if (dataLength > XECGNUM) {
            for (int k = 0; k < XECGNUM; k++) {
                x[XECGNUM - k - 1] = (int) ecgseries.getX(dataLength - k - 1)
                        - WAITNUM;
                y[XECGNUM - k - 1] = (int) ecgseries.getY(dataLength - k - 1);
            }
        } else {
            for (int k = 0; k < dataLength; k++) {
                x[dataLength - k - 1] = (int) ecgseries.getX(dataLength - k - 1)
                        - WAITNUM;
                y[dataLength - k - 1] = (int) ecgseries.getY(dataLength - k - 1);
            }
            // While the series is shorter than the window, only its existing points are kept, and
            // the new batch still goes to the right edge of the window.
            kept = dataLength;
        }
        ecgseries.clear();
        for (int k = 0; k < kept; k++) {
            ecgseries.add(x[k], y[k]);
        }
        for (int k = 0; k < WAITNUM; k++) {
            ecgseries.add(XECGNUM - WAITNUM + k, ecgtemp[k]);
        }
        return ecgseries;
    }

    @Override
    public void onClick(View v) {
        // Back only leaves the large-chart view and never ends the test.
        switch (v.getId()) {
            case R.id.tv_bacK:
                if (isEcgdrawingLayouts) {
                    ll_main.setVisibility(View.VISIBLE);
                    linechart.setVisibility(View.GONE);
                    linechart.setDrawMarkerViews(false);
                    linechart.invalidate();
                    tv_title.setVisibility(View.GONE);
                    isEcgdrawingLayouts = false;
                }

                break;

            // Stop clears both flags first so the reader ends without a disconnect toast. Command
            // 2 goes out only while bluetoothConnectThread is set, and stopThread then nulls it,
            // so a repeat press skips the command.
            case R.id.tv_stop:
                testing = false;
                checkConnected = false;
                if (bluetoothConnectThread != null) {
                    startSendOrder(2);
                }
                handler.removeCallbacks(showDataRunable);
                stopThread();
                // A new dialog is made on each stop. The progress runnable starts at once and
                // finishes the activity when the dialog reaches 100.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("健康报告");
                progressDialog.setMessage("请耐心等待，正在生成健康报告");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDoctorSuggestionHandler
                        .post(runnableProgressDoctorSuggestion);
                progressDialog.show();
                break;

        }
    }

    /**
     * 停止所有线程
     */
    void stopThread() {
        // The field is cleared before interrupt, so destroyTasks after a stop finds it null and
        // does nothing more.
        if (bluetoothConnectThread != null) {
            bluetoothConnectThread.cancel();
            BluetoothConnectThread dummy = bluetoothConnectThread;
            bluetoothConnectThread = null;
            dummy.interrupt();
        }
        if (handler != null) {
            handler.removeCallbacks(showDataRunable);
        }
    }

    /**
     * Must run before any use of these views in initData. Only stop and back use the activity as
     * their click listener.
     */
    private void bindViews() {
        tv_hz = (TextView) findViewById(R.id.tv_hz);
        tv_zengYi = (TextView) findViewById(R.id.tv_zengYi);
        linechart = (LineChart) findViewById(R.id.linechart);
        tv_bacK = (TextView) findViewById(R.id.tv_bacK);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        tv_Atufenxi = (TextView) findViewById(R.id.tv_Atufenxi);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(this);
        tv_bacK.setOnClickListener(this);
    }

    /**
     * Commands 6, 7 and 8 are sent in this order on the UI thread before reading starts.
     */
    public void sendAllOrder() {
        startSendOrder(6);
        startSendOrder(7);
        startSendOrder(8);
    }

    /**
     * 画布初始设置
     */
    private void setupChart(LineChart chart, int longi) {
        // Touch, drag and scale stay on, so the large chart can be zoomed. The marker view is
        // created here but stays hidden until marker drawing is enabled.
        chart.setDescription(null);
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        linechart.setDrawMarkerViews(false);
        chart.setBackgroundColor(longi);
        chart.getLegend().setEnabled(false);
        YAxis leftAxis = linechart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaxValue(2);
        leftAxis.setAxisMinValue(-2);
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // limit lines are drawn on top of data (not behind)
        leftAxis.setDrawLimitLinesBehindData(false);
        mv = new MyMarkerView(EcgDataActivity.this, R.layout.custom_marker_view);
        linechart.setMarkerView(mv);
        // getData binds its data set to this right axis with a fixed -100..100 range, while this
        // axis itself is not drawn.
        YAxis rightAxis = linechart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisMaxValue(100f);
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(-100f);
        rightAxis.setDrawGridLines(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(false);
        XAxis xl = chart.getXAxis();
        xl.setEnabled(false);

    }

    /**
     * 大波形画布设置
     */
    protected XYMultipleSeriesRenderer buildRenderer(int color,
                                                     PointStyle style, boolean fill) {
        // Builds a renderer holding one series renderer with line width 2 and the given colour,
        // point style and fill.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(color);
        r.setPointStyle(style);
        r.setLineWidth(2);
        r.setFillPoints(fill);
        renderer.addSeriesRenderer(r);
        return renderer;
    }

    /**
     * 心电大图事件监听
     */
    private void showBigEcg() {
        // Names are indexed like ecgcharts, so name[i] labels lead i.
        String name[] = new String[]{"Ⅰ", "Ⅱ", "Ⅲ", "AVR", "AVL", "AVF", "V"};
        for (int i = 0; i < ecgcharts.length; i++) {
            final int mynum = i;
            // A tap on any small chart toggles the view. In the large view the gain label is
            // clickable; returning to the grid makes it unclickable. setOnClickListener in
            // initData had made it clickable, so it stays clickable in the grid until the first
            // toggle.
            ecgcharts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEcgdrawingLayouts) {
                        ll_main.setVisibility(View.VISIBLE);
                        linechart.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        tv_zengYi.setClickable(false);
                        tv_zengYi.setText("增益："
                                + Zen[xZen % Zen.length] + "X");
                        isEcgdrawingLayouts = false;
                    } else {
                        num = mynum;
                        tv_zengYi.setClickable(true);
                        tv_zengYi.setText("增益："
                                + Zen[xZen % Zen.length] + "X");
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(name[mynum]);
                        linechart.setVisibility(View.VISIBLE);
                        ll_main.setVisibility(View.GONE);
                        isEcgdrawingLayouts = true;
                    }
                }
            });
        }
    }

    /**
     * 获取线性图所需数据
     */
    private LineData getData(int[] ecgitemp1) {
        // Each sample becomes an Entry at x = its index, so the large chart runs from 0 to the
        // series length minus 1 regardless of the series x values.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < ecgitemp1.length; i++) {
            xVals.add((i) + "");
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < ecgitemp1.length; i++) {
            float val = (float) ecgitemp1[i];
            yVals.add(new Entry(i, val));
        }

        LineDataSet lds; // 建立一个ILineDateSet容器
        lds = new LineDataSet(yVals, "DataSet 1"); // 设置折线讯息
        lds.setAxisDependency(YAxis.AxisDependency.RIGHT);// 设置所参照的Y轴 左或右
        lds.setFillColor(Color.BLACK);
        lds.setLineWidth(1f); // 线宽
        lds.setDrawCircles(false);
        lds.setColor(Color.BLACK);
        lds.setCubicIntensity(0.3f);// 折线弧度
        lds.setHighLightColor(Color.BLACK);
        lds.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(lds); // 提供你的计算处理过后的折线设置
        LineData data = new LineData(dataSets); // LineData 为折线讯息
        return data;
    }

    /**
     * Values strictly between -3 and 3 become 0. The rest are scaled and truncated toward zero;
     * for example h=40 with gain 0.5 and zengyilv 0.5 gives 10, and h=2 gives 0.
     */
    public int xjuchi(int h) {
        if (h < 3 && h > -3) {
            h = 0;
        }
        int a = (int) (h * (Zen[xZen % Zen.length]) * zengyilv);
        return a;
    }

    // 生成报告进度条，完成后关闭页面
    Runnable runnableProgressDoctorSuggestion = new Runnable() {
        // pro is recomputed from the dialog on each run, so its stored value carries nothing
        // between runs.
        int pro = 0;

        public void run() {
            // The first run is posted immediately and each later run follows 100 ms after the
            // previous one, so progress goes 10, 20 … 100 in ten runs, about 0.9 s, before the
            // dialog closes and the activity finishes.
            pro = progressDialog.getProgress() + 10;
            progressDialog.setProgress(pro);
            if (pro < 100) {
                progressDoctorSuggestionHandler.postDelayed(
                        runnableProgressDoctorSuggestion, 100);
            } else {
                progressDoctorSuggestionHandler
                        .removeCallbacks(runnableProgressDoctorSuggestion);
                progressDialog.setProgress(0);
                progressDialog.dismiss();
                EcgDataActivity.this.finish();
            }
        }

    };

}
