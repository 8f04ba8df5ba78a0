/*
 * Rotates guide pages about the middle of their bottom edge, in proportion to how far each page is
 * from the centre.
 */
package com.lanterex.sfrzmobile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页切换动画：页面绕底边中点旋转
 */
public class RotatePageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 20.0f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            //屏幕外的页面
            page.setRotation(0f);
            return;
        }
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        // For example, position 0.5 gives 10 degrees and -1 gives -20.
        page.setRotation(MAX_ROTATION * position);
    }
}
