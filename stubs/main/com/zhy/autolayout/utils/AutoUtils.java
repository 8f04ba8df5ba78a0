// Stand-in for com.zhy.autolayout.utils.AutoUtils (zhy AutoLayout, not served here):
// autoSize(View) scales sizes given for a design width to the width of the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

    /** Design width used when the manifest has no design_width meta-data. */
    public static final int DEFAULT_DESIGN_WIDTH = 720;

    /**
     * Scales the layout width/height, margins, paddings and (for a TextView) the text size of the
     * view and of all views below it by screen width / design width.
     */
    public static void autoSize(View view) {
        if (view == null) return;
        float scale = scale(view.getContext());
        scaleTree(view, scale);
    }

    private static void scaleTree(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = px(lp.width, scale);
            if (lp.height > 0) lp.height = px(lp.height, scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = px(mlp.leftMargin, scale);
                mlp.topMargin = px(mlp.topMargin, scale);
                mlp.rightMargin = px(mlp.rightMargin, scale);
                mlp.bottomMargin = px(mlp.bottomMargin, scale);
            }
            view.requestLayout();
        }
        view.setPadding(px(view.getPaddingLeft(), scale), px(view.getPaddingTop(), scale),
                px(view.getPaddingRight(), scale), px(view.getPaddingBottom(), scale));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i), scale);
            }
        }
    }

    private static int px(int value, float scale) {
        return value <= 0 ? value : Math.max(1, Math.round(value * scale));
    }

    /** Screen width divided by the design width (meta-data "design_width", else 720). */
    public static float scale(Context context) {
        int designWidth = DEFAULT_DESIGN_WIDTH;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                int w = info.metaData.getInt("design_width", DEFAULT_DESIGN_WIDTH);
                if (w > 0) designWidth = w;
            }
        } catch (Exception e) {
            // keep the default
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth / (float) designWidth;
    }
}
