/*
 * Shows a dialog whose content is the page_photo_example layout. Each of the five constructors
 * calls initView after the superclass constructor, so the layout is set however the dialog is
 * built.
 */
package com.lanterex.sfrzmobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.lanterex.sfrzmobile.R;

/**
 * 相机拍摄注意事项弹出窗
 *
 */

public class RemindPhotoExample extends RxDialog {

    public RemindPhotoExample(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RemindPhotoExample(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RemindPhotoExample(Context context) {
        super(context);
        initView();
    }

    public RemindPhotoExample(Activity activity) {
        super(activity);
        initView();
    }

    public RemindPhotoExample(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        initView();
    }

    /**
     * The inflated view is handed straight to setContentView and no references to its children are
     * kept, so the content cannot be changed after it is set here.
     */
    private void initView() {
        View pageRemindExample =
                LayoutInflater.from(getContext()).inflate(R.layout.page_photo_example, null);
        setContentView(pageRemindExample);
    }
}
