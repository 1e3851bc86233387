/*
 * Single-method contract that turns a camera frame and an orientation value into a decode Result.
 */
package app.scan.decode;

import androidx.camera.core.ImageProxy;

import com.google.zxing.Result;

public interface FrameDecoder {
	Result decodeFrame(ImageProxy imageFrame, int orientation);
}
