/*
 * Runs the whole start-up path under Robolectric in paused-looper mode, where fake time moves only
 * when the test idles the main looper. It starts from the manifest's launcher activity and
 * advances fake time to just before and then past the splash's wait. It then dismisses the
 * interstitial and builds the main screen by hand from the intent the splash recorded. Each
 * screen's visible texts are printed on the way.
 */
package com.jalrazo.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.hot.video.tiktok.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start (the README's start command): launched as a device would, it prints each screen
 * until the main screen is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashShowsTheInterstitialThenOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test body runs, so MyApp's static context
        // and handler must already be this run's application and main looper.
        assertSame(app, MyApp.appContext);
        assertSame(Looper.getMainLooper(), MyApp.mainHandler.getLooper());
        PackageManager pm = app.getPackageManager();
        // An install grants the manifest's permissions.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The activity class comes from the manifest's launcher entry by reflection, so the test
        // follows whatever the manifest declares.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        long fakeStart = SystemClock.uptimeMillis();
        long realStart = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        print(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());

        // The splash counts its 3 s in wall-clock time, part of which set-up has used.
        long earliest = fakeStart + 3000 - (System.currentTimeMillis() - realStart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, earliest - 1 - SystemClock.uptimeMillis())));
        // Passes when no dialog exists yet or the latest one is hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A further 3000 ms takes fake time past any remaining part of the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        print("Interstitial", ad.getWindow().getDecorView());
        ad.dismiss();
        // Runs the work that dismissing the interstitial posted, which includes starting the main
        // screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Robolectric only records started intents and launches nothing itself, so the main
        // activity is built from the recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View adIcon = main.findViewById(R.id.aiv_recommend);
        // Sleeps in real time and drains the main looper in between, for at most 200 rounds of 10
        // ms. It does not fail if the icon never shows, so the screen is printed either way.
        for (int i = 0; i < 200 && adIcon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        assertNotNull(main.findViewById(R.id.drawer_layout));
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + screen + ":" + texts);
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped with its whole subtree, and empty
     * texts are left out, giving output such as " [Title] [Item]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
