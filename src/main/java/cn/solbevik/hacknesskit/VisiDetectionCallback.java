/*
 * Single hook the host implements to receive the two captured images.
 */
package cn.solbevik.hacknesskit;

import android.graphics.Bitmap;

/**
 * 宿主应用实现：收到两张抓拍后做比对，再通过 VisiDetectionHandler.onDetectionFinished 回报结果
 */
public interface VisiDetectionCallback {
    void onStartDetect(Bitmap image1, Bitmap image2);
}
