/*
 * Renders a string as a QR code bitmap with ZXing. A shared instance holds the content and fixed
 * settings: medium error correction, a margin hint of 4 and a 400 by 400 size. setContent must be
 * called before generateBitmap, which encodes the content, paints the matrix into an RGB_565
 * bitmap and, when the logo field is non-null, draws a scaled-down copy of the logo in the centre.
 */
package com.obralix.qrcode.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeGenerator {
    /**
     * The shared instance keeps its content between calls, so each generateBitmap encodes whatever
     * was last set.
     */
    private static QRCodeGenerator instance;
    private String content;
    private Bitmap logo;
    private ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.M;
    private int margin = 4;
    private int width = 400;
    private int height = 400;

    public static QRCodeGenerator getInstance() {
        if (instance == null) {
            instance = new QRCodeGenerator();
        }
        return instance;
    }

    public QRCodeGenerator setContent(String content) {
        this.content = content;
        return this;
    }

    public Bitmap generateBitmap() {
        Bitmap qrBitmap = null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        hints.put(EncodeHintType.MARGIN, margin);

        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // ZXing returns a matrix of the requested size, so each matrix cell maps to one pixel
            // in row-major order at index y * width + x; -1 is opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // dark module (black in RGB_565)
                        pixels[y * width + x] = 0;
                    } else {
                        // white
                        pixels[y * width + x] = -1;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            if (logo != null) {
                qrBitmap = overlayLogo(qrBitmap, logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            qrBitmap = null;
        }
        return qrBitmap;
    }

    private Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A Bitmap created from a pixel array is immutable, so a mutable ARGB_8888 copy is needed
        // as the Canvas target.
        Bitmap qr = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        canvas.save();
        float scale = 1;
        // Halves the logo until both sides fit within one fifth of the QR size, using integer
        // division. At 400 px the limit is 80, so a 300 px logo goes 300, 150, 75 and ends at
        // scale 1/4.
        while (logoWidth / scale > qrWidth / 5 || logoHeight / scale > qrHeight / 5) {
            scale *= 2;
        }
        scale = 1 / scale;
        // The pivot is the canvas centre, and the logo's unscaled centred position shares that
        // centre, so the shrunken logo stays centred; restore then undoes the scale.
        canvas.scale(scale, scale, qrWidth / 2, qrHeight / 2);
        canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
        canvas.restore();
        return qr;
    }
}
