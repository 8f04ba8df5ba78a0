/*
 * Resets the screen after a failure unless a new detection is already running. The start button
 * becomes a clickable restart button, and the alignment hint display is posted.
 */
package cn.solbevik.hacknesskit;

/**
 * 失败后复位：回到对准提示，开始按钮改为“重新检测”并可点击
 */
class FailureResetRunnable implements Runnable {

    private final VisiHacknessActivity act;

    FailureResetRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // Skipped while detecting, so a reset that runs late can't re-enable the button in the
        // middle of a run.
        if (act.detecting) {
            return;
        }
        act.startButton.setText(R.string.visi_text_restart_btn);
        act.startButton.setEnabled(true);
        // resets the display state, hint on the button
        act.handler.obtainMessage(VisiHacknessActivity.MSG_NOTIFY_DISPLAY, VisiHacknessActivity.DISPLAY_POSITION, 0,
                act.getString(R.string.visi_text_hint)).sendToTarget();
    }
}
