/*
 * Drives splash and interstitial ads end to end, with consent already stored. Each launch clears
 * the log and sets SPLASH_IMAGE_INFO, a settings key and an ad id joined by '#'. The tests then
 * learn from the count of started MainActivity instances and from log lines whether settings were
 * fetched, an interstitial loaded and the splash was dismissed.
 */
package com.elteria.lib.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetra.yyqqdzz.mi.AppStart;
import com.ixtetra.yyqqdzz.mi.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The splash ads, with consent stored and the ad-settings server replacement running.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    private final AppStart host = new AppStart();

    @Before
    public void setUp() throws Exception {
        host.serve(0);
        // commit writes the flag synchronously, so no launch meets the consent dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("xiaomi_wd_sdk", Context.MODE_PRIVATE)
                .edit().putBoolean("agree_protocol", true).commit();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private SplashAdActivity launch(String splashImageInfo) throws Exception {
        // Clearing the log first keeps logged() from matching lines of an earlier launch in the
        // same test.
        ShadowLog.clear();
        // The value stays set for later launches in the same test, as does any other meta-data
        // change.
        host.metaData().putString("SPLASH_IMAGE_INFO", splashImageInfo);
        return (SplashAdActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class));
    }

    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private View shown(String id) throws Exception {
        // The id is the failure message, and waitFor's 60 s bound turns a view that never appears
        // into a failure instead of a hang.
        assertTrue(id, host.waitFor(() -> host.find(id) != null));
        return host.find(id);
    }

    private String text(String id) throws Exception {
        return ((TextView) shown(id)).getText().toString();
    }

    /** After the skip, the countdown must not open the main page a second time. */
    private void skipOpensMainPageOnce(long before) throws Exception {
        assertTrue(host.tap("skip_text"));
        host.tick();
        assertEquals(before + 1, host.started(MainActivity.class));
        for (int i = 0; i < 60; i++) {
            host.tick();
        }
        // The 60 ticks are 6 s of app time, past the point where the template test's countdown
        // opens the main page, so a second start from the countdown would show here.
        assertEquals(before + 1, host.started(MainActivity.class));
    }

    @Test
    public void settingsDecideTheInterstitialAndBadValuesSkipIt() throws Exception {
        // Each pair is a SPLASH_IMAGE_INFO value and its outcome. null means no settings request;
        // "false" means a request but no interstitial; "true" means a request and an interstitial
        // load for feed_1. A value missing either part, the text "null", and null itself all stop
        // before the request.
        String[][] cases = {{"splash_paid#feed_1", "true"}, {"splash_free#feed_1", "false"},
                {"unknown#feed_1", "true"}, {"k1", null}, {"#x", null}, {"k1#", null}, {"null", null}, {null, null}};
        for (String[] c : cases) {
            // The count is taken before each launch, because main pages from earlier cases stay in
            // AppStart's list.
            long before = host.started(MainActivity.class);
            launch(c[0]);
            assertTrue(c[0], host.waitFor(() -> host.started(MainActivity.class) == before + 1));
            // Only the request URL's log line carries version and ip, so it marks that newAdBean
            // ran.
            assertEquals(c[0], c[1] != null, logged("version=102&ip="));
            assertEquals(c[0], "true".equals(c[1]), logged("getImage imageAdId:feed_1"));
            // Every case, the bad values included, still dismisses the splash.
            assertTrue(c[0], logged("onAdDismissed"));
        }
    }

    @Test
    public void splashShowsThenLeadsOnAndEmptyIdSkipsIt() throws Exception {
        launch("splash_free#feed_1");
        ViewGroup splash = (ViewGroup) shown("fl_container");
        assertTrue(host.waitFor(() -> splash.getChildCount() > 0));
        assertEquals("开屏广告", ((TextView) splash.getChildAt(0)).getText());
        // While the splash is on screen, the main page has not opened yet.
        assertEquals(0, host.started(MainActivity.class));
        assertTrue(host.waitFor(() -> host.started(MainActivity.class) == 1));

        // An empty splash id skips the splash. This change also holds for the third launch below.
        host.metaData().putString("splashAd_id", "");
        launch("splash_free#feed_1");
        assertTrue(host.waitFor(() -> host.started(MainActivity.class) == 2));
        assertFalse(logged("onAdDismissed"));

        launch("splash_paid#feed_1");
        // With the splash skipped, the interstitial still loads for splash_paid, and its button
        // text shows with no splash dismissal logged.
        assertEquals("点击安装", text("tv_ad_button"));
        assertFalse(logged("onAdDismissed"));
    }

    @Test
    public void templateInterstitialShowsAfterSplashAndSkipOrCountdownOpensMainPage() throws Exception {
        SplashAdActivity splash = launch("splash_paid#template_7");
        View skip = shown("skip_text");
        // The template interstitial appears only after the splash was dismissed.
        assertTrue(logged("onAdDismissed"));
        ViewGroup template = (ViewGroup) host.find("template_container");
        // The template's text carries the number from template_7.
        assertEquals("模板插屏广告 7", ((TextView) template.getChildAt(0)).getText());
        assertEquals(View.VISIBLE, skip.getVisibility());
        skipOpensMainPageOnce(0);
        // The SDK may still report the dismiss after the skip.
        splash.mTemplateAdInteractionListener.onAdDismissed();
        // One tick lets anything the late dismissal posted run before the count is checked.
        host.tick();
        assertEquals(1, host.started(MainActivity.class));

        launch("splash_paid#template_7");
        shown("skip_text");
        // The 49 ticks are 4.9 s of app time with no tap. The countdown has not opened the main
        // page yet, but it does so on its own soon after.
        for (int i = 0; i < 49; i++) {
            host.tick();
        }
        assertEquals(1, host.started(MainActivity.class));
        assertTrue(host.waitFor(() -> host.started(MainActivity.class) == 2));
    }

    @Test
    public void nativeImageInterstitialShowsLoadedImageAndAdTexts() throws Exception {
        launch("splash_paid#feed_ad_1");
        ImageView image = (ImageView) shown("splash_image");
        assertTrue(host.waitFor(() -> image.getDrawable() != null));
        assertEquals("示例广告", text("tv_ad_title"));
        assertEquals("这是广告替身展示的示例内容", text("tv_ad_desc"));
        assertEquals("点击安装", text("tv_ad_button"));
        // The native-image interstitial uses its own views; no template container is shown.
        assertNull(host.find("template_container"));
        skipOpensMainPageOnce(0);
    }
}
