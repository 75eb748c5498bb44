/*
 * Connects to a Bluetooth blood-pressure device whose address comes from the launching intent,
 * reads its frames on background threads, and fills the systolic and diastolic fields, which are
 * then uploaded for a chosen member. initData starts a connect thread; once a socket is obtained
 * it writes four commands through startSendOrder, sets testing, and starts readstream. readstream
 * parses frames headed by 0x55 0xAA, stores readings in fields shared with showDataRunable, and
 * appends raw frames to a cache file. Every WAITNUM processed frames the handler runs
 * showDataRunable on the UI thread. Saving needs both fields plus a memberId from
 * ChooseMemberActivity; leaving sends command 2 and calls stopThread.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.jkb.BluetoothCommands;
import com.fenvivel.xkt.jkb.BluetoothConnectThread;
import com.fenvivel.xkt.jkb.utils.DataHandler;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.utils.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * 蓝牙血压计界面
 * */
public class InputNibpActivity extends CustomTitleActivity implements
        View.OnClickListener {

    /**
     * Holds the device address and performs the blocking connect(); stopThread treats it as a
     * Thread, cancels it and interrupts it.
     */
    private BluetoothConnectThread bluetoothConnectThread;
    /**
     * Set on the connect thread once a socket exists; the read loop keeps going only while it is
     * true.
     */
    private boolean checkConnected = false;
    private BluetoothAdapter defaultAdapter;
    private ProgressDialog progressDialog;
    private OutputStream outputStream1;
    private OutputStream outputStream;
    private SharedPreferences pref;
    private int bppulse;

    /**
     * Null until connect() succeeds; written on the connect thread, then used by readstream and
     * startSendOrder.
     */
    BluetoothSocket socket;
    private String[] listaddress;

    private InputStream inputStream;
    private TextView stop;
    /**
     * Gates showDataRunable, so no field is filled before the startup commands have been sent.
     */
    private boolean testing = false;
    private int head1 = 0;
    private int head2 = 0;
    /**
     * WAITNUM frames pass between UI refreshes and each frame is followed by a WAITTIME ms sleep,
     * so 50 × 20 ms puts at least about one second between refreshes.
     */
    private int WAITNUM = 50;
    private int WAITTIME = 20;
    /**
     * Written by the reader thread and read on the UI thread; 0 means nothing received yet, and
     * showDataRunable skips that value.
     */
    private int bphigh = 0;
    private int bplow = 0;
    private int bpcuff = 0;
    private int bpavg = 0;
    private File filepath;
    private String[] namelist;
    private String address;
    private LinearLayout llTitle;
    private Button btnSave;
    private EditText etDdp;
    private EditText etSdp;
    private android.content.SharedPreferences.Editor editor;
    private RelativeLayout rlChooseMember;
    /**
     * Created with the activity, so posted runnables execute on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Stays empty until the picker returns; updataNibp refuses to upload while it is empty.
     */
    private String memberId = "";

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etSdp = (EditText) findViewById(R.id.et_sbp);
        etDdp = (EditText) findViewById(R.id.et_dbp);
        btnSave = (Button) findViewById(R.id.btn_save);
        rlChooseMember = (RelativeLayout) findViewById(R.id.rl_choose_member);
    }

    @Override
    protected void initViewsListener() {
        btnSave.setOnClickListener(this);
        rlChooseMember.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        try {
            String bloodpressurestr = getIntent().getStringExtra("address");
            bluetoothConnectThread = new BluetoothConnectThread(bloodpressurestr);
            // Without an adapter the screen closes immediately.
            if (!bluetoothConnectThread.checkBtAdapterExists()) {
                finish();
                return;
            }

            // The rest of setup is deferred: onActivityResult calls initData again when request 1
            // returns RESULT_OK.
            if (!bluetoothConnectThread.checkBtAdapterEnabled()) {
                startActivityForResult(new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                return;
            }
            // The null check stops a second initData call from opening a second dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("正在连接设备...");
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
            // A local copy keeps the connect thread's object fixed even if stopThread nulls the
            // field meanwhile.
            final BluetoothConnectThread btThread = bluetoothConnectThread;
            final Thread connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final BluetoothSocket connected = btThread.connect();
                    socket = connected;
                    if (connected != null) {
                        checkConnected = true;
                        // Commands are written before reading starts; readstream returns at once
                        // because it spawns its own thread, so this thread goes straight on to the
                        // UI callback.
                        sendAllOrder();
                        testing = true;
                        readstream();
                    }
                    // Dialog and toast calls must run on the UI thread; a null socket closes the
                    // screen with a failure toast.
                    InputNibpActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (connected != null) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            } else {
                                finish();
                                Toast.makeText(InputNibpActivity.this,
                                        "连接设备失败，请尝试再次连接。", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
                }
            });
            connectThread.start();
        } catch (Exception e) {

        }

    }


    /**
     * Four commands in a fixed order, each written and flushed separately; an IOException in one
     * is logged inside startSendOrder and the next is still sent.
     */
    void sendAllOrder() {
        startSendOrder(10);
        startSendOrder(6);
        startSendOrder(7);
        startSendOrder(1);
    }

    /**
     * The reader thread reuses the Runnable's own buffers for every frame, so only one frame is
     * held at a time.
     */
    void readstream() {
        Thread t = new Thread(new Runnable() {
            // Keeps the last handled result; a frame that fails DataHandler.check leaves datas
            // unchanged, so the previous reading is processed again.
            int datas[] = new int[21];
            int pt = 1;
            // Holds the 23 bytes that follow the two header bytes.
            byte[] readbytes = new byte[23];
            int[] data = new int[23];

            @Override
            public void run() {
                try {
                    inputStream = socket.getInputStream();
                    if (inputStream != null) {
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy-MM-dd-HH-mm", Locale.CHINA);
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = formatter.format(curDate);
                        // The file opens in append mode, and its name only goes down to the minute
                        // on a 24-hour clock. Sessions started in the same minute therefore write
                        // into the same file.
                        filepath = new File(getCacheDir().getPath(),
                                "EasyHealth" + str + ".sav");
                        FileOutputStream fostream = new FileOutputStream(
                                filepath, true);
                        try {

                        // read() already yields 0..255, or -1 at end of stream
                        head1 = inputStream.read();

                        while ((head1 != -1) && checkConnected) {
                            // Bytes are skipped until 0x55 is followed by 0xAA; after a mismatched
                            // second byte, the next read becomes the new first byte, so that
                            // second byte is never tested as a header start.
                            if (head1 == 0x55) {
                                // At end of stream read() gives -1, and -1 & 0xff is 255, which is
                                // not 0xAA; the following read returns -1 again and ends the loop.
                                head2 = inputStream.read() & 0xff;

                                if (head2 == 0xaa) {
                                    // Blocks until all 23 bytes arrive; a stream ending mid-frame
                                    // throws EOFException, which runs the finally block and is
                                    // logged by the outer catch.
                                    new DataInputStream(inputStream).readFully(readbytes);
                                    // The frame is logged before validation, so frames that fail
                                    // the check are saved too.
                                    fostream.write(readbytes);
                                    // Makes bytes unsigned, e.g. byte -1 becomes 255, before the
                                    // checksum and parsing.
                                    for (int i = 0; i < 23; i++) {
                                        data[i] = readbytes[i] & 0xff;
                                    }

                                    if (DataHandler.check(data)) {
                                        datas = DataHandler.handle(data);
                                    }

                                    if (datas != null) {
                                        // Index 2 picks which reading index 5 updates: 5 sets
                                        // bppulse, 8 bpcuff, 9 bphigh, 10 bplow, 11 bpavg; other
                                        // codes change no field.
                                        switch (datas[2]) {
                                            case 0:
                                                break;
                                            case 2:
                                                int temperature = datas[5];
                                                break;
                                            case 5:
                                                bppulse = datas[5];
                                                break;
                                            case 6:
                                                break;
                                            case 7:
                                                break;
                                            case 8:
                                                bpcuff = datas[5];
                                                break;
                                            case 9:
                                                bphigh = datas[5];
                                                break;
                                            case 10:
                                                bplow = datas[5];
                                                break;
                                            case 11:
                                                bpavg = datas[5];
                                                break;
                                        }
                                        // pt starts at 1, so the 50th processed frame posts the
                                        // refresh, then pt is reset to 0 and incremented back to
                                        // 1, repeating every 50 frames.
                                        if (pt % WAITNUM == 0) {
                                            handler.post(showDataRunable);
                                            pt = 0;
                                        }
                                        pt++;
                                        try {
                                            Thread.sleep(WAITTIME);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            head1 = inputStream.read();
                        }
                        } finally {
                            // The loop ends at end of stream, once checkConnected is false, or
                            // when a read fails. In each case the input stream and the capture
                            // file are closed.
                            try {
                                fostream.flush();
                                fostream.close();
                            } finally {
                                inputStream.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    // Read and file errors end this thread only; the activity remains open with
                    // whatever values were last shown.
                    e.printStackTrace();
                    Log.e("BloodActivity-Blucon:", e.getMessage());
                }
            }
        });
        t.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                updataNibp();
                break;
            case R.id.rl_choose_member:
                Intent intent = new Intent(this, ChooseMemberActivity.class);
                // Request code 4 is the one onActivityResult reads memberId from.
                startActivityForResult(intent, 4);
                break;
        }

    }

    /**
     * Checks systolic, then diastolic, then member; the first missing one shows its prompt and
     * nothing is sent.
     */
    private void updataNibp() {
        final String sbp = etSdp.getText().toString().trim();
        String dbp = etDdp.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(sbp)) {
            showToast(getString(R.string.input_nibp_max));
            return;
        }

        if (StringUtils.isNullOrEmpty(dbp)) {
            showToast(getString(R.string.input_nibp_min));
            return;
        }
        if (StringUtils.isNullOrEmpty(memberId)) {
            showToast("选择所测量的人");
            return;
        }

        // On success, sts "1" shows a confirmation and closes the screen, and any other sts shows
        // the server's rmk text; exceptions in the callback, such as a failed cast, are swallowed.
        YhApi.build().updataNibp(this, "", memberId, sbp,dbp , new VolleyInterface() {
            @Override
            protected void onFail(VolleyError error) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    BaseData baseData = (BaseData) object;
                    if (baseData.getSts().equals("1")) {
                        showToast(getString(R.string.save_success));
                        finish();
                    } else {
                        showToast(baseData.getRmk());

                    }
                } catch (Exception e) {
                }

            }

        });

    }

    /**
     * super.onBackPressed() runs first, and the cleanup after it still executes because finishing
     * is asynchronous.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
        handler.removeCallbacks(showDataRunable);
        if (socket != null) {
            // Command 2 is sent only if a socket was ever obtained.
            startSendOrder(2);
        }
        stopThread();

    }

    /**
     * Each call fetches the socket's output stream and builds the bytes with BluetoothCommands;
     * write errors are logged and swallowed, so callers always continue.
     */
    void startSendOrder(int type) {
        Log.e("发送指令", "!!");
        try {
            outputStream1 = socket.getOutputStream();
            BluetoothCommands bc = new BluetoothCommands();
            byte[] bb = bc.getBluetoothCommand(type, this);
            outputStream1.write(bb);
            outputStream1.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The field is nulled before interrupting, so a second call, as when destroyTasks follows
     * onBackPressed, does nothing to the thread; removing callbacks stops a queued refresh from
     * reaching views after teardown.
     */
    void stopThread() {
        if (bluetoothConnectThread != null) {
            bluetoothConnectThread.cancel();
            Thread dummy = bluetoothConnectThread;
            bluetoothConnectThread = null;
            dummy.interrupt();
        }
        if (handler != null) {
            handler.removeCallbacks(showDataRunable);
        }
    }

    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_input_nibp;
    }

    @Override
    protected void destroyTasks() {
        stopThread();
    }

    /**
     * Once a value is nonzero, every refresh overwrites that field with the latest reading,
     * replacing anything the user typed.
     */
    Runnable showDataRunable = new Runnable() {
        public void run() {
            if (testing) {

                if (bphigh != 0) {
                    etSdp.setText(String.valueOf(bphigh));
                }
                if (bplow != 0) {
                    etDdp.setText(String.valueOf(bplow));
                }

            }
        }
    };

    @Override
    public String getTitleName() {
        return getString(R.string.input_nibp);
    }

    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    /**
     * Request 4, the member picker, is read here. When the Bluetooth enable request (code 1)
     * succeeds, initData() runs again to connect. If the picker returns no data, the exception is
     * swallowed and memberId keeps its previous value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        }
        if (requestCode == 4) {
            try {
                memberId = data.getStringExtra("info");
            } catch (Exception e) {

            }
        }
    }
}
