/*
 * Restores the idle screen: the hint text on a visible hint button and a visible, clickable start
 * button.
 */
package cn.solbevik.hacknesskit;

import android.view.View;

/**
 * 恢复界面后：显示提示和可点击的开始按钮（检测进行中则不动）
 */
class ResumeDetectionRunnable implements Runnable {

    private final VisiHacknessActivity act;

    ResumeDetectionRunnable(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // Does nothing while detecting or finishing, so a late run can't offer a start over a
        // running check or a closing screen.
        if (act.detecting || act.isFinishing()) {
            return;
        }
        act.shakeHeadButton.setText(R.string.visi_text_hint);
        act.uiHelper.showHintButton(act.shakeHeadButton);
        act.startButton.setText(R.string.visi_text_start_btn);
        act.startButton.setVisibility(View.VISIBLE);
        act.startButton.setEnabled(true);
    }
}
