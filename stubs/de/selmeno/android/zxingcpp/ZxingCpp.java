// Stand-in for zxing-cpp's Android wrapper ZxingCpp (native, not published): encodeAsBitmap hands the
// encoding to ZXing (com.google.zxing:core) and paints the matrix in the given colours.
package de.selmeno.android.zxingcpp;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class ZxingCpp {
    public enum Format {
        AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE, UPC_A, UPC_E
    }

    private ZxingCpp() {
    }

    /**
     * margin: quiet zone in modules, negative for the writer's default. eccLevel: 0..3 = L, M, Q, H
     * (QR codes only; negative for the default).
     */
    public static Bitmap encodeAsBitmap(String text, Format format, int width, int height, int margin, int eccLevel,
                                        int setColor, int unsetColor) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (margin >= 0) hints.put(EncodeHintType.MARGIN, margin);
        if (format == Format.QR_CODE && eccLevel >= 0 && eccLevel < 4) {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.values()[eccLevel]);
        }
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.valueOf(format.name()), width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? setColor : unsetColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
