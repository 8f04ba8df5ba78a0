/*
 * Static Java wrapper over a native face detector. initFaceDetector loads the native library,
 * initializes the detector with the app's files directory and sets its options. detectFace runs
 * tracking on NV21 camera frames, and release frees the detector. Detector state lives on the
 * native side, so initFaceDetector must come before detectFace and release last.
 */
package com.nordafen.dlnet;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class Facetask {
    private static String logTag = "Facetask";

    public static void initFaceDetector(Context context)
    {
        try {
            // A load failure is logged and not rethrown, so the native init calls below still run.
            System.loadLibrary("visiface");
        }
        catch (UnsatisfiedLinkError e) {
           Log.i(logTag, "load libvisiFace.so error...");
        }
        // The detector folder is the app's private files directory with a trailing slash appended.
        multiFaceDetectorInit(120, context.getFilesDir().getAbsolutePath() + "/");
        // Following the native parameter order, this enables doLiveDetection and doJpegCompressT5P
        // and disables doImageSmooth.
        multiFaceDetectorSetOption(true, true, false);
    }
    public static void release()
    {
        multiFaceDetectorRelease();
    }

    /**
     * Native code fills fd as an output array, and its integer result is returned unchanged.
     */
    public static int detectFace(byte[] imgData, int width, int height, boolean isRotate90, float[]fd) {
        return multiFaceDetectorTrackNV21Data5P(imgData, width, height, isRotate90, fd);
    }

    private static native int multiFaceDetectorInit(int nColDepth, String detFolder);
    private static native int multiFaceDetectorRelease();
    private static native int multiFaceDetectorSetOption(boolean doLiveDetection, boolean doJpegCompressT5P, boolean doImageSmooth);
    private static native int multiFaceDetectorDetectBitmap(Bitmap bi , float[]fd);
    private static native int multiFaceDetectorDetectNV21Data5P(byte[]nv21Data, int iWidth, int iHeight, boolean isRotate90, float[]fd);
    private static native int multiFaceDetectorTrackNV21Data(byte[]nv21Data, int iWidth, int iHeight, boolean bTrack, boolean isRotate90, float[]fd);
    private static native int multiFaceDetectorTrackNV21Data5P(byte []nv21Data, int iWidth, int iHeight, boolean isRotate90, float[]fd);
    private static native int NativeNV21ToBitmap(byte[]nv21Data, Bitmap bitmap, boolean isRotate90, boolean isTopDown);
    private static native int multiFaceDetectorCalEyersBitmap(Bitmap bi , int[]eyeData);
}
