/*
 * Checks the guide pager and the hospital web page it leads to. The guide has six pages, and both
 * buttons show only while the last page is current. 进入 closes the guide and starts
 * HOSPITALActivity with the ID, which loads an address ending in that ID; the other button closes
 * the guide without starting anything. The second test drives the page's WebViewClient by hand. It
 * checks that a non-web link is handed to the system and that a failed sub-resource leaves the
 * loaded address unchanged.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.lanterex.sfrzmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static final String IDCARD = "130702194805120025";

    /** Six guide pages, the buttons only on the last; 进入 opens the hospital page for the ID, 结束 just leaves. */
    @Test
    public void lastGuidePageLeadsToTheHospitalPageOfTheId() {
        GuideActivity guide = start();
        ViewPager pager = guide.findViewById(R.id.vp);
        View enter = guide.findViewById(R.id.btn_en);
        View end = guide.findViewById(R.id.bnt_endyinuo);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Index 5 is the last of six pages. Moving back to 4 hides both buttons again, so their
        // visibility follows the current page and is not revealed just once.
        pager.setCurrentItem(5);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.VISIBLE, end.getVisibility());
        pager.setCurrentItem(4);
        assertEquals(View.GONE, enter.getVisibility());
        assertEquals(View.GONE, end.getVisibility());

        pager.setCurrentItem(5);
        enter.performClick();
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HOSPITALActivity.class.getName(), next.getComponent().getClassName());
        HOSPITALActivity hospital = Robolectric.buildActivity(HOSPITALActivity.class, next).setup().get();
        WebView web = hospital.findViewById(R.id.web_hos);
        // Robolectric's WebView fetches nothing: only the address the page asks for is checked.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Phone/PopulationMobile.aspx?CardID=" + IDCARD));

        // A fresh guide is built because the first one is already finishing.
        GuideActivity other = start();
        ((ViewPager) other.findViewById(R.id.vp)).setCurrentItem(5);
        other.findViewById(R.id.bnt_endyinuo).performClick();
        assertTrue(other.isFinishing());
        // Leaving by the end button starts no activity.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** On the hospital page an app link goes to the system, and a failed image or script keeps the page. */
    @Test
    public void hospitalPageHandsAppLinksOnAndKeepsItsPage() {
        Intent intent = new Intent().putExtra("idcard", IDCARD);
        HOSPITALActivity hospital = Robolectric.buildActivity(HOSPITALActivity.class, intent).setup().get();
        WebView web = hospital.findViewById(R.id.web_hos);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The loaded address is kept so later checks can show that it did not change.
        String page = shadowOf(web).getLastLoadedUrl();

        // true means the client handled the link itself, so the WebView does not load it; an
        // ACTION_VIEW intent for that URL is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent app = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", app.getDataString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // an image of the page, not the page itself
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        // The proxy returns false from every method, including isForMainFrame, so the request
        // reads as a sub-resource rather than the page itself.
        client.onReceivedError(web, image, null);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Builds a guide screen whose intent carries IDCARD as the idcard extra.
     */
    private static GuideActivity start() {
        Intent intent = new Intent().putExtra("idcard", IDCARD);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }
}
