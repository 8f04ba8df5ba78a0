package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Job 1: first start shows the agreement; agree saves isFirstStart=false and goes on to the splash. */
    @Test
    public void firstStartAsksForTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreeToUseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AgreeToUseActivity agree = Robolectric.buildActivity(AgreeToUseActivity.class, next).setup().get();
        TextView message = agree.findViewById(R.id.agree_to_use_message);
        assertTrue(message.getText().toString().contains("用户协议"));
        agree.findViewById(R.id.agree_to_use_btn_agree).performClick();
        assertFalse(SharePreUtils.getBooleanData(agree, "isFirstStart", true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
    }
}
