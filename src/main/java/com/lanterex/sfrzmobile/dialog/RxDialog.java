/*
 * Base dialog with no title bar that closes on an outside tap and is centered. The constructor
 * taking a width percent and a gravity also sizes the window as a share of the screen width and
 * moves it to that gravity.
 */
package com.lanterex.sfrzmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹出框基类：无标题，可按屏幕宽度百分比和位置显示
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * @param widthPercent 宽度占屏幕宽度的比例，如0.8f
     * @param gravity      位置，如Gravity.CENTER
     */
    public RxDialog(Context context, float widthPercent, int gravity) {
        super(context);
        initView();
        // setLayout runs after initView, so its gravity replaces the CENTER default.
        setLayout(widthPercent, gravity);
    }

    private void initView() {
        // The window feature has to be requested before any content is set, which is why every
        // constructor calls initView right after super().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    private void setLayout(float widthPercent, int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A zero or negative percent keeps the window's current width; 0.8f on a display 1080
        // pixels wide gives 864, and the int cast truncates any fraction.
        if (widthPercent > 0) {
            lp.width = (int) (dm.widthPixels * widthPercent);
        }
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
