/*
 * Copies the luminance (Y) plane of a YUV_420_888 camera frame into a byte array and hands it to
 * the subclass's decodeBytes with its width and height. In portrait the plane is first turned a
 * quarter turn and the two dimensions are swapped. Any other image format is logged and yields
 * null.
 */
package app.scan.decode;

import android.content.res.Configuration;
import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

import com.google.zxing.Result;

import com.king.zxing.util.LogUtils;

public abstract class YuvDecoder implements FrameDecoder {

    @Override
    public Result decodeFrame(ImageProxy imageFrame, int orientation) {
        if (imageFrame.getFormat() == ImageFormat.YUV_420_888) {
            ByteBuffer yPlane = imageFrame.getPlanes()[0].getBuffer();
            // The copy is sized from what the plane buffer has left, and reading it with get
            // advances the buffer's position.
            byte[] yData = new byte[yPlane.remaining()];
            yPlane.get(yData);
            int width = imageFrame.getWidth();
            int height = imageFrame.getHeight();
            // orientation is compared with a Configuration constant, so callers must pass a
            // Configuration orientation value rather than degrees.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // rotate the luminance plane by 90 degrees clockwise
                byte[] rotatedData = new byte[yData.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Source pixel (x, y) lands in row x, column height-1-y of an image that
                        // is height wide. For width 4 and height 3, pixel (0,0) goes to index
                        // 0*3+3-0-1 = 2, which is the end of the first row.
                        rotatedData[x * height + height - y - 1] = yData[x + y * width];
                    }
                }
                // After rotation the buffer is height wide and width tall, so the arguments are
                // passed swapped.
                return decodeBytes(rotatedData, height, width);
            } else {
                return decodeBytes(yData, width, height);
            }
        } else {
            LogUtils.w("imageFormat: " + imageFrame.getFormat());
            return null;
        }
    }

    public abstract Result decodeBytes(byte[] data, int width, int height);
}
