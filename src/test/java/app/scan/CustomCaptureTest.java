package app.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartaro.redgame.ui.CustomCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CameraScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCaptureTest {
    @Test
    public void scannedQrCodeIsReturned() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("ORDER-42", BarcodeFormat.QR_CODE, 400, 300);
        byte[] y = new byte[400 * 300];
        for (int i = 0; i < y.length; i++) y[i] = m.get(i % 400, i / 400) ? 0 : (byte) 255;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCaptureActivity.class)
                .putExtra(CustomCaptureActivity.EXTRA_FRAME, y)
                .putExtra(CustomCaptureActivity.EXTRA_WIDTH, 400).putExtra(CustomCaptureActivity.EXTRA_HEIGHT, 300);
        Activity activity = Robolectric.buildActivity(CustomCaptureActivity.class, intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ORDER-42", shadowOf(activity).getResultIntent().getStringExtra(CameraScan.SCAN_RESULT));
    }
}
