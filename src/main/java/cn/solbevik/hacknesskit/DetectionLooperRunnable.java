/*
 * Runs on its own thread: it prepares a Looper, creates the DetectionHandler bound to it and
 * stores it on the activity, then blocks in loop until the looper is quit.
 */
package cn.solbevik.hacknesskit;

import android.os.Looper;

/**
 * 检测线程：建立消息循环，抓拍完成后由 DetectionHandler 发出检测广播
 */
class DetectionLooperRunnable implements Runnable {

    private final VisiHacknessActivity act;

    DetectionLooperRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        Looper.prepare();
        act.detectionHandler = new VisiHacknessActivity.DetectionHandler(act);
        Looper.loop();
    }
}
