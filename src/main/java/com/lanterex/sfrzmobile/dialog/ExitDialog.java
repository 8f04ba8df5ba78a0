/*
 * Provides two static helpers that show holo-light AlertDialogs built from string resources.
 * exitPromptDialog asks whether to quit and, on confirm, runs the app's exit steps.
 * permisionDialog shows a permission notice with a single OK button.
 */
package com.lanterex.sfrzmobile.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.AppManager;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.utils.FileUtil;

import java.io.File;

public class ExitDialog {

    /**
     * 退出程序弹框
     */
    public static void exitPromptDialog(final Activity context, int themeResId) {
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle(context.getResources()
                .getString(R.string.quit_alertdialog_title))
                .setMessage(context.getResources().getString(R.string.quit_alertdialog_message))
                .setNegativeButton(R.string.quit_alertdialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the activities it belongs to are
                        // finished. Then the identity type is cleared, the directory at
                        // SFRZ_FILE_PATH_PLUS is deleted, and every activity tracked by AppManager
                        // is finished.
                        dialog.dismiss();
                        AppAppliccation.idenType=null;
                        FileUtil.deleteFile(new File(AppConfig.SFRZ_FILE_PATH_PLUS));
                        AppManager.getAppManager().finishAllActivity();
                    }
                }).show();
    }

    /**
     * 权限提示弹框
     */
    public static void permisionDialog(final Activity context) {
        // The dialog cannot be cancelled, so the user must press OK, which only dismisses it.
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false)
                .setTitle(context.getResources().getString(R.string.quit_alertdialog_title))
                .setMessage(context.getResources().getString(R.string.permision_tip_dialog_message))
                .setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }
}
