/*
 * Scans QR codes from the rear camera preview. The camera opens only once both a preview surface
 * and camera permission exist. onResume and surfaceCreated both try to open it, and whichever
 * comes second succeeds. Each preview frame is decoded with zxing. The first successful decode
 * releases the camera and finishes the activity with the text as a result. The camera is released
 * in onPause and on destroy; if permission is refused or opening fails, a toast is shown and the
 * activity closes.
 */
package com.fenvivel.xkt.zxing.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 二维码扫描：相机预览的每一帧交给 zxing 识别，识别成功后以 RESULT_OK 返回，extra "result" 为码的内容。
 */
public class CaptureActivity extends CustomActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Matches the permission answer to this request.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView mSvPreview;
    /**
     * Set only while the SurfaceView's surface exists; the preview cannot start without it.
     */
    private boolean mHasSurface = false;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int loadLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        mSvPreview = (SurfaceView) findViewById(R.id.sv_preview);
    }

    @Override
    protected void initViewsListener() {
        mSvPreview.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        // 授权后回到 onResume 再打开相机
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial ends the screen; when permission is granted, the camera opens on the next
        // onResume.
        if (requestCode == REQUEST_CAMERA && !hasCameraPermission()) {
            showToast(getString(R.string.dialog_permission_camera));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the camera, which onResume opens again.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void destroyTasks() {
        releaseCamera();
    }

    /**
     * 预览需要 surface 和相机权限，两者都有时才打开
     */
    private void openCamera() {
        // Both onResume and surfaceCreated call this, so the guard makes a second call do nothing.
        if (mCamera != null || !hasCameraPermission()) {
            return;
        }
        try {
            mCamera = Camera.open();
            // The preview size is read once here; onPreviewFrame needs it to read the frame bytes.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            // 竖屏显示后置摄像头的画面
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSvPreview.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // 没有后置摄像头（open 返回 null）、相机被占用或无法预览
            e.printStackTrace();
            // Releasing the camera here frees one that opened but could not start its preview.
            releaseCamera();
            showToast(getString(R.string.dialog_permission_camera));
            finish();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame arrives after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览帧是 NV21 格式，前 宽×高 字节即亮度，直接交给 zxing
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Uses the whole frame with no crop or mirroring, in the camera's own width and height.
        // The display rotation does not change the callback data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewSize.width,
                mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false);
        try {
            // decode throws a ReaderException subtype when the frame holds no readable code.
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Releasing first stops further frames from being decoded after the result is taken.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // 这一帧里没有识别出二维码，等下一帧
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // This covers the case where onResume ran before the surface existed.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is released in onPause, not here.
        mHasSurface = false;
    }
}
