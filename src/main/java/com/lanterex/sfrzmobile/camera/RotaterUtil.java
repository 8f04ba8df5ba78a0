/*
 * Rotates NV21 camera frames (a full-size Y plane followed by a half-height block of interleaved
 * chroma byte pairs) clockwise by 90, 180 or 270 degrees. rotate picks one of the three rotators
 * from the angle. Each rotator allocates a fresh buffer of width*height*3/2 bytes and fills it in
 * two passes: luma first, then chroma, moving every two-byte chroma pair as a unit so its byte
 * order is kept. After a 90 or 270 rotation the frame's width and height are swapped, so callers
 * must treat imageHeight as the new width.
 */
package com.lanterex.sfrzmobile.camera;

public class RotaterUtil {

    /**
     * 角度旋转
     */
    public static byte[] rotate(byte[] data, int imageWidth, int imageHeight, int orientationDegree) {
        // Only exact values 90, 180 and 270 rotate; any other value, including 0, -90 or 360,
        // returns the caller's own array rather than a copy.
        switch (orientationDegree) {
            case 90:
                data = rotateYUV420Degree90(data, imageWidth, imageHeight);
                break;
            case 180:
                data = rotateYUV420Degree180(data, imageWidth, imageHeight);
                break;
            case 270:
                data = rotateYUV420Degree270(data, imageWidth, imageHeight);
                break;
        }
        return data;
    }

    /**
     * nv21顺时针旋转90度
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        int wh = imageWidth * imageHeight;
        // For a 4x2 frame, wh is 8 and length is 12: 8 luma bytes plus 4 chroma bytes.
        int length = wh * 3 / 2;
        byte[] yuv = new byte[length];

        //旋转Y
        int k = 0;
        for (int i = 0; i < imageWidth; i++) {
            // Each source column i, read bottom to top, becomes output row i; for a 4x2 frame the
            // first two output bytes are data[4] then data[0].
            for (int j = imageHeight - 1; j >= 0; j--) {
                yuv[k] = data[j * imageWidth + i];
                k++;
            }
        }
        //旋转UV，从末尾向前写入
        k = length - 1;
        // Chroma is written backward from the last byte, one source pair column (i-1, i) at a
        // time. The i > 0 bound with step 2 relies on an even width; byte i lands at the higher
        // index, so the pair stays in order.
        for (int i = imageWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < imageHeight / 2; j++) {
                int nPos = j * imageWidth + wh;
                yuv[k] = data[nPos + i];
                k--;
                yuv[k] = data[nPos + (i - 1)];
                k--;
            }
        }
        return yuv;
    }

    /**
     * nv21顺时针旋转180度
     */
    public static byte[] rotateYUV420Degree180(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        // Rotate the Y luma
        int i = 0;
        int count = 0;
        // A 180-degree turn of the luma plane is a plain reversal of its bytes.
        for (i = imageWidth * imageHeight - 1; i >= 0; i--) {
            yuv[count] = data[i];
            count++;
        }
        // Rotate the U and V color components
        i = imageWidth * imageHeight * 3 / 2 - 1;
        // Walks the chroma block from its end two bytes at a time but copies each pair as (i-1,
        // i), so the pair's byte order is not swapped by the reversal; an odd chroma length would
        // leave one byte uncopied.
        for (i = imageWidth * imageHeight * 3 / 2 - 1; i >= imageWidth * imageHeight; i -= 2) {
            yuv[count++] = data[i - 1];
            yuv[count++] = data[i];
        }
        return yuv;
    }

    /**
     * nv21顺时针旋转270度
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int imageWidth, int imageHeight) {
        int wh = imageWidth * imageHeight;
        byte[] yuv = new byte[wh * 3 / 2];
        //旋转Y
        int k = 0;
        // Source columns are taken right to left and each is read top to bottom, so the rightmost
        // column becomes the first output row.
        for (int i = imageWidth - 1; i >= 0; i--) {
            int nPos = 0;
            for (int j = 0; j < imageHeight; j++) {
                yuv[k] = data[nPos + i];
                k++;
                nPos += imageWidth;
            }
        }
        //旋转UV
        k = wh;
        // Chroma pair columns are also taken right to left, starting at index wh; nPos steps down
        // one chroma row per inner iteration, and each pair is written as (i-1, i) to keep its
        // order.
        for (int i = imageWidth - 1; i > 0; i -= 2) {
            int nPos = wh;
            for (int j = 0; j < imageHeight / 2; j++) {
                yuv[k] = data[i - 1 + nPos];
                k++;
                yuv[k] = data[nPos + i];
                k++;
                nPos += imageWidth;
            }
        }
        return yuv;
    }
}
