/*
 * Robolectric tests of WelcomeActivity: the advert banner, the province, city and district picker,
 * location fixes, the runtime location permission, the WeChat service card, the exit dialog and
 * the area-id lookup. Most tests build the screen through welcome(), which grants location first;
 * one builds it without the grant to see the permission request. The tests reach the activity's
 * pickerView and locationListener directly, so location fixes are fed by hand without a real
 * location service. Results are read back from AppAppliccation and AppConfig statics and from
 * saved preferences.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.APSService;
import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AdvertBean;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.utils.DatabaseUtils;
import com.lanterex.sfrzmobile.utils.FileUtil;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Application context, fetched again in setUp for each test, used for preferences and file
     * directories.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** Location was granted on the splash (else WelcomeActivity asks for it first). */
    private WelcomeActivity welcome() {
        // Only coarse and fine location are granted; setup() then creates and resumes the screen
        // with the permission already present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Checks that an intent targets SearchActivity with the given website and title extras, and
     * returns it for further checks.
     */
    private static Intent assertOpensPage(Intent next, String website, String title) {
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(website, next.getStringExtra("website"));
        assertEquals(title, next.getStringExtra("title"));
        return next;
    }

    /** The banner shows the stored adverts (image files, titles cut after 10 characters); a tap opens its link. */
    @Test
    public void bannerShowsStoredAdvertsAndOpensTheirLinks() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A small real JPEG, so the banner has a picture it can decode.
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String pictures = String.valueOf(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        new DatabaseUtils(app);
        DatabaseUtils.insertAdvertData(new AdvertBean(101, jpeg.toByteArray(), "https://sfrz.example.cn/notice/101.html", "养老保险待遇资格认证须知", 1L));
        DatabaseUtils.insertAdvertData(new AdvertBean(102, jpeg.toByteArray(), "https://sfrz.example.cn/notice/102.html", "刷脸认证操作指南", 2L));
        // One picture file per advert, named temp plus its picid, the names the splash writes into
        // the pictures directory.
        FileUtil.byte2File(jpeg.toByteArray(), pictures, "/temp101.jpg");
        FileUtil.byte2File(jpeg.toByteArray(), pictures, "/temp102.jpg");

        WelcomeActivity welcome = welcome();
        ViewGroup banner = welcome.findViewById(R.id.banner);
        // The banner's first child is its pager and its second the title text.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        TextView title = (TextView) banner.getChildAt(1);
        assertEquals(2, pager.getAdapter().getCount());
        // The cut: 养老保险待遇资格认证 are the title's first ten characters, followed by six middle dots;
        // 刷脸认证操作指南 has eight characters, so it shows whole.
        assertEquals("养老保险待遇资格认证······", title.getText().toString());
        // Images are not all in place when setup() returns, so the test waits for both pages and a
        // drawable on the first.
        Host.await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // false turns off smooth scrolling, so the page and title change at once.
        pager.setCurrentItem(1, false);
        assertEquals("刷脸认证操作指南", title.getText().toString());
        pager.getChildAt(1).performClick();
        assertOpensPage(shadowOf(welcome).getNextStartedActivity(), "https://sfrz.example.cn/notice/102.html", "刷脸认证操作指南");
    }

    /**
     * Clicks the first adapter item equal to name, as a user tap would, or fails the test if the
     * current level does not offer it.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // A fresh row from the adapter is passed as the clicked view, and the position
                // doubles as the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /**
     * Tapping the location button opens the picker popup; its list is looked up inside the popup's
     * content view by the picker library's id.
     */
    private static ListView openPicker(WelcomeActivity welcome) {
        welcome.findViewById(R.id.btn_loca).performClick();
        assertTrue(welcome.pickerView.isShowing());
        return welcome.pickerView.getContentView().findViewById(com.youth.picker.R.id.pickerList);
    }

    /** The picker offers province/city/district; a pick saves the area; 张家口市 asks to switch version. */
    @Test
    public void districtPickSavesAreaAndOffersZhangjiakouVersion() {
        AppAppliccation.zjkType = true; // the splash received a 张家口 advert
        WelcomeActivity welcome = welcome();
        ListView list = openPicker(welcome);
        // Each pick replaces the list with the next level: three provinces, then two cities of
        // 河北省, then five districts of 张家口市.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("北京市", list.getAdapter().getItem(0));
        pick(list, "河北省");
        assertEquals(2, list.getAdapter().getCount());
        pick(list, "张家口市");
        assertEquals(5, list.getAdapter().getCount());
        pick(list, "桥西区");

        // A district is the last level, so the pick alone closes the popup and saves, with no
        // confirm tap.
        assertFalse(welcome.pickerView.isShowing());
        assertEquals("00030702", AppAppliccation.areaid);
        assertEquals("00030702", SharePreUtils.getStringSp(app, "areaid", ""));
        assertEquals("张家口市", SharePreUtils.getStringSp(app, "city0", ""));
        // city_normal0 keeps the whole chain of names while city0 keeps only the city.
        assertEquals("河北省张家口市桥西区", SharePreUtils.getStringSp(app, "city_normal0", ""));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确认是否切换到张家口版本", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the dialog's button finish before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch, isZJK is 0, the location button shows only the city, the Zhangjiakou
        // start card shows and the banner is gone.
        assertEquals("0", AppAppliccation.isZJK);
        assertEquals("张家口市", ((TextView) welcome.findViewById(R.id.btn_loca)).getText().toString());
        assertTrue(welcome.findViewById(R.id.btnstartZJK).isShown());
        assertEquals(View.GONE, welcome.findViewById(R.id.banner).getVisibility());
        for (int card : new int[] {R.id.btnsearch, R.id.btnskf, R.id.btnstart}) {
            assertFalse(welcome.findViewById(card).isShown()); // the regular cards go with the switch
        }
        assertTrue(SharePreUtils.getBooleanSp(app, AppAppliccation.IsChange, false));
    }

    /** A saved 张家口市 asks to switch; declined, the next location fix does not ask again. */
    @Test
    public void declinedZhangjiakouSwitchIsNotAskedAgain() {
        // Saved before launch, so the question comes from the stored city alone, with no pick and
        // no fix.
        SharePreUtils.saveStringSp(app, "city0", "张家口市");
        WelcomeActivity welcome = welcome();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确认是否切换到张家口版本", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A fix inside 张家口市 after the decline; the question must not come back.
        welcome.locationListener.onLocationChanged(fix("河北省", "张家口市", "桥西区"));
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame on the latest dialog proves no new dialog was built.
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static AMapLocation fix(String province, String city, String district) {
        // A hand-built fix with error code 0 for success; the address is the three names plus a
        // street, so AppConfig.address can be compared.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setLatitude(38.04);
        fix.setLongitude(114.51);
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict(district);
        fix.setAddress(province + city + district + "中山路1号");
        return fix;
    }

    /** A fix sets the area of its deepest named level, saves it and refreshes the city; a failed fix marks 定位失败. */
    @Test
    public void locationFixSetsAreaAndRefreshesCity() {
        WelcomeActivity welcome = welcome();
        TextView loca = welcome.findViewById(R.id.btn_loca);
        // 桥西区 exists in 石家庄市 and in 张家口市: the city decides.
        welcome.locationListener.onLocationChanged(fix("河北省", "石家庄市", "桥西区"));
        // The test waits for the button text rather than checking it at once.
        Host.await(() -> loca.getText().toString().equals("石家庄市"));
        // 00030102 for 石家庄市桥西区 against 00030702 for 张家口市桥西区: same district name, different city
        // digits.
        assertEquals("00030102", AppAppliccation.areaid);
        assertEquals("00030102", SharePreUtils.getStringSp(app, "areaid", ""));
        // After a fix city_normal0 holds only the city, unlike a picker pick, which saves the
        // whole chain.
        assertEquals("石家庄市", SharePreUtils.getStringSp(app, "city_normal0", ""));
        assertEquals("河北省石家庄市桥西区中山路1号", AppConfig.address);
        // The fix's latitude 38.04 is kept as a string.
        assertEquals("38.04", AppConfig.la);

        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        welcome.locationListener.onLocationChanged(failed);
        assertEquals("定位失败", AppConfig.address);
        // A failed fix writes 定位失败 and a single-space latitude but keeps the earlier areaid.
        assertEquals(" ", AppConfig.la);
        assertEquals("00030102", AppAppliccation.areaid);
    }

    /** Location granted only in the screen's own permission dialog: the location updates start then. */
    @Test
    public void locationStartsWhenGrantedInTheDialog() {
        // Built without welcome(), so no location permission is granted and the screen requests
        // it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        // No location service has started before the answer arrives.
        assertNull(shadowOf(welcome.getApplication()).peekNextStartedService());
        // The grant goes into the shadow first, and then the result callback is delivered by hand,
        // since Robolectric does not answer permission requests on its own.
        shadowOf(welcome.getApplication()).grantPermissions(asked.requestedPermissions);
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Starting APSService, the location service of the com.amap library, shows that location
        // updates began.
        Host.await(() -> shadowOf(welcome.getApplication()).peekNextStartedService() != null);
        assertEquals(APSService.class.getName(), shadowOf(welcome.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** The service card opens the server's WeChat link, the saved one within 2 minutes; no server, no page. */
    @Test
    public void serviceCardOpensWechatLink() {
        Host.server();
        WelcomeActivity welcome = welcome();
        View card = welcome.findViewById(R.id.img_kf);
        String link = "https://sfrz.example.cn/wechat/service.html";
        card.performClick();
        // The first tap has to fetch the link, so the test waits for the page to start.
        Host.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertOpensPage(shadowOf(welcome).getNextStartedActivity(), link, "微信客服");
        // The link is saved under helpUrl; the fetch time kept under getWechatTime is pushed back
        // further down.
        assertEquals(link, SharePreUtils.getStringSp(app, "helpUrl", ""));

        // With the server stopped, only the saved link can open a page.
        SfrzServer.stop();
        card.performClick(); // within 2 minutes: the saved link at once
        assertOpensPage(shadowOf(welcome).getNextStartedActivity(), link, "微信客服");

        // Backdating the saved time by three minutes puts it past the two-minute window, so the
        // card must ask the stopped server again.
        SharePreUtils.saveLongData(app, "getWechatTime", System.currentTimeMillis() - 3 * 60 * 1000);
        card.performClick();
        // The failed request shows the toast 加密失败 and opens no page.
        Host.await(() -> "加密失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Host.server();
    }

    /** Back asks to exit; cancel stays, OK deletes the pictures folder and finishes every activity. */
    @Test
    public void backAsksThenExitClearsPicturesAndFinishesAll() {
        WelcomeActivity welcome = welcome();
        // A second activity is open, so the exit can be shown to finish more than the current
        // screen.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        File pictures = new File(AppConfig.SFRZ_FILE_PATH_PLUS);
        // A file is written into AppConfig.SFRZ_FILE_PATH_PLUS so that the folder's removal on
        // exit can be checked.
        FileUtil.byte2File(new byte[]{1, 2, 3}, pictures.getPath(), "/temp101.jpg");
        assertTrue(new File(pictures, "temp101.jpg").exists());

        // A back key-down goes through dispatchKeyEvent, as a hardware key would.
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出认证助手吗？", shadowOf(ask).getMessage().toString());
        // Cancel first: the dialog closes and the screen stays open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(welcome.isFinishing());

        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pictures.exists());
        assertTrue(welcome.isFinishing());
        assertTrue(page.isFinishing());
    }

    /** Rules: area id from names, for location fixes of each depth and for the picker's confirm button. */
    @Test
    public void areaIdLookupRules() {
        WelcomeActivity welcome = welcome();
        // Each row holds province, city, district and the expected id; the ids grow by two digits
        // per named level, and no names at all give 00.
        String[][] fixes = {
                {"北京市", "北京市", "朝阳区", "00010103"},
                {"山西省", "太原市", "", "000401"},
                {"山西省", "", "", "0004"},
                {"", "", "", "00"}};
        for (String[] f : fixes) {
            welcome.locationListener.onLocationChanged(fix(f[0], f[1], f[2]));
            // The joined names serve as the failure message.
            assertEquals(f[0] + f[1] + f[2], f[3], AppAppliccation.areaid);
            assertEquals(f[3], SharePreUtils.getStringSp(app, "areaid", ""));
        }

        TextView loca = welcome.findViewById(R.id.btn_loca);
        // The confirm button is looked up before the picker opens and reused each time it reopens.
        View confirm = welcome.pickerView.getContentView().findViewById(com.youth.picker.R.id.pickerConfirm);
        ListView list = openPicker(welcome);
        // With nothing picked, confirm leaves 定位中 on the button and areaid at 00 from the last fix
        // row.
        confirm.performClick(); // nothing picked
        assertEquals("定位中", loca.getText().toString());
        assertEquals("00", AppAppliccation.areaid);

        list = openPicker(welcome);
        // A province alone plus confirm saves the province id and shows its name.
        pick(list, "山西省");
        confirm.performClick();
        assertEquals("0004", SharePreUtils.getStringSp(app, "areaid", ""));
        assertEquals("山西省", loca.getText().toString());

        // This pick happens with the popup closed; the list still holds 山西省's cities, and on
        // reopening 太原市 is the choice that confirm saves.
        pick(list, "太原市"); // the list shows 山西省's cities
        list = openPicker(welcome);
        confirm.performClick();
        assertEquals("000401", SharePreUtils.getStringSp(app, "areaid", ""));
        assertEquals("太原市", SharePreUtils.getStringSp(app, "city0", ""));

        list = openPicker(welcome); // a pick of 桥西区 in 石家庄市, not the one in 张家口市
        // mTextFirst returns the picker to the province level before a new chain is picked.
        welcome.pickerView.getContentView().findViewById(com.youth.picker.R.id.mTextFirst).performClick();
        pick(list, "河北省");
        pick(list, "石家庄市");
        pick(list, "桥西区");
        // A district pick ends the chain and puts all three names on the button.
        assertEquals("00030102", SharePreUtils.getStringSp(app, "areaid", ""));
        assertEquals("河北省石家庄市桥西区", loca.getText().toString());
    }
}
