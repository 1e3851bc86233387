package app.scan.decode;

import android.graphics.Rect;

import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;

/**
 * Picks the region of the luminance plane to decode: the whole frame, an explicit rectangle from
 * the options, or a centred square.
 */
public abstract class CroppedDecoder extends YuvDecoder {

    public DecodeConfig options;
    public Map<DecodeHintType, ?> hints;
    public boolean multiDecode = true;      // also try the histogram binarizer when the first pass finds nothing
    public float cropRatio = 0.8f;          // portion of limiting dimension to use
    public int offsetX = 0;                 // horizontal shift of the cropped region from the centre of the frame
    public int offsetY = 0;                 // vertical shift of the cropped region from the centre of the frame

    public CroppedDecoder(DecodeConfig options) {
        this.options = options;
        if (options != null) {
            this.hints = options.getHints();
            this.multiDecode = options.isMultiDecode();
            this.cropRatio = options.getAreaRectRatio();
            this.offsetX = options.getAreaRectHorizontalOffset();
            this.offsetY = options.getAreaRectVerticalOffset();
        } else {
            // Without options, crop ratio, offsets and the multiDecode flag keep their field
            // defaults.
            hints = DecodeFormatManager.DEFAULT_HINTS;
        }
    }

    @Override
    public Result decodeBytes(byte[] data, int width, int height) {
        if (options != null) {
            // Full frame takes precedence over an explicit crop rectangle, and both over the
            // centred square.
            if (options.isFullAreaScan()) {
                return decodeCrop(data, width, height, 0, 0, width, height);
            }
            Rect cropRect = options.getAnalyzeAreaRect();
            if (cropRect != null) {
                return decodeCrop(data, width, height, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            }
        }
        // Example: a 1280x720 frame with cropRatio 0.8 gives a 576-pixel square at left 352, top
        // 72, before offsets.
        int minDimension = Math.min(width, height);
        int croppedSize = (int) ((float) minDimension * cropRatio);
        // Offsets are added without clamping, so the caller must keep the shifted square inside
        // the frame.
        int leftOffset = (width - croppedSize) / 2 + offsetX;
        int topOffset = (height - croppedSize) / 2 + offsetY;
        return decodeCrop(data, width, height, leftOffset, topOffset, croppedSize, croppedSize);
    }

    public abstract Result decodeCrop(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height);
}
