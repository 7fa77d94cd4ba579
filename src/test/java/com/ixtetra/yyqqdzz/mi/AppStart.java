/*
 * Keeps every launched activity's controller in one list that the other helpers share. launch adds
 * to it; tick advances the main looper, destroys finishing activities and launches each intent the
 * app started; top, started, find, tap and screen read the list. find, tap and screen see only
 * shown views in the latest showing dialog and the top activity. serve must run before the app
 * reads AD_SERVER_URL, and before stop, which closes the server serve opened.
 */
package com.ixtetra.yyqqdzz.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteria.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdSettingsServer;

/**
 * The app's start (see README): runs the app in its host, Robolectric, as Android would. It
 * launches the manifest's launcher activity, runs the main looper, starts each activity the app
 * starts, taps the views (or links) that -Dtaps names, in order, and prints each screen's visible
 * texts and the app's log. -Dmeta.NAME=VALUE sets a meta-data value for the run. Its name keeps it out of the test command; the tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Every activity the app started, in order. */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * The Robolectric application; its package manager holds the meta-data bundle that metaData
     * edits.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by serve and closed by stop.
     */
    private HttpServer server;

    @Test
    public void start() throws Exception {
        // Sends the app's log to standard output, so it prints between the screen lines.
        ShadowLog.stream = System.out;
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("meta.")) {
                // -Dmeta.AD_APP_ID=x becomes the meta-data key AD_APP_ID with value x. This runs
                // before serve, so -Dmeta.AD_SERVER_URL also chooses the port.
                metaData().putString(name.substring(5), System.getProperty(name));
            }
        }
        serve(URI.create(AppUtils.getApplicationMetaData(app, "AD_SERVER_URL")).getPort());
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String shown = "";
        List<String> taps = new ArrayList<>(List.of(System.getProperty("taps", "").split(",")));
        // Splitting "" gives one empty entry, and "a,,b" gives an empty one in the middle;
        // removing empties leaves only real names.
        taps.removeIf(String::isEmpty);
        // The run ends after 150 ticks (15 s of app time) without a successful tap, or as soon as
        // the process is killed. Each tap restarts the count.
        for (int idle = 0; idle < 150 && !ShadowProcess.wasKilled(android.os.Process.myPid()); idle++) {
            tick();
            String now = screen();
            // A screen is printed only when its text changes, so idle ticks add no output.
            if (!now.equals(shown)) {
                shown = now;
                System.out.println("==== 屏幕: " + shown);
            }
            // A name whose view is not shown yet stays at the head of the list and is retried
            // every tick, so each tap waits for its view.
            if (!taps.isEmpty() && tap(taps.get(0))) {
                System.out.println("==== 点击: " + taps.remove(0));
                idle = 0;
            }
        }
        System.out.println(ShadowProcess.wasKilled(android.os.Process.myPid()) ? "==== 进程已结束" : "==== 结束");
        stop();
    }

    /**
     * Starts the ad-settings server replacement on a loopback port (0: a free one) and points the
     * app's AD_SERVER_URL at it.
     */
    public void serve(int port) throws IOException {
        server = AdSettingsServer.start(port);
        metaData().putString("AD_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/adSetting");
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /** The app's meta-data, as the app reads it; a test may change it. */
    public Bundle metaData() {
        // This is the PackageInfo the package manager hands out, so a putString here is what
        // AppUtils.getApplicationMetaData reads next.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    public Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component. asSubclass throws when the named class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible before
        // returning.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is added before returning, so started and top count the activity at once.
        activities.add(controller);
        return controller.get();
    }

    /** 100 ms of the app's time: the main looper runs, finished activities are destroyed, started ones start. */
    public void tick() throws Exception {
        // The real sleep gives threads outside the main looper, such as HTTP work, time to run;
        // idleFor only advances the looper's clock.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (ActivityController<? extends Activity> controller : activities) {
            // The isDestroyed check ensures each finished activity is destroyed only once, however
            // many ticks follow.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Each started intent is taken once. Activities started while launching are picked up by
        // the same loop in the same tick.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            launch(next);
        }
    }

    /** Ticks until the condition holds, at most 60 s of the app's time; false if it never does. */
    public boolean waitFor(BooleanSupplier condition) throws Exception {
        // 600 ticks of 100 ms make the 60 s bound. The final check after the loop covers a
        // condition met by the last tick.
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            tick();
        }
        return condition.getAsBoolean();
    }

    /** How many activities of this type the app started. */
    public long started(Class<? extends Activity> type) {
        // Finished and destroyed activities stay in the list, so this counts starts, not live
        // instances.
        return activities.stream().map(ActivityController::get).filter(type::isInstance).count();
    }

    public Activity top() {
        // Walks from the newest launch back and skips finishing activities. It gives null only
        // when every activity is finishing or none was launched.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    /** The windows a player sees: the showing dialog, then the top activity. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        // Only the most recently created dialog is considered. Listing it first means find and tap
        // prefer its views over the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    private void collect(View view, List<View> out) {
        // A view that is not shown hides its whole subtree; the walk is depth-first, parent before
        // children.
        if (view.isShown()) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<View> shownViews() {
        List<View> views = new ArrayList<>();
        for (View window : windows()) {
            collect(window, views);
        }
        return views;
    }

    /** The shown view whose id has this name, or null. */
    public View find(String name) {
        for (View view : shownViews()) {
            // getId() > 0 skips views without an id. The id's entry name is compared, so
            // "skip_text" matches R.id.skip_text.
            if (view.getId() > 0 && app.getResources().getResourceEntryName(view.getId()).equals(name)) {
                return view;
            }
        }
        return null;
    }

    /** Taps the shown view with this id name, or the shown link with this text. */
    public boolean tap(String name) {
        View target = find(name);
        if (target != null) {
            // performClick returns false when the view has no click listener, so a tap without
            // effect reports false.
            return target.performClick();
        }
        for (View view : shownViews()) {
            if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
                Spanned text = (Spanned) ((TextView) view).getText();
                for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    // The whole span text must match, for example "《隐私政策》" with its brackets.
                    if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(name)) {
                        link.onClick(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The visible texts, and images with their size, of what a player sees. */
    public String screen() {
        // The line starts with the top activity's class name, for example SplashAdActivity, or the
        // placeholder text when no activity is live.
        StringBuilder out = new StringBuilder(top() == null ? "(无界面)" : top().getClass().getSimpleName());
        for (View view : shownViews()) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                // Newlines become spaces, so each screen prints as one line.
                out.append(" | ").append(((TextView) view).getText().toString().replace("\n", " "));
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    && ((ImageView) view).getDrawable().getIntrinsicWidth() > 0) {
                // Only images with a known width are listed, as [图片 WxH], so empty image views add
                // nothing.
                out.append(" | [图片 ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append('x')
                        .append(((ImageView) view).getDrawable().getIntrinsicHeight()).append(']');
            }
        }
        return out.toString();
    }
}
