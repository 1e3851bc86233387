/*
 * Decodes a single greyscale frame taken from the intent, with no camera preview, and then
 * finishes at once. The frame is wrapped as a one-plane YUV_420_888 ImageProxy and given to
 * DecoderFactory together with the current screen orientation. The caller reads only the result
 * code and the SCAN_RESULT extra.
 */
package com.gartaro.redgame.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.os.Bundle;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;

import app.scan.decode.DecoderFactory;

/**
 * The QR scanner screen: decodes a camera frame with the app's decoders and returns the text under
 * CameraScan.SCAN_RESULT, or RESULT_CANCELED when nothing is found.
 * Stand-in part: the camera is a device not rebuilt here, so the frame (the Y plane of a
 * YUV_420_888 image, EXTRA_FRAME, with EXTRA_WIDTH/EXTRA_HEIGHT) comes from the intent.
 */
public class CustomCaptureActivity extends Activity {
    public static final String EXTRA_FRAME = "frame";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing frame skips decoding entirely and leads to RESULT_CANCELED.
        byte[] y = getIntent().getByteArrayExtra(EXTRA_FRAME);
        // Width and height default to 0 when absent, so a frame sent without them describes an
        // empty image.
        int width = getIntent().getIntExtra(EXTRA_WIDTH, 0);
        int height = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
        Result result = y == null ? null : new DecoderFactory().decodeFrame(new ImageProxy() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            // The only plane is the Y plane, wrapped rather than copied; row i of the image starts
            // at byte i × width.
            public PlaneProxy[] getPlanes() { return new PlaneProxy[] { () -> ByteBuffer.wrap(y) }; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
        }, getResources().getConfiguration().orientation);
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, result.getText()));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in onCreate, so the activity never shows anything and the result is ready as
        // soon as setup returns.
        finish();
    }
}
