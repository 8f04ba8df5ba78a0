/*
 * Stands in for the device's native face detector libvisiface behind com.nordafen.dlnet.Facetask
 * (test scope; a Robolectric shadow of Facetask's private static natives, registered in
 * robolectric.properties). It computes its answer from the NV21 frame it is given:
 * the face is the bright part of the Y plane (Y > BRIGHT), its bounding box is the face rect,
 * its horizontal offset from the frame centre is the yaw, its vertical offset the pitch, the tilt
 * between its left and right halves the roll, and an eye counts as closed where a dark row
 * (Y < DARK) crosses that half of the face's top third.
 */
package sfrz.shadow;

import com.nordafen.dlnet.Facetask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;

@Implements(Facetask.class)
public class ShadowFacetask {

    /** Return values of the tracker. */
    public static final int STATUS_FACE = 200;
    public static final int STATUS_NO_FACE = 0;
    public static final int STATUS_ERROR = -1;

    /** Luma above BRIGHT is face, below DARK is eye / closed-eye band. */
    public static final int BRIGHT = 160;
    public static final int DARK = 64;
    /** Fewer bright pixels than this is no face. */
    public static final int MIN_FACE_PIXELS = 400;

    /** Indexes of the result array. */
    public static final int REF_AREA = 0;    // face area wanted at this frame size: (min(w,h)/3)^2
    public static final int CENTER_X = 1;    // face rect centre, upright image coordinates
    public static final int CENTER_Y = 2;
    public static final int FILL = 3;        // bright pixels / rect area
    public static final int AREA = 4;        // face rect area; AREA - REF_AREA is the app's "faceSize"
    public static final int LEFT = 5;        // face rect, right/bottom exclusive
    public static final int TOP = 6;
    public static final int RIGHT = 7;
    public static final int BOTTOM = 8;
    public static final int FACES = 9;       // number of faces (1)
    public static final int PITCH = 10;      // degrees, (cy - H/2) / (H/2) * 30
    public static final int YAW = 11;        // degrees, (cx - W/2) / (W/2) * 45
    public static final int ROLL = 12;       // degrees, slope from left-half to right-half centroid
    public static final int EYE_LEFT_CLOSED = 13;   // 0..1, image-left half of the face
    public static final int EYE_RIGHT_CLOSED = 14;  // 0..1, image-right half of the face

    private static boolean initialised;

    @Resetter
    public static void reset() {
        initialised = false;
    }

    public static boolean isInitialised() {
        return initialised;
    }

    @Implementation
    protected static int multiFaceDetectorInit(int nColDepth, String detFolder) {
        initialised = true;
        return 0;
    }

    @Implementation
    protected static int multiFaceDetectorRelease() {
        initialised = false;
        return 0;
    }

    @Implementation
    protected static int multiFaceDetectorSetOption(boolean doLiveDetection, boolean doJpegCompressT5P,
                                                    boolean doImageSmooth) {
        // the options change nothing here: no smoothing, no JPEG step
        return initialised ? 0 : STATUS_ERROR;
    }

    /**
     * nv21Data is iWidth x iHeight NV21. With isRotate90 the detector looks at the frame turned a
     * quarter anticlockwise, as VisiHacknessActivity.captureBitmap turns a front-camera frame at
     * display rotation 0 (upright u = y, v = iWidth-1-x), and reports in that upright image
     * (iHeight wide, iWidth high).
     */
    @Implementation
    protected static int multiFaceDetectorTrackNV21Data5P(byte[] nv21Data, int iWidth, int iHeight,
                                                          boolean isRotate90, float[] fd) {
        if (!initialised || nv21Data == null || fd == null || fd.length <= EYE_RIGHT_CLOSED
                || iWidth <= 0 || iHeight <= 0 || nv21Data.length < iWidth * iHeight * 3 / 2) {
            return STATUS_ERROR;
        }
        int w = isRotate90 ? iHeight : iWidth;
        int h = isRotate90 ? iWidth : iHeight;

        int count = 0, minU = w, maxU = -1, minV = h, maxV = -1;
        for (int v = 0; v < h; v++) {
            for (int u = 0; u < w; u++) {
                if (luma(nv21Data, iWidth, iHeight, isRotate90, u, v) > BRIGHT) {
                    count++;
                    minU = Math.min(minU, u);
                    maxU = Math.max(maxU, u);
                    minV = Math.min(minV, v);
                    maxV = Math.max(maxV, v);
                }
            }
        }
        Arrays.fill(fd, 0, EYE_RIGHT_CLOSED + 1, 0f);
        if (count < MIN_FACE_PIXELS) {
            return STATUS_NO_FACE;
        }

        int right = maxU + 1, bottom = maxV + 1;
        float cx = (minU + right) / 2f, cy = (minV + bottom) / 2f;
        int mid = Math.round(cx);

        // roll: centroids of the bright pixels left and right of the centre line
        double su0 = 0, sv0 = 0, su1 = 0, sv1 = 0;
        int n0 = 0, n1 = 0;
        for (int v = minV; v < bottom; v++) {
            for (int u = minU; u < right; u++) {
                if (luma(nv21Data, iWidth, iHeight, isRotate90, u, v) > BRIGHT) {
                    if (u < mid) {
                        su0 += u; sv0 += v; n0++;
                    } else {
                        su1 += u; sv1 += v; n1++;
                    }
                }
            }
        }
        float roll = 0f;
        if (n0 > 0 && n1 > 0) {
            roll = (float) Math.toDegrees(Math.atan2(sv1 / n1 - sv0 / n0, su1 / n1 - su0 / n0));
        }

        // eyes: widest dark run share of each half over the rows of the top third
        float eyeL = 0f, eyeR = 0f;
        int thirdEnd = minV + (bottom - minV) / 3;
        for (int v = minV; v < thirdEnd; v++) {
            int darkL = 0, darkR = 0;
            for (int u = minU; u < right; u++) {
                if (luma(nv21Data, iWidth, iHeight, isRotate90, u, v) < DARK) {
                    if (u < mid) darkL++; else darkR++;
                }
            }
            eyeL = Math.max(eyeL, darkL / (float) Math.max(1, mid - minU));
            eyeR = Math.max(eyeR, darkR / (float) Math.max(1, right - mid));
        }

        float side = Math.min(w, h) / 3f;
        fd[REF_AREA] = side * side;
        fd[CENTER_X] = cx;
        fd[CENTER_Y] = cy;
        fd[AREA] = (float) (right - minU) * (bottom - minV);
        fd[FILL] = count / fd[AREA];
        fd[LEFT] = minU;
        fd[TOP] = minV;
        fd[RIGHT] = right;
        fd[BOTTOM] = bottom;
        fd[FACES] = 1;
        fd[PITCH] = (cy - h / 2f) / (h / 2f) * 30f;
        fd[YAW] = (cx - w / 2f) / (w / 2f) * 45f;
        fd[ROLL] = roll;
        fd[EYE_LEFT_CLOSED] = eyeL;
        fd[EYE_RIGHT_CLOSED] = eyeR;
        return STATUS_FACE;
    }

    private static int luma(byte[] data, int width, int height, boolean rotate90, int u, int v) {
        int x = rotate90 ? width - 1 - v : u;
        int y = rotate90 ? u : v;
        return data[y * width + x] & 0xFF;
    }

    /**
     * A test frame: width x height NV21, grey background, a bright square face of the given side
     * centred at (cx, cy) of the upright image (as the detector sees it with rotate90), two small
     * dark eyes in its top third, or with eyesClosed one dark band across the top third instead.
     */
    public static byte[] faceFrame(int width, int height, boolean rotate90, int cx, int cy, int side,
                                   boolean eyesClosed) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 90);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        int w = rotate90 ? height : width;
        int h = rotate90 ? width : height;
        int left = cx - side / 2, top = cy - side / 2;
        int eye = Math.max(2, side / 8), eyeTop = top + side / 6;
        for (int v = Math.max(0, top); v < Math.min(h, top + side); v++) {
            for (int u = Math.max(0, left); u < Math.min(w, left + side); u++) {
                int value = 220;
                if (v >= eyeTop && v < eyeTop + Math.max(2, side / 20) && eyesClosed) {
                    value = 20;
                } else if (!eyesClosed && v >= eyeTop && v < eyeTop + eye
                        && (Math.abs(u - (left + side / 4)) < eye / 2 || Math.abs(u - (left + side * 3 / 4)) < eye / 2)) {
                    value = 20;
                }
                int x = rotate90 ? width - 1 - v : u;
                int y = rotate90 ? u : v;
                data[y * width + x] = (byte) value;
            }
        }
        return data;
    }
}
