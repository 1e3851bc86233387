package app.scan.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import com.king.zxing.DecodeConfig;
import com.king.zxing.util.LogUtils;

/**
 * Decodes a crop with MultiFormatReader, then tries whichever fallbacks the options enable: a
 * rotated copy, then source.invert().
 */
public class DecoderFactory extends CroppedDecoder {

    public MultiFormatReader reader;

    public DecoderFactory() {
        this(null);
    }

    public DecoderFactory(DecodeConfig options) {
        super(options);
        createReader();
    }

    @Override
    public Result decodeCrop(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        Result result = null;
        try {
            long start = System.currentTimeMillis();
            // Hints are applied before every attempt, since the reader is reset after each call.
            reader.setHints(hints);
            LuminanceSource source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, width, height, false);
            result = decodeWith(source, multiDecode);
            // Fallback attempts run only when options were supplied.
            if (result == null && options != null) {
                if (result == null && options.isSupportVerticalCode()) {
                    // retry on the frame rotated by 90 degrees
                    byte[] rotatedData = new byte[data.length];
                    for (int y = 0; y < dataHeight; y++) {
                        for (int x = 0; x < dataWidth; x++) {
                            rotatedData[x * dataHeight + dataHeight - y - 1] = data[x + y * dataWidth];
                        }
                    }
                    // Both the buffer dimensions and the crop's size are passed with their axes
                    // swapped; the crop's origin is mapped into the rotated frame.
                    result = decodeWith(new PlanarYUVLuminanceSource(rotatedData, dataHeight, dataWidth, dataHeight - top - height, left, height, width, false), options.isSupportVerticalCodeMultiDecode());
                }
                if (result == null && options.isSupportLuminanceInvert()) {
                    result = decodeWith(source.invert(), options.isSupportLuminanceInvertMultiDecode());
                }
            }
            if (result != null) {
                LogUtils.d("Found barcode in " + (System.currentTimeMillis() - start) + " ms");
            }
        } catch (Exception e) {
        } finally {
            // Runs whether decoding succeeded, found nothing or threw; an exception ends the
            // attempts and returns whatever was found so far.
            reader.reset();
        }

        return result;
    }

    /**
     * Tries HybridBinarizer first and GlobalHistogramBinarizer only if that fails and multiDecode is
     * set; decode exceptions are swallowed, so null means not found.
     */
    public final Result decodeWith(LuminanceSource source, boolean multiDecode) {
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
        }
        if (multiDecode && result == null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e) {
            }
        }
        return result;
    }

    public final void createReader() {
        reader = new MultiFormatReader();
    }
}
