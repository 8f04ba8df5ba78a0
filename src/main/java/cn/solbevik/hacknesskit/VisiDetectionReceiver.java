package cn.solbevik.hacknesskit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class VisiDetectionReceiver extends BroadcastReceiver {

    private VisiDetectionCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (TextUtils.equals("cn.solbevik.hacknesskit.ACTION_START_DETECTION", intent.getAction())) {
            String image1 = intent.getStringExtra(VisiConstants.EXTRA_IMAGE_1);
            String image2 = intent.getStringExtra(VisiConstants.EXTRA_IMAGE_2);
            // setCallback must have run before a start broadcast arrives, because callback is not
            // checked for null.
            callback.onStartDetect(ImageUtils.decodeImage(image1), ImageUtils.decodeImage(image2));
        }
    }

    public final void setCallback(VisiDetectionCallback callback) {
        this.callback = callback;
    }
}
