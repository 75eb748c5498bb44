/*
 * Records a short AMR voice clip or plays back an existing one inside a dialog, then hands the
 * file path and name to a listener. The "path" argument chooses the starting mode: an empty value
 * shows the record controls, and any other value shows the playback controls with that file
 * loaded. Tapping the start label records into a new timestamped file; a second tap or the
 * TimeCount timer stops it, initPlayer prepares the file, and playAudio wires the seek bar and a
 * 200 ms Handler loop. The texts of the start and tv4 labels hold the state that onClick switches
 * on. mRecorder and mediaPlayer are released and set to null between uses and rebuilt on demand.
 */
package com.fenvivel.xkt.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.utils.DateUtils;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制与播放或重新录制
 *
 */
public class AudioFragment extends DialogFragment implements View.OnClickListener {
    private MediaRecorder mRecorder;
    /**
     * Audio file path: first the "path" argument, then the path of each new recording; it is used
     * for playback and passed to the completion listener.
     */
    private String mFilePath;
    /**
     * Set only by setFileNameAndPath, so it stays null if the dialog opened on an existing path
     * and nothing was recorded.
     */
    private String mFileName;
    private TextView mAudio_start;
     private String mPath;

    private LinearLayout mAudio_ll;
    private TextView mAudio_tv1;
    private SeekBar mSeekBar;
    private TextView mAudio_tv2;
    private LinearLayout mAudio_ll1;
    private TextView mAudio_tv3;
    /**
     * Frame animation from the voice icon's background; playOrPause starts it, and completion,
     * re-record and onDestroy stop it.
     */
    private AnimationDrawable mRocketAnimation;

    private TextView mAudio_tv4;
    private RelativeLayout mAudio_rl;
    /**
     * Stops a recording on its own after about five seconds.
     */
    private TimeCount mTimeCount;
    private boolean isPlayAudio = false; //是否正在播放
    /**
     * Null whenever no file is loaded; onCompletion and re-record release and clear it, which also
     * ends the polling in runnable.
     */
    private MediaPlayer mediaPlayer;
    public static final String FILE_PATH = "FILE_PATH"; //文件路径key
    public static final String FILE_NAME = "FILE_NAME"; //文件名称key
    private ImageView mPlay_voice;

    private OnCompleteAudioListner mOnCompleteAudioListner;

    public void setOnCompleteAudioListner(OnCompleteAudioListner onCompleteAudioListner) {
        mOnCompleteAudioListner = onCompleteAudioListner;
    }

    /**
     * Called after dismiss() with the current path and name when the user taps tv4 while it reads
     * "完成".
     */
    public interface OnCompleteAudioListner {
        void onCompleteAudio(String path, String fileName);
    }


    /**
     * Attaches no arguments; the caller must set a Bundle with a "path" entry before the dialog is
     * shown, because initView reads getArguments() directly.
     */
    public static AudioFragment getInstance() {
        AudioFragment audioFragment = new AudioFragment();
        return audioFragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.audio_frag, null);
        initView(view);
        builder.setView(view);
        return builder.create();
    }

    private void initView(View view) {
        mAudio_ll = (LinearLayout) view.findViewById(R.id.audio_ll);
        mAudio_tv1 = (TextView) view.findViewById(R.id.audio_tv1);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mAudio_tv2 = (TextView) view.findViewById(R.id.audio_tv2);
        mAudio_ll1 = (LinearLayout) view.findViewById(R.id.audio_ll1);
        mAudio_tv3 = (TextView) view.findViewById(R.id.audio_tv3);
        mAudio_tv4 = (TextView) view.findViewById(R.id.audio_tv4);
        mAudio_start = (TextView) view.findViewById(R.id.audio_start);
        mPlay_voice = (ImageView) view.findViewById(R.id.voice_imageview);
        mAudio_rl = (RelativeLayout) view.findViewById(R.id.audio_rl);
        mPlay_voice.setBackgroundResource(R.drawable.imageview_anim);

        mRocketAnimation =(AnimationDrawable) mPlay_voice.getBackground();
        Bundle mBundle = getArguments();
        // An empty or absent value selects record mode; any other value opens playback mode on
        // that file.
        mFilePath = mBundle.getString("path");
        // The recorder is configured here, but it only gets its output file in startRecording.
        initMediaRecorder();
        // 5100 ms in total with 1000 ms ticks, so the countdown label starts at "5s" and onFinish
        // ends the recording.
        mTimeCount = new TimeCount(5100, 1000);
        if(TextUtils.isEmpty(mFilePath)){

            mAudio_rl.setVisibility(View.VISIBLE);
            mAudio_start.setVisibility(View.VISIBLE);
            mAudio_tv2.setVisibility(View.VISIBLE);
            mAudio_ll.setVisibility(View.GONE);
            mAudio_ll1.setVisibility(View.GONE);
            // The label text doubles as state: "完成" makes tv4 dismiss and report, and "重录" makes
            // it return to record mode.
            mAudio_tv4.setText("完成");
        }else{
            mAudio_rl.setVisibility(View.GONE);
            mAudio_ll.setVisibility(View.VISIBLE);
            mAudio_ll1.setVisibility(View.VISIBLE);
            mAudio_tv2.setVisibility(View.GONE);
            mAudio_tv4.setText("重录");
            mAudio_start.setVisibility(View.GONE);
            initPlayer(mFilePath);
            // Resets the start label so that, after a re-record, its next tap starts a new
            // recording.
            mAudio_start.setText("开始");
        }
        initListener();
    }

    private void initListener() {
        mAudio_start.setOnClickListener(this);
        mAudio_tv3.setOnClickListener(this);
        mAudio_tv4.setOnClickListener(this);
    }

    /**
     * Releases any earlier player so only one is held. prepare() runs synchronously, so the player
     * is ready for start() when this returns.
     */
    private void initPlayer(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            playAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the seek bar and the progress loop but does not start playback; playOrPause does
     * that. Progress and max are in milliseconds, so dragging to 1500 seeks 1.5 s in.
     */
    private void playAudio() {
        if (mediaPlayer != null) {
            mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            mSeekBar.setMax(mediaPlayer.getDuration());
        }
        //设置拖动进度条监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //进度改变时触发
                //如果是拖动引起的进度改变
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        mAudio_tv1.setText(DateUtils.timeParse(mediaPlayer.getCurrentPosition()));
        handler.post(runnable);
        // After playback ends the player is released and cleared, so a replay needs a fresh player
        // from initPlayer, which the audio_tv3 case builds.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mRocketAnimation.stop();
                mediaPlayer = null;
            }
        });
    }
    /**
     * 方法描述：开始播放已准备好的录音
     *
     */
    public void playOrPause() {
        try {
            if (mediaPlayer != null) {
                // initPlayer() prepares synchronously, so start right away
                mediaPlayer.start();
                mRocketAnimation.start();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //更新进度条
    public Handler handler = new Handler();
    /**
     * Reposts itself every 200 ms on the handler while mediaPlayer is non-null, so the loop ends
     * by itself after completion or re-record.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    String time = DateUtils.timeParse(mediaPlayer.getCurrentPosition());
                    mAudio_tv1.setText(time);
                    mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    mSeekBar.setMax(mediaPlayer.getDuration());
                    handler.postDelayed(runnable, 200);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_start:
                // The label text is the recording state: "开始" starts a recording, and any other
                // text ("结束") stops it.
                String s = mAudio_start.getText().toString();
                if (s.trim().equals("开始")) {
                    mAudio_start.setText("结束");
                    startRecording();   //开始录音
                } else {
                    mAudio_rl.setVisibility(View.GONE);
                    mAudio_ll.setVisibility(View.VISIBLE);
                    mAudio_ll1.setVisibility(View.VISIBLE);
                    mAudio_tv2.setVisibility(View.GONE);
                    mAudio_start.setVisibility(View.GONE);
                    // Cancels the countdown so its onFinish does not later reload the player for a
                    // recording that is already stopped.
                    mTimeCount.cancel();
                    stopRecording(); //结束录音
                    // stopRecording finalizes the file before initPlayer opens it, so this order
                    // must stay.
                    initPlayer(mFilePath);
                    mAudio_start.setText("开始");
                }
                break;
            case R.id.audio_tv3:
                //播放录音
                initPlayer(mFilePath);
                playOrPause();
                break;
            case R.id.audio_tv4:
                if (mAudio_tv4.getText().toString().trim().equals("重录")) {
                    //重新录制
                    mAudio_rl.setVisibility(View.VISIBLE);
                    mAudio_start.setVisibility(View.VISIBLE);
                    mAudio_tv2.setVisibility(View.VISIBLE);
                    mAudio_ll.setVisibility(View.GONE);
                    mAudio_ll1.setVisibility(View.GONE);
                    mAudio_tv4.setText("完成");
                    mRocketAnimation.stop();
                    // Clearing the player also ends the runnable's 200 ms loop, which checks for
                    // null.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } else {
                    // Reports the latest recorded path, or the path passed in if nothing was
                    // recorded.
                    dismiss();
                    if (mOnCompleteAudioListner != null) {
                        mOnCompleteAudioListner.onCompleteAudio(mFilePath, mFileName);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * AMR-NB is defined as 8000 Hz mono, which matches the rate and channel count set below.
     */
    private void initMediaRecorder() {
        mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // 设置声音编码的格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setAudioChannels(1); // 设置录制的音频通道数
        mRecorder.setAudioSamplingRate(8000); // 设置录制的音频采样率
        mRecorder.setAudioEncodingBitRate(16000); // 设置录音的声音比特率
    }

    /**
     * 方法描述：开始录音
     *
     * @see AudioFragment onClick()
     */
    private void startRecording() {
        // The countdown starts before the recorder is prepared, so the five-second limit includes
        // preparation time.
        mTimeCount.start();
        //获取文件名和路径
        setFileNameAndPath();
        // the recorder is released after each recording, so re-create it for a new one
        if (mRecorder == null) {
            initMediaRecorder();
        }
        // MediaRecorder accepts the output file only after the output format is set and before
        // prepare(), so each recording sets its own file here and not in initMediaRecorder.
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e("RecordingActivity", "prepare() failed");
        }
    }

    /**
     * 方法描述：设置文件名及文件路径
     *
     */
    private void setFileNameAndPath() {
        // A millisecond timestamp keeps the names of successive recordings distinct.
        mFileName = System.currentTimeMillis() + ".amr";
        mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecorder/" + mFileName;
        File file = new File(mFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    /**
     * 方法描述：停止录音
     *
     * @see AudioFragment onClick()
     */
    private void stopRecording() {
        // stop() throws IllegalStateException if the recorder never started, for example when the
        // dialog closes without a recording; ignoring it lets release() still run. Setting the
        // field to null makes startRecording build a fresh recorder.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops any recording, the countdown and playback, so neither the microphone nor a player
        // stays in use once the dialog is gone.
        stopRecording();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mRocketAnimation.stop();
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Automatic stop when time runs out: shows the playback controls, finalizes the file
            // and loads it, as the manual stop in onClick does.
            mAudio_ll.setVisibility(View.VISIBLE);
            mAudio_ll1.setVisibility(View.VISIBLE);
            mAudio_tv2.setVisibility(View.GONE);
            mAudio_start.setVisibility(View.GONE);
            stopRecording(); //结束录音
            initPlayer(mFilePath);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder: 4100 ms left shows "4s".
            mAudio_tv2.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
