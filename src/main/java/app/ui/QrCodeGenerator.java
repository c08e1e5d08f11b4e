/*
 * Turns a text into a black-and-white bitmap with ZXing. encodeAsBitmap passes the stored text,
 * the format name and one size, used as both width and height, to toBitmap. toBitmap encodes a bit
 * matrix and paints one pixel per module.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a text as a square code of the given format (QR_CODE) and size, with ZXing;
 * {@link #toBitmap} draws any code at any size.
 */
final class QrCodeGenerator {
    private final String contents;
    private final String format;
    private final int dimension;

    /**
     * The extras and the content type of ZXing's encoder are not needed for a plain text.
     */
    QrCodeGenerator(String contents, Bundle extras, String type, String format, int dimension) {
        this.contents = contents;
        this.format = format;
        this.dimension = dimension;
    }

    Bitmap encodeAsBitmap() throws WriterException {
        // The stored format must be the exact name of a BarcodeFormat constant such as "QR_CODE";
        // any other string makes valueOf throw IllegalArgumentException before anything is
        // encoded.
        return toBitmap(contents, BarcodeFormat.valueOf(format), dimension, dimension);
    }

    /**
     * Draws a text as a code of the given format, black on white, at the given size.
     */
    static Bitmap toBitmap(String contents, BarcodeFormat format, int requestedWidth, int requestedHeight) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, requestedWidth, requestedHeight);
        // The width and height come from the matrix, not from the request, since the writer may
        // return a different size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so in a matrix 3 wide the module at x 2, y 1 lands
                // at index 1 * 3 + 2 = 5.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, which matches the row-by-row layout of the pixel array.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
