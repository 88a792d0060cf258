/*
 * Drives a single MainActivity through its drawer, back button, video viewing and rate prompt
 * under Robolectric's paused main looper, where fake time moves only through idleFor. Shown
 * dialogs are found through ShadowDialog and read by their standard message view. watch() opens
 * the player from the thumbnail, builds it by hand, lets fake time pass and feeds its result back
 * to the main screen. The time passed decides whether the ad path or the rate dialog follows.
 */
package com.jalrazo.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.hot.video.tiktok.R;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a freshly set-up
     * activity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs 100 steps of 16 ms, about 1.6 s of fake time. Calling computeScroll at each step moves
     * the drawer's settling animation on, since no frames are drawn here.
     */
    private static void settleDrawer(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    /**
     * Gives null when the latest dialog has already been dismissed, so an old dialog is never
     * mistaken for a new one.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Assumes the dialog has the platform's message TextView. A dialog without one fails with an
     * exception.
     */
    private static CharSequence message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void drawerOpensFromTheToggleAndClosesOnBackOrOnAChoice() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View toggle = null;
        // The toggle is taken as the last clickable child of the toolbar. If there is none, toggle
        // stays null and the click below fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).isClickable()) {
                toggle = toolbar.getChildAt(i);
            }
        }
        toggle.performClick();
        settleDrawer(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        settleDrawer(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull("back with an open drawer only closes it", showingDialog());

        // Opening without animation puts the drawer open at once, so only the closing depends on
        // settleDrawer.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().getItem(0));
        settleDrawer(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void backShowsTheInterstitialThenTheExitDialogThenFinishes() {
        ViewGroup banner = main.findViewById(R.id.ll_ad_banner);
        assertTrue(banner.getChildAt(0) instanceof MoPubView);

        main.onBackPressed();
        Dialog ad = showingDialog();
        assertEquals("Ad YOUR_MOPUB_AD_UNIT_ID_2", message(ad).toString());
        ad.dismiss();
        // Runs the work posted by the dismissal, which shows the exit dialog.
        idleFor(0);
        Dialog exiting = showingDialog();
        assertEquals(main.getString(R.string.exiting), message(exiting).toString());
        // The exit dialog lasts 2000 ms of fake time: at 1900 ms the activity is still alive, and
        // 100 ms later the dialog is gone and the activity finishing.
        idleFor(1900);
        assertFalse(main.isFinishing());
        idleFor(100);
        assertFalse(exiting.isShowing());
        assertTrue(main.isFinishing());
    }

    /** Opens the player from the thumbnail and returns from it after the given time. */
    private void watch(boolean youTubeInstalled, long millis) {
        if (youTubeInstalled) {
            PackageInfo youTube = new PackageInfo();
            youTube.packageName = "com.google.android.youtube";
            shadowOf(main.getPackageManager()).installPackage(youTube);
        }
        main.findViewById(R.id.iv_video).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(VideoPlayerActivity.REQUEST_CODE, started.requestCode);
        assertEquals("PW1UP0TPS6o", started.intent.getStringExtra("video_id"));
        // Clearing the recorded starts means later getNextStartedActivity calls see only what
        // happens after viewing.
        shadowOf(main).clearNextStartedActivities();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started.intent)
                .setup().get();
        idleFor(millis);
        player.finish();
        // Hands the player's result to the main screen as the system would when the player closes.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
    }

    @Test
    public void aShortViewShowsTheAdLoadingDialogThenTheInterstitial() {
        // Taken with the 10001 ms case below, this pins the boundary: 10000 ms still counts as a
        // short view and takes the ad path.
        watch(true, 10000);
        Dialog loading = showingDialog();
        assertEquals(main.getString(R.string.ad_loading), message(loading).toString());
        // 2000 ms after the loading dialog, a different dialog, the interstitial, is showing.
        idleFor(2000);
        Dialog ad = showingDialog();
        assertNotSame(loading, ad);
        assertEquals("Ad YOUR_MOPUB_AD_UNIT_ID_2", message(ad).toString());
    }

    @Test
    public void aViewThatNeverPlayedCountsAsShort() {
        // Without YouTube the stub reports SERVICE_MISSING and nothing ever plays, so even 30000
        // ms takes the short-view path, after an error toast.
        watch(false, 30000);
        assertEquals("YouTubePlayer error.", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.ad_loading), message(showingDialog()).toString());
    }

    @Test
    public void aLongViewShowsTheRateDialogWhoseButtonsStoreTheChoice() {
        watch(true, 10001);
        AlertDialog rate = (AlertDialog) showingDialog();
        assertEquals(main.getString(R.string.rate_dialog_title), shadowOf(rate).getTitle().toString());
        assertEquals(main.getString(R.string.rate_dialog_message), shadowOf(rate).getMessage().toString());
        // The preferences file and keys that RatePrefs writes, read here directly to check each
        // button.
        SharedPreferences prefs = main.getSharedPreferences("android_rate_pref_file", 0);

        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertTrue(prefs.getLong("android_rate_remind_interval", 0) > 0);
        // Remind later writes only the interval and leaves the agree flag unset.
        assertFalse(prefs.contains("android_rate_is_agree_show_dialog"));

        // The same dialog is shown again, so the same button handlers are reused.
        rate.show();
        assertEquals(main.getString(R.string.rate_dialog_ok), rate.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertFalse(prefs.getBoolean("android_rate_is_agree_show_dialog", true));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // Clearing the file removes the false that the rate button stored. Without this, the check
        // below would pass even if the negative button wrote nothing.
        prefs.edit().clear().commit();
        rate.show();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(prefs.getBoolean("android_rate_is_agree_show_dialog", true));
        // Only the rate button opens the store. Nothing is started here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
