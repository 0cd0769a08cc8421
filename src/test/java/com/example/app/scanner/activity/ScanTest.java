package com.example.app.scanner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.shell.main.R;
import webshell.browser.app.MainActivity;
import webshell.browser.app.TestShell;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A camera preview frame (NV21: the luminance plane, then grey colour) showing a QR code of text. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void theScannedAddressIsLoaded() throws Exception {
        MainActivity main = TestShell.launch(null).get();
        main.findViewById(R.id.QR_code_icon).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        shadowOf(capture.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue(!capture.isFinishing());

        shadowOf(capture.camera).invokePreviewCallback(frameShowing("http://127.0.0.1:8000/scanned", size.width, size.height));
        ShadowLooper.idleMainLooper();
        assertTrue(capture.isFinishing());
        assertEquals("http://127.0.0.1:8000/scanned",
                shadowOf(TestShell.engine(main.webViewController.webView)).getLastLoadedUrl());
    }
}
