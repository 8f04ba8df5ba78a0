package com.lanterex.sfrzmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanterex.sfrzmobile.activity.SplashActivity;
import com.lanterex.sfrzmobile.utils.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): does the host's part and no more. Starts the server stand-in,
 * launches SplashActivity through the manifest's application, agrees on first start, lets the
 * splash reach WelcomeActivity and prints what that screen shows. Not picked up by surefire by
 * itself; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        Activity agree = launch(agreement);
        agree.findViewById(R.id.agree_to_use_btn_agree).performClick();

        splash = launch(shadowOf(agree).getNextStartedActivity());
        DatabaseUtils db = new DatabaseUtils(splash);
        Host.await(() -> db.getAdvertData().size() > 3);
        splash.findViewById(R.id.countdown).performClick();
        Activity welcome = launch(shadowOf(splash).getNextStartedActivity());
        Host.await(() -> true);

        System.out.println("== " + welcome.getClass().getSimpleName() + " ==");
        print(welcome.getWindow().getDecorView());
        ViewGroup banner = welcome.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        System.out.println("== banner ==");
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            System.out.println(((TextView) banner.getChildAt(1)).getText());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
