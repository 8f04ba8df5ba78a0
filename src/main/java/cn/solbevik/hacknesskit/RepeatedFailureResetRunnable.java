/*
 * Re-enables the start button as a restart button after a repeated failure. It does nothing while
 * detection is running again or when the configuration closes the screen on failure.
 */
package cn.solbevik.hacknesskit;

/**
 * 再次失败后复位：开始按钮改为“重新检测”并可点击
 */
class RepeatedFailureResetRunnable implements Runnable {

    private final VisiHacknessActivity act;

    RepeatedFailureResetRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (act.detecting || act.configuration.isCloseOnFailed()) {
            return;
        }
        act.startButton.setText(R.string.visi_text_restart_btn);
        act.startButton.setEnabled(true);
    }
}
