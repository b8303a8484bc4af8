package com.miretro.fish_detector_android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures picked or taken by the user at a bounded size.
 */
public class UtilBitmap {

    /**
     * Decodes the image at uri (content: or file:) so that it fits in maxWidth x maxHeight pixels
     * with its aspect ratio kept; smaller images keep their size. The image is first subsampled by
     * a power of two and then scaled to the bound. Returns null when the uri cannot be read or
     * decoded.
     */
    public static Bitmap getScaledBitmap(Context context, Uri uri, float maxWidth, float maxHeight,
                                         Bitmap.Config config) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = config;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
            if (scale >= 1f) {
                return bitmap;
            }
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
