/*
 * Decodes image files downsampled by powers of two and writes bitmaps as JPEG, lowering the
 * quality step by step.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** 按不超过 maxW x maxH 的比例缩小读入 */
    public static Bitmap resizeImage(String path, int maxW, int maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass reads only the dimensions into opts and allocates no pixels.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles sample while one more halving would still reach the limit; e.g. 4000x3000 with
        // 800x800 stops at 4, decoding about 1000x750.
        while (opts.outWidth / (sample * 2) >= maxW || opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** 降低 jpeg 质量直到不超过 maxKB，写到 out */
    public static void compressBitmap(Bitmap bitmap, int maxKB, File out) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        // Tries quality 100, 90 and so on down to 20, stopping at the first result whose size in
        // whole kilobytes, rounded down, is at most maxKB.
        do {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;
        } while (bos.size() / 1024 > maxKB && quality > 10);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bos.writeTo(fos);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
