/*
 * Shows a dialog whose body is the page_agree_message layout, inflated once per instance by
 * init(). Each of the four constructors calls init() after the superclass constructor, so the
 * title and text views exist however the dialog is built. Callers reach those views through the
 * getters to fill in text before showing the dialog.
 */
package com.lanterex.sfrzmobile.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterex.sfrzmobile.R;

/**
 * 承诺书弹出框
 *
 */

public class AgreeMessage extends RxDialog {

    /**
     * After init() both fields point into the inflated layout. The setters only replace these
     * references and never change the content view.
     */
    private TextView AgreeMessageTitle, AgreeMessageText;

    public AgreeMessage(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public AgreeMessage(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public AgreeMessage(Context context) {
        super(context);
        init();
    }

    public AgreeMessage(Context context, float widthPercent, int gravity) {
        super(context, widthPercent, gravity);
        init();
    }

    public TextView getAgreeMessageTitle() {
        return AgreeMessageTitle;
    }

    public void setAgreeMessageTitle(TextView agreeMessageTitle) {
        AgreeMessageTitle = agreeMessageTitle;
    }

    public TextView getAgreeMessageText() {
        return AgreeMessageText;
    }

    public void setAgreeMessageText(TextView agreeMessageText) {
        AgreeMessageText = agreeMessageText;
    }

    /**
     * The layout is inflated without a parent, and the two views are looked up before the whole
     * view becomes the dialog's content.
     */
    private void init() {
        View pageAgreeMessage =
                LayoutInflater.from(getContext()).inflate(R.layout.page_agree_message, null);
        AgreeMessageTitle = pageAgreeMessage.findViewById(R.id.page_agree_message_title);
        AgreeMessageText = pageAgreeMessage.findViewById(R.id.page_agree_message_text);
        setContentView(pageAgreeMessage);

    }
}
