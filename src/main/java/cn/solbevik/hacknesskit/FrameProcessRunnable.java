/*
 * Worker loop that wakes when the activity's monitor is notified, or after one second, and takes
 * the latest frame. While detection is on, it runs one liveness check per new frame. The
 * configured mode picks silent or action liveness.
 */
package cn.solbevik.hacknesskit;

/**
 * 工作线程：等待 onPreviewFrame 送来的新帧，检测中按配置做静默或动作活体检测
 */
class FrameProcessRunnable implements Runnable {

    private final VisiHacknessActivity act;

    FrameProcessRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        byte[] lastFrame = null;
        while (!act.isExiting && !act.isDestroyed()) {
            byte[] frame;
            synchronized (act) {
                try {
                    // timed, so that isExiting is seen even when no more frames come
                    act.wait(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the worker at once.
                    return;
                }
                frame = act.frameData;
            }
            // The identity check skips the same array seen twice, so each frame is processed at
            // most once even after a timeout or a spurious wake.
            if (frame == null || frame == lastFrame || !act.detecting || act.isExiting) {
                continue;
            }
            lastFrame = frame;
            if (act.configuration.hacknessMode() == VisiConstants.HACKNESS_MODE_STATIC) {
                VisiHacknessActivity.detectSilentLiveness(act);
            } else {
                VisiHacknessActivity.detectActionLiveness(act);
            }
        }
    }
}
