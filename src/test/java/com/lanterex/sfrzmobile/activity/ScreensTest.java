/*
 * Builds each screen of the app on Robolectric's default device with native graphics, lays it out
 * and draws it, then checks it the way a user would see it. Every look overload ends in look(View,
 * String). That method idles the main looper, collects the drawn views in drawing order, and
 * checks each pair for overlap, each view for being cut off, each empty field for a hint, and each
 * text for contrast against its drawn background. Faults are gathered in the faults list rather
 * than thrown, so one run reports every fault, and each test ends by comparing that list with an
 * empty one. Some screens also get a title check, and dialogs and popups are looked at through
 * their own root views.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.dialog.CommomDialog;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every screen laid out on the host's default screen and drawn, as a user sees it: no visible
 * control lies on another (a control may lie wholly on a picture or preview drawn before it) or is
 * cut off by the screen, no picture is drawn over a control, each empty field has a hint, and each
 * text reads on what is drawn under it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private static final String WANG = "130702194805120025";
    private static final String LI = "110105195203090030";

    /**
     * One list per test instance. JUnit makes a new instance for each test, so faults never carry
     * over between tests.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        Host.server();
        // Granted up front, so the screens' checks for location and camera permission pass and no
        // permission request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @Test
    public void citizenScreensLieClearAndRead() {
        Context app = RuntimeEnvironment.getApplication();
        // The int overload also checks that the given title view sits at the top of the content
        // area.
        look(Robolectric.buildActivity(AgreeToUseActivity.class).setup().get(), R.id.agree_to_use_title);
        // Saved before SplashActivity is built, because the splash reads it while starting.
        SharePreUtils.saveBooleanData(app, "isFirstStart", false);
        look(Robolectric.buildActivity(SplashActivity.class).setup().get());
        look(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        look(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.about_title);
        look(Robolectric.buildActivity(PageActivity.class, new Intent().putExtra("title", "隐私政策")).setup().get(), R.id.page_title);
        look(Robolectric.buildActivity(HelpActivity.class).setup().get(), R.id.serach_id);
        look(Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("website", "https://sfrz.example.cn/notice/101.html").putExtra("title", "认证须知")).setup().get(), R.id.include_title);
        look(Robolectric.buildActivity(PhotographActivity.class).setup().get());
        AppAppliccation.idcard = LI;
        AppAppliccation.name = "李建国";
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // The task list for LI is filled from the server in the background, so the look waits
        // until both rows are in.
        Host.await(() -> ((AdapterView<?>) result.findViewById(R.id.lv_task)).getCount() == 2);
        look(result, R.id.iii_title);
        // The same one-task bundle that PayActivityTest uses.
        PayActivity pay = look(Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtras(PayActivityTest.payment("2.00"))).setup().get(), R.id.include);
        assertTrue(pay.findViewById(R.id.alipay_rb).isShown());
        assertFalse(pay.findViewById(R.id.wepay_rb).isShown()); // only Alipay before 更多支付方式
        pay.findViewById(R.id.tv_more).performClick();
        // Looked at again after the tap, since the added option changes the layout.
        look(pay);
        assertTrue(pay.findViewById(R.id.wepay_rb).isShown());
        assertFalse(pay.findViewById(R.id.tv_more).isShown());
        look(Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("payType", 0).putExtra("resultStatus", "6001")).setup().get(), R.id.include);
        look(Robolectric.buildActivity(LiveProveActivity.class, new Intent().putExtra("tabletime", "202407")
                .putExtra("cardpicid", "CP").putExtra("idenid", "2001").putExtra("idCard", LI)).setup().get());
        look(Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("tabletime", "202407")
                .putExtra("idenid", "1001").putExtra("taskitems", "[]")).setup().get(), R.id.include);
        look(Robolectric.buildActivity(ErrorActivity.class).setup().get());
        AppAppliccation.isProve = true; // the notice after a proof upload: one button
        // The dialog's owner is the pay screen; it shows on top of that window and is read back
        // through ShadowDialog.
        new CommomDialog(pay, R.style.dialog, "证明提交成功，请3个工作日后重新进行认证", (CommomDialog.OnCloseListener) (dialog, confirm) -> { }).show();
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        look(notice, "CommomDialog", R.id.title);
        assertTrue(notice.findViewById(R.id.btn_ok).isShown());
        assertFalse(notice.findViewById(R.id.agree).isShown());
        assertFalse(notice.findViewById(R.id.cancel).isShown());
        // Comparing with an empty list makes a failure print every fault found.
        assertEquals(new ArrayList<String>(), faults);
    }

    @Test
    public void resultAndGuideScreensLieClearAndRead() {
        // result 1 with a task name gives the success form of the screen; the next screen, with
        // result 0 and scores, gives the failure form.
        EndResultActivity passed = Robolectric.buildActivity(EndResultActivity.class, new Intent()
                .putExtra("result", "1").putExtra("tasknames", "城乡居民养老保险待遇资格认证")
                .putExtra("idcard", WANG).putExtra("idenid", "1001")).setup().get();
        look(passed, R.id.title_result);
        assertTrue(Host.withText(passed.getWindow().getDecorView(), "认证成功").isShown());
        assertTrue(passed.findViewById(R.id.result_image_dui).isShown());
        assertFalse(Host.withText(passed.getWindow().getDecorView(), "认证失败").isShown());
        assertFalse(passed.findViewById(R.id.ll_tu).isShown()); // no failure part
        // This tap opens the dialog for entering an address and phone, which is looked at with its
        // own title id.
        passed.findViewById(R.id.upload_address_phone).performClick();
        look(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "RxDialogEditSureCancel", R.id.tv_title);
        EndResultActivity failed = look(Robolectric.buildActivity(EndResultActivity.class, new Intent().putExtra("result", "0")
                .putExtra("idcard", WANG).putExtra("idenid", "1001").putExtra("taskitems", "[]")
                .putExtra("comparcores", "0.3").putExtra("suspectsocore", "0.6")
                .putExtra("objectid_aes", "A").putExtra("objectid_aes1", "B")).setup().get(), R.id.title_result);
        assertTrue(Host.withText(failed.getWindow().getDecorView(), "认证失败").isShown());
        assertTrue(failed.findViewById(R.id.result_image_cuo).isShown());
        assertFalse(Host.withText(failed.getWindow().getDecorView(), "认证成功").isShown());
        assertFalse(failed.findViewById(R.id.ll_task).isShown()); // no success part
        failed.findViewById(R.id.force_btn).performClick(); // the worker's force-pass question: 同意 and 取消
        look(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CommomDialog", R.id.title);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent().putExtra("idcard", WANG)).setup().get();
        look(guide);
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(5, false);
        look(guide);
        look(Robolectric.buildActivity(HOSPITALActivity.class, new Intent().putExtra("idcard", WANG)).setup().get());
        assertEquals(new ArrayList<String>(), faults);
    }

    /** The 张家口 version as the welcome screen restores it (its start button on the video), and the district picker. */
    @Test
    public void zhangjiakouWelcomeAndPickerLieClearAndRead() {
        Context app = RuntimeEnvironment.getApplication();
        SharePreUtils.saveStringSp(app, "city0", "张家口市");
        SharePreUtils.saveBooleanSp(app, AppAppliccation.IsChange, true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        look(welcome);
        welcome.findViewById(R.id.btn_loca).performClick();
        // The picker is a popup, so its root view is taken from its content view rather than from
        // the activity window.
        look(welcome.pickerView.getContentView().getRootView(), "PickerView");
        assertEquals(new ArrayList<String>(), faults);
    }

    @Test
    public void workerScreensLieClearAndRead() {
        look(Robolectric.buildActivity(LoginActivity.class).setup().get());
        WorkerActivity worker = Robolectric.buildActivity(WorkerActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        look(worker);
        ViewGroup content = worker.findViewById(android.R.id.content);
        Host.withText(content, "开始工作").performClick();
        // The menu opened by the tap is added as the last child of the content view, so that child
        // is looked at on its own.
        look(content.getChildAt(content.getChildCount() - 1), "PopMenu");
        look(Robolectric.buildActivity(WorkerCollectActivity.class, new Intent().putExtra("idcard", WANG)).setup().get());
        look(Robolectric.buildActivity(PhotoforworkActivity.class, new Intent().putExtra("idcard", WANG)
                .putExtra("idenid", "1001").putExtra("objectid", "O")).setup().get());
        assertEquals(new ArrayList<String>(), faults);
    }

    private void look(Activity screen) {
        look(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
    }

    /** Looks at the screen, and notes a fault unless its title lies at the top edge of its content. */
    private <T extends Activity> T look(T screen, int title) {
        look(screen.getWindow().getDecorView(), screen.getClass().getSimpleName(), title);
        return screen;
    }

    /**
     * Both positions are in window coordinates, so the title is at the top only if its y equals
     * the content view's y.
     */
    private void look(View root, String screen, int title) {
        look(root, screen);
        int[] content = new int[2];
        int[] at = new int[2];
        root.findViewById(android.R.id.content).getLocationInWindow(content);
        root.findViewById(title).getLocationInWindow(at);
        if (at[1] != content[1]) {
            faults.add(screen + ": " + say(root.findViewById(title)) + " is not at the top");
        }
    }

    /** Notes each fault of the laid-out window under root. */
    private void look(View root, String screen) {
        // Runs pending main-thread work, such as posted layout passes and adapter updates, so the
        // checks see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        sized(root, screen);
        List<View> drawn = new ArrayList<>();
        collect(root, drawn);
        for (int i = 0; i < drawn.size(); i++) {
            View under = drawn.get(i);
            Rect a = shown(under);
            // A control whose visible rect is smaller than its size is partly off screen or
            // clipped. For example, a 200 x 80 button showing only 200 x 50 is reported. Views
            // inside scrolling parents are exempt.
            if (control(under) && !scrolls(under) && (a.width() < under.getWidth() || a.height() < under.getHeight())) {
                faults.add(screen + ": " + say(under) + " is cut off");
            }
            // Views later in drawing order are drawn on top, so each pair is taken as under and
            // over.
            for (View over : drawn.subList(i + 1, drawn.size())) {
                Rect b = shown(over);
                // Pairs that do not meet, and pairs where over lies inside under's subtree, are
                // not faults. A group's children are always drawn within it.
                if (!Rect.intersects(a, b) || holds(under, over)) {
                    continue;
                }
                // A non-control, such as a picture or a plain background, drawn on top of a
                // control hides it.
                if (control(under) && !control(over)) {
                    faults.add(screen + ": " + say(over) + " is drawn over " + say(under));
                } else if (control(under) && control(over) && (under instanceof TextView || !a.contains(b))) {
                    faults.add(screen + ": " + say(under) + " and " + say(over) + " overlap");
                }
            }
            // An empty field with no hint shows nothing to say what belongs in it.
            if (under instanceof EditText && ((EditText) under).getText().length() == 0 && ((EditText) under).getHint() == null) {
                faults.add(screen + ": " + say(under) + " gives no hint of what goes in");
            }
            if (under instanceof TextView) {
                readable(root, (TextView) under, screen);
            }
        }
    }

    /** An enabled text's colour against the colour drawn most under its text area with the text left out. */
    private void readable(View root, TextView text, String screen) {
        boolean hint = text.getText().length() == 0;
        // Disabled texts are skipped. So are empty ones with no hint, since nothing is drawn for
        // them.
        if (!text.isEnabled() || hint && (text.getHint() == null || text.getHint().length() == 0)) {
            return;
        }
        // The colour is read before the text is made transparent below; hint colour is used when
        // the field is empty.
        int colour = hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
        ColorStateList colours = text.getTextColors();
        ColorStateList hints = text.getHintTextColors();
        // The whole window is redrawn with this text invisible, so the pixels under it are the
        // real background without its glyphs. The colour lists are restored right after, including
        // their per-state colours.
        text.setTextColor(Color.TRANSPARENT);
        text.setHintTextColor(Color.TRANSPARENT);
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        text.setTextColor(colours);
        text.setHintTextColor(hints);
        int[] origin = new int[2];
        int[] at = new int[2];
        root.getLocationInWindow(origin);
        text.getLocationInWindow(at);
        // Moves the text's window position into the bitmap's coordinates, which start at root's
        // corner.
        at[0] -= origin[0];
        at[1] -= origin[1];
        Map<Integer, Integer> counts = new HashMap<>();
        int back = 0;
        int most = 0;
        // Only the area inside the text's total padding is sampled, clamped to the bitmap, so
        // compound drawables and padding do not count as background.
        for (int x = Math.max(0, at[0] + text.getTotalPaddingLeft()); x < Math.min(drawn.getWidth(), at[0] + text.getWidth() - text.getTotalPaddingRight()); x++) {
            for (int y = Math.max(0, at[1] + text.getTotalPaddingTop()); y < Math.min(drawn.getHeight(), at[1] + text.getHeight() - text.getTotalPaddingBottom()); y++) {
                // back becomes the most frequent pixel. On a tie, the colour that reached the
                // count first is kept. If the area is empty, back stays 0, which is transparent
                // black.
                int n = counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
                if (n > most) {
                    most = n;
                    back = drawn.getPixel(x, y);
                }
            }
        }
        double contrast = contrast(colour, back);
        // A ratio of 4.5 is the WCAG level AA minimum for normal text.
        if (contrast < 4.5) {
            faults.add(String.format("%s: %s, %08x on %08x, contrast %.2f", screen, say(text), colour, back, contrast));
        }
    }

    /** WCAG contrast ratio of a (possibly translucent) colour over an opaque one. */
    private static double contrast(int colour, int back) {
        // The text colour is blended over the background by its alpha. For 0x80000000 on white,
        // alpha is about 0.502 and each channel becomes about 127.
        float alpha = Color.alpha(colour) / 255f;
        double over = luminance(Color.red(colour) * alpha + Color.red(back) * (1 - alpha),
                Color.green(colour) * alpha + Color.green(back) * (1 - alpha),
                Color.blue(colour) * alpha + Color.blue(back) * (1 - alpha));
        double under = luminance(Color.red(back), Color.green(back), Color.blue(back));
        // Lighter plus 0.05 over darker plus 0.05. Black on white gives (1 + 0.05) / (0 + 0.05) =
        // 21; equal colours give 1.
        return (Math.max(over, under) + 0.05) / (Math.min(over, under) + 0.05);
    }

    private static double luminance(double r, double g, double b) {
        // WCAG relative luminance, weighting the linear red, green and blue.
        return 0.2126 * linear(r) + 0.7152 * linear(g) + 0.0722 * linear(b);
    }

    private static double linear(double c) {
        c /= 255;
        // Undoes sRGB gamma on a channel taken as 0 to 255. At or below 0.03928 it is linear;
        // above, the power curve applies. For example, 255 gives 1.0.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** Notes each shown view with a click handler that has no size or lies off the screen. */
    private void sized(View v, String screen) {
        // A hidden view hides its children too, so the whole subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        // A tap handler on a view with an empty visible rect cannot be reached by the user. Views
        // inside scrolling parents are exempt, as in the cut-off check.
        if (v.hasOnClickListeners() && !scrolls(v) && shown(v).isEmpty()) {
            faults.add(screen + ": " + say(v) + " has no size or lies off the screen");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sized(((ViewGroup) v).getChildAt(i), screen);
            }
        }
    }

    /** Views in drawing order that show something: leaves, and groups with a background or a tap. */
    private static void collect(View v, List<View> drawn) {
        // Invisible, fully transparent or wholly off-screen views are pruned with all their
        // children.
        if (!v.isShown() || v.getAlpha() == 0 || shown(v).isEmpty()) {
            return;
        }
        // Plain layout groups with no background that are not controls draw nothing themselves, so
        // they are left out, but their children are still visited.
        if (!(v instanceof ViewGroup) || v.getBackground() != null || control(v)) {
            drawn.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), drawn);
            }
        }
    }

    /** Something a user reads or taps. */
    private static boolean control(View v) {
        // Clickable views, and texts that show either text or a hint.
        return v.isClickable() || (v instanceof TextView
                && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null));
    }

    /** Inside a list, pager or scroll view, whose rows may lie past its edge. */
    private static boolean scrolls(View v) {
        // Walks up every ancestor until the parent is no longer a View, which is the view root.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AdapterView || p instanceof ScrollView || p instanceof ViewPager || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if group is an ancestor of v.
     */
    private static boolean holds(View group, View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    private static Rect shown(View v) {
        Rect r = new Rect();
        // Visible part of the view in window coordinates, after clipping by its parents.
        v.getGlobalVisibleRect(r);
        return r;
    }

    private static String say(View v) {
        // The id is shown by its resource entry name, or left empty for views without one. The
        // text and visible rect are added so a fault can be found on the screen.
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        return v.getClass().getSimpleName() + "(" + id + text + ")" + shown(v).toShortString();
    }
}
