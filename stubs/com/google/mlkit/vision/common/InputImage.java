// Stand-in for ML Kit's InputImage (ML Kit is native and can't run here): holds a bitmap or a camera
// frame's luminance plane for the ZXing-backed BarcodeScanner stand-in. The rotation is not used:
// ZXing reads QR codes in any orientation and, with TRY_HARDER, 1D codes turned by 90 degrees.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class InputImage {
    private final Bitmap bitmap;
    private final byte[] luminance;
    private final int width;
    private final int height;

    private InputImage(Bitmap bitmap, byte[] luminance, int width, int height) {
        this.bitmap = bitmap;
        this.luminance = luminance;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Keeps the Y (luminance) plane of a YUV_420_888 camera frame, one byte per pixel. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] data = new byte[width * height];
        for (int y = 0; y < height; y++) {
            buffer.position(y * plane.getRowStride());
            buffer.get(data, y * width, width);
        }
        return new InputImage(null, data, width, height);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
