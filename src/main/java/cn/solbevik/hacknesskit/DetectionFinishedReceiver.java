/*
 * Turns the host's detection-finished broadcast into a display message for the activity. The
 * boolean result picks the matched or no-face display. The custom text, or a default pass or fail
 * text when it is absent, is shown on the hint button.
 */
package cn.solbevik.hacknesskit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收宿主应用回报的检测结果，交给界面显示通过或失败
 */
class DetectionFinishedReceiver extends BroadcastReceiver {

    private final VisiHacknessActivity act;

    DetectionFinishedReceiver(VisiHacknessActivity act) {
        this.act = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (!"cn.solbevik.hacknesskit.ACTION_DETECTION_FINISHED".equals(intent.getAction())) {
            return;
        }
        // A missing result extra counts as a failure.
        boolean passed = intent.getBooleanExtra(VisiConstants.EXTRA_DETECTION_RESULT, false);
        String message = intent.getStringExtra(VisiConstants.EXTRA_DETECTION_CUSTOM_MSG);
        if (message == null) {
            message = passed ? "认证通过" : "认证失败";
        }
        // arg2 0 = text on the hint button
        act.handler.obtainMessage(VisiHacknessActivity.MSG_NOTIFY_DISPLAY,
                passed ? VisiHacknessActivity.DISPLAY_MATCHED : VisiHacknessActivity.DISPLAY_NO_FACE, 0, message)
                .sendToTarget();
    }
}
