/*
 * Stands in for the device's JPEG encoder behind android.graphics.YuvImage.compressToJpeg (test
 * scope; a Robolectric shadow). Robolectric has no YuvImage encoder: there the native call writes
 * nothing and answers false, so VisiHacknessActivity.captureBitmap would get no picture. This one
 * turns the NV21 rectangle into pixels with the JFIF YCbCr formulas, as the device's encoder feeds
 * libjpeg, and writes them as a JPEG with Bitmap.compress. Tests register it with
 * @Config(shadows = ShadowYuvImage.class).
 */
package sfrz.shadow;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage realYuvImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        int width = realYuvImage.getWidth();
        int height = realYuvImage.getHeight();
        if (!new Rect(0, 0, width, height).contains(rectangle)) {
            throw new IllegalArgumentException("rectangle is not inside the image");
        }
        if (quality < 0 || quality > 100) {
            throw new IllegalArgumentException("quality must be 0..100");
        }
        if (stream == null) {
            throw new IllegalArgumentException("stream cannot be null");
        }
        if (realYuvImage.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] data = realYuvImage.getYuvData();
        int[] strides = realYuvImage.getStrides();
        int w = rectangle.width(), h = rectangle.height();
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            int y = rectangle.top + j;
            for (int i = 0; i < w; i++) {
                int x = rectangle.left + i;
                float luma = data[y * strides[0] + x] & 0xFF;
                // NV21: after the Y plane, one row of V,U pairs for every two rows
                int c = height * strides[0] + (y >> 1) * strides[1] + (x & ~1);
                float cr = (data[c] & 0xFF) - 128f;
                float cb = (data[c + 1] & 0xFF) - 128f;
                argb[j * w + i] = 0xFF000000
                        | clamp(luma + 1.402f * cr) << 16
                        | clamp(luma - 0.344136f * cb - 0.714136f * cr) << 8
                        | clamp(luma + 1.772f * cb);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
