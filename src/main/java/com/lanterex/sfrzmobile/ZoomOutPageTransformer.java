/*
 * Shrinks and fades guide pages as they move away from the centre, pulling them slightly inward so
 * the gap stays small.
 */
package com.lanterex.sfrzmobile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页切换动画：离开中间的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1 || position > 1) {
            //屏幕外的页面
            page.setAlpha(0f);
            return;
        }
        // The scale falls with distance but never below 0.85; position 0.1 gives 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = pageHeight * (1 - scale) / 2;
        float hMargin = pageWidth * (1 - scale) / 2;
        if (position < 0) {
            // Moves the shrunken page back toward the centre. For a 1080 by 1920 page at scale
            // 0.9, hMargin is 54 and vMargin is 96, so the shift is 54 - 48 = 6.
            page.setTranslationX(hMargin - vMargin / 2);
        } else {
            page.setTranslationX(-hMargin + vMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1; scale 0.9 gives 0.5 + 0.05/0.15 * 0.5, about 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
