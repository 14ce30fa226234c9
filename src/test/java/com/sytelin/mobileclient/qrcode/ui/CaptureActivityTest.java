package com.sytelin.mobileclient.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scanner the home page's scan button opens: camera frames with a QR code open what the code holds. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 preview frame of the camera's preview size showing the text as a QR code (or nothing). */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    private static CaptureActivity scan(String text) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ViewGroup content = capture.findViewById(android.R.id.content);
        SurfaceView preview = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(capture.camera).isPreviewing());
        shadowOf(capture.camera).invokePreviewCallback(frame(capture.camera, text));
        return capture;
    }

    @Test
    public void aFrameWithACodeOpensItsLinkOrPageAndAFrameWithoutWaits() throws Exception {
        CaptureActivity capture = scan("hnmcc://1/2001");
        Intent link = shadowOf(capture).getNextStartedActivity();
        assertEquals("android.intent.action.hnmcc.VIEW", link.getAction());
        assertEquals(Uri.parse("hnmcc://1/2001"), link.getData());
        assertTrue(capture.isFinishing());

        capture = scan("http://127.0.0.1/clientWap/act/4g.html");
        assertEquals("http://127.0.0.1/clientWap/act/4g.html", shadowOf(capture).getNextStartedActivity().getStringExtra("url"));

        capture = scan(null);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());
    }
}
