/*
 * Drives the about screen under Robolectric: a click on the welcome screen's about button yields
 * an intent, and that intent builds AboutActivity. Each of its four buttons yields another intent,
 * which builds a PageActivity. Every started intent is read from the shadow of the current
 * activity, so each next screen is built by hand from it rather than launched. Each page body is
 * compared with the raw asset file it should show.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanterex.sfrzmobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** 关于 opens AboutActivity with the version; its four buttons open PageActivity with the asset texts. */
    @Test
    public void aboutShowsVersionAndFourPages() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.about).performClick();
        Intent toAbout = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // The title bar offers no 反馈 here: only ResultActivity sets and handles it.
        assertEquals("", ((TextView) about.findViewById(R.id.about_title).findViewById(R.id.tv_right)).getText().toString());

        // The three arrays are parallel: index i pairs a button with the title it must pass and
        // the asset whose text the page must show. The loop bounds on buttons, so all three must
        // keep the same length.
        int[] buttons = {R.id.about_button1, R.id.about_button2, R.id.about_button3, R.id.about_button4};
        String[] titles = {"隐私政策", "权限说明", "服务条款", "商务合作"};
        String[] assets = {"Privacy_1.txt", "AuthorityDescription.txt", "Service.txt", "cooperate.txt"};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            Intent toPage = shadowOf(about).getNextStartedActivity();
            assertEquals(PageActivity.class.getName(), toPage.getComponent().getClassName());
            assertEquals(titles[i], toPage.getStringExtra("title"));

            PageActivity page = Robolectric.buildActivity(PageActivity.class, toPage).setup().get();
            TextView header = page.findViewById(R.id.page_title).findViewById(R.id.tv_title);
            TextView body = page.findViewById(R.id.page_text_message);
            assertEquals(titles[i], header.getText().toString());
            // Both sides are trimmed, so whitespace at either end of the asset or the view does
            // not fail the match.
            assertEquals(asset(page, assets[i]).trim(), body.getText().toString().trim());
        }
    }

    /**
     * Reads a whole asset through the page's AssetManager and decodes it as UTF-8.
     * Try-with-resources closes the stream even when reading fails.
     */
    private static String asset(PageActivity page, String name) throws IOException {
        try (InputStream in = page.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
