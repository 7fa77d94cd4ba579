/*
 * Runs SplashAdActivity in AppStart, with the local ad-settings server up for each test. It checks
 * the consent flow through the dialog, the stored agree_protocol flag, log output and which
 * activities end up started. Tests that skip the dialog write the flag with commit before
 * launching, so it is already on disk when the splash starts.
 */
package com.elteria.lib.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ixtetra.yyqqdzz.mi.AppStart;
import com.ixtetra.yyqqdzz.mi.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launch: consent dialog, agree, refuse, a later launch, the game's own call and a launch
 * brought to front.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private final AppStart host = new AppStart();
    /**
     * The same file and key the splash writes consent to, read here to check what was stored.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("xiaomi_wd_sdk", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Port 0 binds a free port and rewrites AD_SERVER_URL to it, so tests never depend on a
        // fixed port.
        host.serve(0);
    }

    @After
    public void tearDown() {
        // Closes the server opened in setUp, so its port is freed before the next test.
        host.stop();
    }

    private Activity launch(int flags) throws Exception {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class).addFlags(flags));
    }

    private boolean consentReported() {
        // Exactly one log line under this tag counts as the consent report. Zero means none was
        // sent; two would mean it was sent twice.
        return ShadowLog.getLogsForTag("MiCommplatform").size() == 1;
    }

    @Test
    public void firstLaunchLinksShowPolicyAndAgreementAndCloseGoesBack() throws Exception {
        launch(0);
        // With no stored consent, the dialog shows during launch, before any tick.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The link text, brackets included, is matched through tap's ClickableSpan fallback.
        assertTrue(host.tap("《隐私政策》"));
        assertTrue(((TextView) host.find("privacy_content_text")).getText().toString().startsWith("隐私政策"));
        // While the policy text shows, tips_text is not among the shown views; after close_image
        // it is visible again.
        assertNull(host.find("tips_text"));
        assertTrue(host.tap("close_image"));
        assertTrue(host.tap("《用户协议》"));
        assertTrue(((TextView) host.find("privacy_content_text")).getText().toString().startsWith("用户协议"));
        host.tap("close_image");
        assertEquals(View.VISIBLE, host.find("tips_text").getVisibility());
        // Opening and closing the links is neither agreeing nor refusing, so nothing is reported.
        assertFalse(consentReported());
    }

    @Test
    public void agreeReportsAndStoresConsentThenOpensMainPage() throws Exception {
        launch(0);
        assertTrue(host.tap("agree_button"));
        // Agreeing hides the dialog at once, but the main page opens only on a later tick, hence
        // waitFor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(consentReported());
        assertTrue(prefs.getBoolean("agree_protocol", false));
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity));
    }

    @Test
    public void refuseFinishesEveryActivityAndEndsProcess() throws Exception {
        Activity splash = launch(0);
        assertTrue(host.tap("refuse_button"));
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Refusing never writes the flag, so a later launch would show the dialog again.
        assertFalse(prefs.contains("agree_protocol"));
        assertFalse(consentReported());
    }

    @Test
    public void laterLaunchReportsStoredConsentWithoutDialog() throws Exception {
        prefs.edit().putBoolean("agree_protocol", true).commit();
        launch(0);
        // getLatestDialog is null, so no dialog was even created, not merely hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(consentReported());
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity));
    }

    @Test
    public void gameCallRunsSplashAgainThenOnlyFinishes() throws Exception {
        prefs.edit().putBoolean("agree_protocol", true).commit();
        // The game is on screen first; its splash_button starts the splash as the game's own call.
        Activity game = host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(host.tap("splash_button"));
        host.tick();
        assertTrue(host.top() instanceof SplashAdActivity);
        // The splash must finish and leave the same game instance on top.
        assertTrue(host.waitFor(() -> host.top() == game));
        // There is still only one MainActivity: when the game called the splash, the splash
        // finishes instead of opening the main page.
        assertEquals(1, host.started(MainActivity.class));
    }

    @Test
    public void launchBroughtToFrontFinishesAtOnce() throws Exception {
        Activity splash = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // With BROUGHT_TO_FRONT, the splash is already finishing when setup returns, and no
        // consent dialog was built.
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
