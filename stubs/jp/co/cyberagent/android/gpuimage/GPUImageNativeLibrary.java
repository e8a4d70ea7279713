// Stand-in for the GPU image library's native helpers, in Java: adjustBitmap flips the rows in place.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public final class GPUImageNativeLibrary {
    public static void adjustBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) bitmap.setPixels(pixels, (h - 1 - y) * w, w, 0, y, w, 1);
    }
}
