/*
 * Connects over Bluetooth to the device whose address arrives in the "address" extra, sends
 * commands 6, 7 and 9, then reads framed packets on a background thread and shows a temperature
 * value. initData checks the adapter, asks the user to turn it on when it is off (onActivityResult
 * reruns initData), and starts a worker that connects, sends the commands and launches readstream.
 * The reader saves each raw frame body to a cache file, keeps the latest temperature in temp2 and
 * posts showDataRunable every WAITNUM frames. The Stop button and the back key both go through
 * stopThread and remove pending UI posts.
 */
package com.fenvivel.xkt.health.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.fenvivel.xkt.jkb.BluetoothCommands;
import com.fenvivel.xkt.jkb.BluetoothConnectThread;
import com.fenvivel.xkt.jkb.utils.DataHandler;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TempActivity extends CustomActivity implements View.OnClickListener {
    private RelativeLayout rlChooseMember;
    private TextView stop;
    private InputStream inputStream;
    private OutputStream outputStream1;
    private boolean checkConnected = false;
    private boolean testing = false;
    /**
     * head1 holds the raw read() result, so -1 means end of stream; head2 is masked with 0xFF, so
     * a -1 there becomes 255 and simply fails the 0xaa test.
     */
    private int head1 = 0, head2 = 0;
    private BluetoothSocket socket;
    private ProgressDialog progressDialog;
    private BluetoothConnectThread bluetoothConnectThread;
    private SharedPreferences pref;
    private TextView tv_spo;
    private int bovalue;
    /**
     * Written by the reader thread and read on the UI thread by showDataRunable.
     */
    private float temp2;
    /**
     * With 50 frames per refresh and a 20 ms pause after each frame, the label changes at most
     * about once a second.
     */
    private int WAITNUM = 50;
    private int WAITTIME = 20;
    /**
     * Built when the activity object is created, so posted runnables run on that thread's looper,
     * the one that may touch tv_spo.
     */
    private Handler handler = new Handler();
    private File filepath;
    private Button btnSave;
    /**
     * Filled from the request-code-4 result; it stays "" until a member is chosen.
     */
    private String memberId = "";

    @Override
    protected void destroyTasks() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.temp_activity;
    }

    @Override
    protected void initViews() {
        stop = (TextView) findViewById(R.id.stop);
        tv_spo = (TextView) findViewById(R.id.tv_spo);
        btnSave = (Button) findViewById(R.id.btn_save);
        rlChooseMember = (RelativeLayout) findViewById(R.id.rl_choose_member);
    }

    @Override
    protected void initViewsListener() {
        stop.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        rlChooseMember.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String address = getIntent().getStringExtra("address");
        bluetoothConnectThread = new BluetoothConnectThread(address);
        if (!bluetoothConnectThread.checkBtAdapterExists()) {
            finish();
            return;
        }
        // Request code 1 comes back to onActivityResult, which calls initData again on RESULT_OK,
        // so the whole sequence reruns.
        if (!bluetoothConnectThread.checkBtAdapterEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
            return;
        }
        // The null check stops a second pass through initData from creating a second dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在连接设备...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        // Only the dialog and the toast are posted back to the UI thread; connect() and the three
        // command writes run on the worker thread while the progress dialog is shown.
        final BluetoothConnectThread connectThread = bluetoothConnectThread;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // connect() blocks on this worker thread; a null socket is taken as a failed
                // connection.
                socket = connectThread.connect();
                if (socket != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });
                    // The read loop runs only while checkConnected is true, so it must be set
                    // before readstream starts.
                    checkConnected = true;
                    // All three commands are written before readstream opens the input stream, and
                    // testing is set so showDataRunable will update the label.
                    sendAllOrder();
                    testing = true;
                    readstream();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Toast.makeText(TempActivity.this, "连接设备失败，请尝试再次连接。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 依次发送指令6，7，9
     */
    void sendAllOrder() {
        startSendOrder(6);
        startSendOrder(7);
        startSendOrder(9);
    }

    /**
     * 接受数据的方法
     */
    void readstream() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as 21 zeros; when DataHandler.check fails, the previous datas is reused,
                // and only a null result from handle skips a frame.
                int[] datas = new int[21];
                // Starting at 1, the first post comes on the 50th frame; pt is then reset to 0 and
                // incremented to 1, so later posts come every 50 frames.
                int pt = 1;
                // Each frame body is 23 bytes and follows the two header bytes 0x55 0xAA.
                byte[] readbytes = new byte[23];
                int[] data = new int[23];
                FileOutputStream bfos = null;
                try {
                    inputStream = socket.getInputStream();
                    if (inputStream == null) {
                        return;
                    }
                    // HH is the 24-hour field, so runs at 09:05 and 21:05 on the same day get
                    // different file names.
                    SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.CHINA);
                    Date curDate = new Date();//获取当前时间
                    String str = sformat.format(curDate);
                    filepath = new File(getCacheDir().getPath(), "EasyHealth" + str + ".sav");
                    // Opened in append mode, so a second run in the same minute adds to the same
                    // file.
                    bfos = new FileOutputStream(filepath, true);
                    head1 = inputStream.read();
                    while (head1 != -1 && checkConnected) {
                        if (head1 == 0x55) {
                            // The byte after 0x55 is consumed either way; if it is not 0xaa,
                            // scanning goes on with the byte read at the bottom of the loop.
                            head2 = inputStream.read() & 0xFF;
                            if (head2 == 0xaa) {
                                try {
                                    // readFully blocks until all 23 bytes arrive; an end of stream
                                    // mid-frame breaks the loop.
                                    new DataInputStream(inputStream).readFully(readbytes);
                                } catch (EOFException e) {
                                    break;
                                }
                                // Raw bytes are saved before DataHandler.check, so frames that
                                // fail the check are still written.
                                bfos.write(readbytes);
                                // Masking turns signed bytes into 0–255, e.g. byte -86 becomes
                                // 170.
                                for (int i = 0; i < 23; i++) {
                                    data[i] = readbytes[i] & 0xFF;
                                }
                                if (DataHandler.check(data)) {
                                    datas = DataHandler.handle(data);
                                }
                                if (datas == null) {
                                    // This read is needed because continue skips the read at the
                                    // bottom of the loop; without it head1 would still be 0x55
                                    // from this frame.
                                    head1 = inputStream.read();
                                    continue;
                                }
                                // datas[2] selects the reading type; only type 15 changes a field
                                // that the UI shows.
                                switch (datas[2]) {
                                    case 13:
                                        int spo = datas[5];
                                        break;
                                    case 15:
                                        // Offset by 200 and scaled by a tenth, e.g. datas[5] = 165
                                        // gives (165 + 200) / 10 = 36.5.
                                        temp2 = (float) ((datas[5] + 200D) / 10D);
                                        break;
                                    default:
                                        break;
                                }
                                if ((pt % WAITNUM) == 0) {
                                    handler.post(showDataRunable);
                                    pt = 0;
                                }
                                pt++;
                                try {
                                    // The pause runs only after a frame with a full 0x55 0xAA
                                    // header.
                                    Thread.sleep(WAITTIME);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        head1 = inputStream.read();
                    }
                    inputStream.close();
                    bfos.flush();
                    bfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("BloodActivity-Blucon:", e.getMessage());
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_member:
                // The chosen member comes back under request code 4 and is read in
                // onActivityResult.
                startActivityForResult(new Intent(this, ChooseMemberActivity.class), 4);
                break;
            case R.id.stop:
                // testing is cleared first, so a runnable that is already queued leaves the label
                // unchanged.
                testing = false;
                handler.removeCallbacks(showDataRunable);
                if (bluetoothConnectThread != null) {
                    // Command 2 is written before stopThread cancels the connection thread.
                    startSendOrder(2);
                    stopThread();
                    if (bovalue == 0 || bovalue == 0) {
                        Toast.makeText(this, "您停止了此次测量", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    // With no connection thread there is nothing to stop, so the screen just
                    // closes.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initData();
            } else {
                finish();
            }
        }
        if (requestCode == 4) {
            try {
                // The result Intent can be null, for example when the chooser is closed with no
                // result; the catch then leaves memberId as it was.
                memberId = data.getStringExtra("info");
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the cleanup below runs after that call.
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
        handler.removeCallbacks(showDataRunable);
        stopThread();
    }

    /**
     * 发送指令
     *
     * @param cmdkey 指令编号
     */
    void startSendOrder(int cmdkey) {
        Log.e("发送指令", "!!");
        try {
            // The output stream is fetched on every call; an IOException is only printed, so
            // sendAllOrder goes on to the next command.
            outputStream1 = socket.getOutputStream();
            byte[] command = new BluetoothCommands().getBluetoothCommand(cmdkey, this);
            outputStream1.write(command);
            outputStream1.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void stopThread() {
        if (bluetoothConnectThread != null) {
            bluetoothConnectThread.cancel();
            // The field is cleared before interrupt, so a later Stop click finds it null and goes
            // to the branch that only finishes.
            BluetoothConnectThread moribund = bluetoothConnectThread;
            bluetoothConnectThread = null;
            moribund.interrupt();
        }
        if (handler != null)
            handler.removeCallbacks(showDataRunable);
    }

    /**
     * Shows "0" when temp2 is exactly zero; otherwise it shows the float's string form, e.g. 36.5
     * shows "36.5".
     */
    Runnable showDataRunable = new Runnable() {// 定时更新主界面
        @Override
        public void run() {
            if (testing) {
                tv_spo.setText(temp2 == 0 ? "0" : temp2 + "");
            }
        }
    };

}
