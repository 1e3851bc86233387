/*
 * Unlike CameraX's ImageProxy, this stub is not AutoCloseable and its planes give no row or pixel
 * stride.
 */
package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served here): one camera
 * frame. The camera is a device and is not rebuilt; only the members the app's decoders call.
 */
public interface ImageProxy {
    int getFormat();

    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
