/*
 * Connects to a Bluetooth device whose address arrives in the "address" intent extra, sends it
 * start commands and shows the value it streams back. initData connects on a worker thread, then
 * on the UI thread sends the sendAllOrder commands and starts readstream, which needs the socket
 * to be set first. readstream parses framed packets on its own thread, appends the raw bytes to a
 * cache file, stores the value in bovalue and posts showDataRunable through handler. The stop
 * button, the back key and destroyTasks all go through stopThread.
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

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpoActivity extends CustomActivity implements View.OnClickListener{

	private TextView stop;
	private Button btnSave;
	private TextView tv_spo;

	private BluetoothSocket socket;
	private BluetoothConnectThread bluetoothConnectThread;
	private InputStream inputStream;
	private OutputStream outputStream1;
	/**
	 * Set true once the socket is open; the read loop runs only while it is true and tests it only
	 * after each byte read returns.
	 */
	private boolean checkConnected = false;
	/**
	 * Gates showDataRunable, so an update posted before stop set this false no longer changes the
	 * text.
	 */
	private boolean testing = false;
	private int head1 = 0;
	private int head2 =0;
	private File filepath;
	/**
	 * Element 5 of the last handled frame of type 7; it is written on the reader thread and read
	 * on the UI thread. Zero makes stop close the screen.
	 */
	private int bovalue;
	/**
	 * With WAITTIME of 20 ms per frame, 50 frames take at least 50 × 20 = 1000 ms, so the display
	 * refreshes about once a second at most.
	 */
	private int WAITNUM=50; //每1秒显示一次
	private int WAITTIME=20;//每次睡眠20毫秒
	private Handler handler = new Handler();
	private String memberId="";
	private SharedPreferences pref;
	private RelativeLayout rlChooseMember;

	Runnable showDataRunable = new Runnable() {
		@Override
		public void run() {
			if (testing) {
				tv_spo.setText(bovalue==0?"0%":bovalue+"%");

			}
		}
	};
	@Override
	protected int loadLayout() {
		return R.layout.spo_activity;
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



	private ProgressDialog	progressDialog;

	@Override
	protected void initData() {

		Intent intent = getIntent();
		String address = intent.getStringExtra("address");
		bluetoothConnectThread = new BluetoothConnectThread(address);
		if (!bluetoothConnectThread.checkBtAdapterExists()) {
			finish();
			return;
		}
		// With request code 1, onActivityResult calls initData again on RESULT_OK, so setup
		// restarts from the adapter checks.
		if (!bluetoothConnectThread.checkBtAdapterEnabled()) {
			startActivityForResult(
					new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
			return;
		}
		// 弹出进度
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("正在连接设备...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				socket = bluetoothConnectThread.connect();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (socket != null) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							checkConnected = true;
							sendAllOrder();
							testing = true;
							readstream();
						} else {
							finish();
							Toast.makeText(SpoActivity.this,
									"连接设备失败，请尝试再次连接。", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Sends command codes 6, 7 and 15 in that order; the bytes for each code come from
	 * BluetoothCommands.
	 */
	void sendAllOrder() {
		startSendOrder(6);
		startSendOrder(7);
		startSendOrder(15);
	}

	/**
	 * Starts a reader thread that looks for the header bytes 0x55 then 0xAA, reads the 23-byte
	 * body after them and saves every body to the cache file, even when it fails
	 * DataHandler.check.
	 */
	void readstream() {
		new Thread(new Runnable() {
			// When a frame fails the check, the previous datas is reused below.
			int datas[] = new int[21];
			// Starts at 1, so the first post happens on the 50th frame; then it resets to 0 and is
			// incremented back to 1.
			int pt=1;
			byte readbytes[] = new byte[23];
			int data[] = new int[23];
			@Override
			public void run() {
				FileOutputStream fos = null;
				try {
					inputStream = socket.getInputStream();
					if (inputStream != null) {
						// "HH" is a 24-hour clock, and the file is opened for append. A run at
						// 09:30 and one at 21:30 on the same day therefore write to different files.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd-HH-mm", Locale.CHINA);
						String date = simpleDateFormat.format(new Date());
						// 根据日期的保存文件名
						filepath = new File(SpoActivity.this.getCacheDir().getPath(), "EasyHealth"
								+ date + ".sav");
						// 数据流的保存文件
						fos = new FileOutputStream(filepath,
								true);
						// read() 返回 0~255，流结束时返回 -1
						head1 = inputStream.read();
						while (head1 != -1 && checkConnected) {
							if (head1 == 0x55) {
								// Masking turns an end-of-stream -1 into 0xFF, which fails the
								// 0xAA test; the read at the bottom of the loop then returns -1
								// and ends it.
								head2 = inputStream.read() & 0xFF;
								if (head2 == 0xAA) {
									// readFully blocks until all 23 bytes arrive and throws an
									// IOException if the stream ends first.
									new DataInputStream(inputStream).readFully(readbytes);//存入readbytes数组中
									fos.write(readbytes);
									// Turns signed bytes into 0 to 255, e.g. byte -86 becomes 170.
									for (int i = 0; i < 23; i++) {
										data[i] = readbytes[i] & 0xFF;
									}
									boolean flag = DataHandler.check(data);
									if (flag) {// 通过
										datas = DataHandler.handle(data);
									}
									if (datas != null) {

										int dataType = datas[2];
										if (dataType != 0) {
											if (dataType == 7) {
												bovalue = (datas[5]);

											}
										}

										//在主线程中每秒更新一次显示
										if((pt%WAITNUM)==0){
												handler.post(showDataRunable);
												pt=0;
										}
										pt++;
										//线程睡眠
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

						// When an IOException skips these lines, the finally block closes the
						// streams instead.
						inputStream.close();
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("BloodActivity-Blucon:", e.getMessage());
				} finally {
					closeQuietly(inputStream);
					closeQuietly(fos);
				}
			}
		}).start();

	}

	@Override
	protected void destroyTasks() {
		stopThread();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Sends code 2 and tears down the connection; with no value received it reports the
			// stop and closes, otherwise the last value stays on screen.
			case R.id.stop:{
				testing = false;
				handler.removeCallbacks(showDataRunable);
				if (bluetoothConnectThread != null) {
					startSendOrder(2);
					stopThread();
					if(bovalue==0){
							Toast.makeText(SpoActivity.this, "您停止了此次测量", Toast.LENGTH_SHORT).show();
							finish();
						return;
					}
				}else {
					finish();
				}
			}
				break;
			case R.id.btn_save:
				break;
			case R.id.rl_choose_member:
				Intent intent = new Intent(SpoActivity.this, ChooseMemberActivity.class);
				startActivityForResult(intent, 4);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					initData();
				} else {
					finish();
				}
				break;
			case 4:
				try {
					// Any exception here, such as from a null data intent, is swallowed and
					// memberId keeps its old value.
					memberId = data.getStringExtra("info");
				} catch (Exception e) {
				}
				break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("按下了back键   onBackPressed()");
		handler.removeCallbacks(showDataRunable);
		stopThread();
	}

	/**
	 * Gets the socket's output stream on each call; an IOException is printed and the command is
	 * dropped.
	 */
	void startSendOrder(int code) {

		Log.e("发送指令", "!!");
		try {
			outputStream1 = socket.getOutputStream();
			BluetoothCommands cmd = new BluetoothCommands();
			byte[] orderBytes = cmd.getBluetoothCommand(code, this);
			outputStream1.write(orderBytes);
			outputStream1.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clears the field before interrupting, so later calls and the stop button see null and skip
	 * this part.
	 */
	void stopThread() {
		if (bluetoothConnectThread != null) {
			bluetoothConnectThread.cancel();
			Thread thread = bluetoothConnectThread;
			bluetoothConnectThread = null;
			thread.interrupt();
		}
		if(handler!=null){
				handler.removeCallbacks(showDataRunable);
		}
	}

}
