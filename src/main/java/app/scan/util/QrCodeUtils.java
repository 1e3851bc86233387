/*
 * Builds QR code bitmaps. QRCodeWriter encodes the text into a square BitMatrix, renderQrMatrix
 * paints its set modules in a chosen colour on white, and overlayBitmap can draw a logo scaled and
 * centred on top. The create overloads chain to fill in defaults: black modules, a logo 0.2 of the
 * code width, UTF-8, error correction H and a one-module margin. Encoding or drawing failures are
 * logged and return null.
 */
package app.scan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.king.zxing.util.LogUtils;

public final class QrCodeUtils {
	public static Bitmap overlayBitmap(Bitmap background, Bitmap logo, float photoSize) {
		if (background == null) {
			return null;
		}
		if (logo == null) {
			return background;
		}
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		// An empty background gives null, while an empty logo leaves the background unchanged.
		if (bgWidth == 0 || bgHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return background;
		}
		// The scale makes the logo photoSize of the background width. For a 500 px background,
		// photoSize 0.2 and a 200 px logo, the factor is 500*0.2/200 = 0.5, so the logo is drawn
		// 100 px wide.
		float scaleFactor = bgWidth * photoSize / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(background, 0, 0, null);
			// Scaling about the background centre keeps a logo drawn at its unscaled centred
			// position still centred after scaling.
			canvas.scale(scaleFactor, scaleFactor, bgWidth / 2, bgHeight / 2);
			canvas.drawBitmap(logo, (bgWidth - logoWidth) / 2, (bgHeight - logoHeight) / 2, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			LogUtils.w(e.getMessage());
		}
		return bitmap;
	}

	public static Bitmap createQrBitmap(String text, int size) {
		return createQrBitmapWithLogo(text, size, null);
	}

	public static Bitmap createQrBitmapWithLogo(String text, int size, Bitmap logo) {
		return createQrBitmapColored(text, size, logo, Color.BLACK);
	}

	public static Bitmap createQrBitmapWithOptions(String text, int size, Bitmap logo, float photoSize, int codeColor) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// H is ZXing's highest error-correction level, which lets a code partly hidden under a
		// centred logo still decode.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		return renderQrMatrix(text, size, logo, photoSize, hints, codeColor);
	}

	public static Bitmap renderQrMatrix(String text, int size, Bitmap logo, float photoSize, Map<EncodeHintType, ?> hints, int codeColor) {
		Bitmap bitmap = null;
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Pixels are filled row-major (y*size+x), the layout setPixels expects with a
					// stride of size.
					pixels[y * size + x] = matrix.get(x, y) ? codeColor : Color.WHITE;
				}
			}
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			if (logo != null) {
				// The overlay draws into a new bitmap, and its result replaces the plain code; a
				// failed overlay turns the whole result into null.
				bitmap = overlayBitmap(bitmap, logo, photoSize);
			}
		} catch (WriterException e) {
			bitmap = null;
			LogUtils.w(e.getMessage());
		}
		return bitmap;
	}

	public static Bitmap createQrBitmapColored(String text, int size, Bitmap logo, int codeColor) {
		return createQrBitmapWithOptions(text, size, logo, 0.2f, codeColor);
	}
}
