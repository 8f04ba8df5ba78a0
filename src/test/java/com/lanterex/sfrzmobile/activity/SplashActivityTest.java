/*
 * Robolectric tests that drive SplashActivity through its launch paths: the first-start agreement
 * screen, the advert sync against the test server followed by the countdown or skip that opens
 * WelcomeActivity, and a back press during the countdown. A last test checks two plain rules, the
 * comma-joined picture ids and the UUID letter case. The sync test launches the splash twice
 * within one test and counts on saved preferences and the advert table persisting between the
 * launches, so the second launch sees the first one's startTimes and adverts.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AdvertBean;
import com.lanterex.sfrzmobile.utils.DatabaseUtils;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the startTimes values 1 and 2 asserted below assume no launch
        // count is left over from an earlier test.
        Host.freshProcess();
    }

    /** First start shows the agreement; agree saves isFirstStart=false and goes on to the splash. */
    @Test
    public void firstStartAsksForTheAgreement() {
        // setup() runs create, start and resume, so the redirect to the agreement screen has
        // already happened when it returns; no isFirstStart is saved yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreeToUseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The agreement screen is built from the very Intent the splash started, as a real launch
        // would be.
        AgreeToUseActivity agree = Robolectric.buildActivity(AgreeToUseActivity.class, next).setup().get();
        TextView message = agree.findViewById(R.id.agree_to_use_message);
        assertTrue(message.getText().toString().contains("用户协议"));
        agree.findViewById(R.id.agree_to_use_btn_agree).performClick();
        // The default true would come back if nothing were stored, so reading false proves the
        // click wrote the flag.
        assertFalse(SharePreUtils.getBooleanData(agree, "isFirstStart", true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After agreeing, the splash seeds the preset adverts, adds the server's adverts of the
     * saved area and deletes withdrawn ones; the countdown (first launch) or a tap on the skip text
     * (second launch) opens WelcomeActivity once.
     */
    @Test
    public void splashSyncsAdvertsAndOpensWelcome() {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        SharePreUtils.saveBooleanData(app, "isFirstStart", false);
        // Location is granted before launch so no permission request is pending while the sync and
        // countdown run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Kept only to read the advert table through getAdvertData; inserts go through the static
        // insertAdvertData.
        DatabaseUtils db = new DatabaseUtils(app);

        // First launch, no area chosen yet: presets 0..2 and the all-area adverts (fallback "0001").
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The sync is not done when setup() returns, so the test waits for five adverts: presets
        // 0, 1, 2 and server adverts 101 and 102.
        Host.await(() -> picIds(db).size() == 5);
        assertEquals(Arrays.asList(0, 1, 2, 101, 102), picIds(db));
        assertFalse(AppAppliccation.zjkType);
        assertEquals(1L, SharePreUtils.getLongData(app, "startTimes", 0L));
        // Index 3 is advert 101, given the stored order 0, 1, 2, 101, 102 just asserted.
        AdvertBean advert = db.getAdvertData().get(3);
        assertEquals("养老保险待遇资格认证须知", advert.linktitle);
        // Decoding the stored bytes checks that a real image was saved, not just any byte array.
        assertNotNull(BitmapFactory.decodeByteArray(advert.picbase64, 0, advert.picbase64.length));
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "temp102.jpg").isFile());
        // Nothing has started before the clock moves, so the countdown alone must open
        // WelcomeActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertWelcomeOpened(splash);

        // Second launch (a new process) after picking 张家口市桥西区; a stored advert 150 was withdrawn.
        AppAppliccation.areaid = "未选择到区县";
        SharePreUtils.saveStringSp(app, "areaid", "00030702");
        // Advert 150 is not among the server's adverts for this area, so the sync must delete it;
        // its picture bytes are reused from advert 101.
        DatabaseUtils.insertAdvertData(new AdvertBean(150, advert.picbase64, "https://x/150", "旧通知", 1L));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.await(() -> picIds(db).contains(201) && !picIds(db).contains(150));
        assertEquals(Arrays.asList(0, 1, 2, 101, 102, 201), picIds(db));
        // zjkType is true only after this area's sync; with the fallback area on the first launch
        // it was false.
        assertTrue(AppAppliccation.zjkType);
        assertEquals(2L, SharePreUtils.getLongData(app, "startTimes", 0L));
        splash.findViewById(R.id.countdown).performClick();
        assertWelcomeOpened(splash);
        // Idling past the countdown after the skip checks that WelcomeActivity is not opened a
        // second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("the skipped countdown opens nothing more", shadowOf(splash).getNextStartedActivity());
    }

    /** Back during the countdown leaves the app; WelcomeActivity does not open seconds later. */
    @Test
    public void backDuringCountdownOpensNothing() {
        SharePreUtils.saveBooleanData(RuntimeEnvironment.getApplication(), "isFirstStart", false);
        // The controller is kept so the test can run pause, stop and destroy itself after the back
        // press.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // Six seconds is longer than the five the countdown needs, so a timer left running past
        // destroy would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * Gathers each stored advert's picid in the order getAdvertData returns them, for comparison
     * with the expected lists.
     */
    private static List<Integer> picIds(DatabaseUtils db) {
        List<Integer> ids = new ArrayList<>();
        for (AdvertBean bean : db.getAdvertData()) {
            ids.add(bean.picid);
        }
        return ids;
    }

    private static void assertWelcomeOpened(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a second check only passes if
        // another activity was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Rules: picIDs joined for the server; the UUID's letter case follows its flag (LibraryTest covers the rest). */
    @Test
    public void picIdsAndUuidRules() {
        // Built with new rather than Robolectric, since getPicIDs is only called on a list.
        SplashActivity splash = new SplashActivity();
        List<AdvertBean> beans = new ArrayList<>();
        assertEquals("", splash.getPicIDs(beans));
        beans.add(new AdvertBean(3, null, "", "", 0));
        assertEquals("3", splash.getPicIDs(beans));
        beans.add(new AdvertBean(101, null, "", "", 0));
        beans.add(new AdvertBean(9, null, "", "", 0));
        // Ids are joined in list order, not sorted: 3, 101, 9 gives 3,101,9; an empty list gives
        // an empty string.
        assertEquals("3,101,9", splash.getPicIDs(beans));

        // Both patterns require the 8-4-4-4-12 groups of hex digits; true gives upper case and
        // false lower.
        assertTrue(RandomUUID.getUUID(true).matches("[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}"));
        assertTrue(RandomUUID.getUUID(false).matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
    }
}
