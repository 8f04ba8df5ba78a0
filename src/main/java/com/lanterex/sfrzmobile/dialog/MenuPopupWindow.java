/*
 * Shows a full-screen popup menu on a transparent background with two tappable items. Each tap
 * reports to the listener with an index: 1 for lay_share and 2 for lay_inform. The popup does not
 * take focus and can be touched outside.
 */
package com.lanterex.sfrzmobile.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanterex.sfrzmobile.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    /**
     * Called without a null check in onClick, so it must be non-null whenever an item can be
     * tapped.
     */
    private OnItemClickListener mListener;

    public MenuPopupWindow(final Activity context, OnItemClickListener listener) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null);
        this.mListener = listener;
        setContentView(view);
        //设置弹窗窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // A transparent background keeps the full-screen window from hiding the screen beneath it.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        view.findViewById(R.id.lay_share).setOnClickListener(this);
        view.findViewById(R.id.lay_inform).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_share:
                // The index is the only thing that tells the listener which item was tapped.
                mListener.onItemClick(this, 1);
                break;
            case R.id.lay_inform:
                mListener.onItemClick(this, 2);
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow window, int index);
    }
}
