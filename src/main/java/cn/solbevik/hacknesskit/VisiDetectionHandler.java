package cn.solbevik.hacknesskit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class VisiDetectionHandler {

    private VisiDetectionReceiver receiver;

    public final void registerCallback(VisiDetectionCallback callback, Context context) {
        this.receiver = new VisiDetectionReceiver();
        receiver.setCallback(callback);

        IntentFilter filter = new IntentFilter();
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        filter.addAction("cn.solbevik.hacknesskit.ACTION_START_DETECTION");
        // From Android 13, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from
        // within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public final void onDetectionFinished(Context context, boolean result, String customMessage) {
        Intent intent = new Intent("cn.solbevik.hacknesskit.ACTION_DETECTION_FINISHED");
        // Limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(VisiConstants.EXTRA_DETECTION_RESULT, result);

        // When the message is null, the extra is left out.
        if (customMessage != null) {
            intent.putExtra(VisiConstants.EXTRA_DETECTION_CUSTOM_MSG, customMessage);
        }

        context.sendBroadcast(intent);
    }

    public final void unregisterCallback(Context context) {
        // Does nothing if registerCallback was never called.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
