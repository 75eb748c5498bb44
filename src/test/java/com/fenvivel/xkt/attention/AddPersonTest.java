/*
 * Drives the add-person screen, opened from the home page's "+", against the test cloud: once with
 * the device number typed and once with it scanned from a QR code. Each test sets up two members
 * with bound devices through CareRun, logs the first one in, and catches the intent the "+" starts
 * before AppStart opens it. The typed path checks the refusals, the follow stored on the server
 * and the home page's next arrow that then appears. The scan path feeds the capture screen a
 * made-up camera frame and hands the decoded number back to the add screen.
 */
package com.fenvivel.xkt.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.attention.activity.AddPersonActivity;
import com.fenvivel.xkt.common.activity.MainActivity;
import com.fenvivel.xkt.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Following a person by the number of his device, typed or scanned, from the home "+".
 */
public class AddPersonTest extends CareRun {

    private static final String ME = "13900000001";
    private static final String FATHER = "13900000002";
    private static final String FATHERS_WATCH = "860000000000002";

    @Test
    public void homePlusFollowsThePersonWhoseDeviceNumberIsTyped() {
        String me = person(ME, "小王", "", "860000000000001", "");
        String father = person(FATHER, "老王", "", FATHERS_WATCH, "");
        MainActivity main = logIn(ME);
        Intent request = openAddPerson(main);
        AddPersonActivity add = (AddPersonActivity) AppStart.open(request);

        // Tapping next with the IMEI field empty must be refused with a prompt, before any lookup.
        click(add, R.id.btn_add_next);
        awaitToast("请输入设备IMEI号");
        // No member bound this number, so the server refuses it and the screen stays open for
        // another try.
        type(add, R.id.et_imei, "860000000000099");
        click(add, R.id.btn_add_next);
        awaitToast("设备不存在");
        assertFalse(add.isFinishing());

        type(add, R.id.et_imei, FATHERS_WATCH);
        type(add, R.id.et_alias, "父亲");
        click(add, R.id.btn_add_next);
        // The screen finishes only once the follow succeeds, and the caller reads its result code.
        await(add::isFinishing);
        assertEquals(11, shadowOf(add).getResultCode());
        // The follow is read back as (member, follower) = (father, me), and its relation is the
        // alias typed above.
        assertEquals("父亲", app(me, "healthCloud.app.followerDetail", "member_id", father, "follower_id", me)
                .getAsJsonObject("biz").get("relationDesc").getAsString());

        // Robolectric does not deliver results by itself, so the result is passed to the main
        // screen, whose home page then shows the arrow to page through followed people.
        returnResult(main, request, add);
        View next = home(main).getView().findViewById(R.id.ivNext);
        await(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        // With one follow, the arrow pages to that person and the header shows his nickname.
        assertEquals("老王", ((TextView) home(main).getView().findViewById(R.id.tv_mypersoninfo)).getText().toString());
    }

    @Test
    public void aScannedQrCodeGivesTheDeviceNumber() {
        person(ME, "小王", "", "860000000000001", "");
        person(FATHER, "老王", "", FATHERS_WATCH, "");
        AddPersonActivity add = (AddPersonActivity) AppStart.open(openAddPerson(logIn(ME)));

        click(add, R.id.tv_zxing);
        Intent request = started(CaptureActivity.class);
        // The permission is granted before the capture screen is created.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = (CaptureActivity) AppStart.open(request);
        SurfaceView preview = capture.findViewById(R.id.sv_preview);
        // The fake surface never reports itself, so each registered callback is told the surface
        // exists, and the camera is read only after that.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        // The frame must have the preview size the camera reports, so its luma plane lines up with
        // what the decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(FATHERS_WATCH, size.width, size.height));
        assertTrue(capture.isFinishing());

        // The result goes back to the add screen, whose IMEI field then holds the decoded text.
        returnResult(add, request, capture);
        assertEquals(FATHERS_WATCH, ((TextView) add.findViewById(R.id.et_imei)).getText().toString());
        click(add, R.id.btn_add_next);
        await(add::isFinishing);
    }

    /** Taps the home page's "+"; the add-person screen it starts, not opened. */
    private static Intent openAddPerson(MainActivity main) {
        // The header name is filled only after the home page has loaded the profile; tapping "+"
        // earlier is not relied on.
        await(() -> !((TextView) home(main).getView().findViewById(R.id.tv_mypersoninfo)).getText().toString().isEmpty());
        home(main).getView().findViewById(R.id.rl_add_person).performClick();
        return started(AddPersonActivity.class);
    }

    /** A camera preview frame (NV21) showing the QR code of the text, black on white. */
    private static byte[] frame(String text, int width, int height) {
        try {
            // The writer scales the code to fill the whole width by height.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            // NV21 is a full-size Y plane followed by an interleaved V/U plane at half size each
            // way, so a 640x480 frame takes 307200 + 153600 = 460800 bytes.
            byte[] frame = new byte[width * height * 3 / 2];
            // 128 is neutral chroma, so the V/U plane carries no colour and only luma matters.
            Arrays.fill(frame, (byte) 128);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only the Y plane is written: dark modules as 0 and light ones as 255.
                    frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
            return frame;
        } catch (Exception e) {
            // encode declares a checked WriterException, which is wrapped here.
            throw new IllegalStateException(e);
        }
    }
}
