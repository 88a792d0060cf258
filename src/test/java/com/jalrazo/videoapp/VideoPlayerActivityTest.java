/*
 * Exercises VideoPlayerActivity against the stub YouTube fragment, which reports initialisation
 * through a post on the main looper. Fake time therefore moves, and initialisation arrives, only
 * when the test idles that looper. Each test starts the player from an intent carrying a video id,
 * with a YouTube package record installed so initialisation succeeds. The tests cover back
 * handling before initialisation, the play time across recreation, and the moment the interstitial
 * appears.
 */
package com.jalrazo.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * A new intent is built per test, since JUnit creates a new instance for each test method.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
            .putExtra("video_id", "PW1UP0TPS6o");

    @Before
    public void installYouTube() {
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youTube);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void backIsBlockedUntilThePlayerReportsItsInitialisation() {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent);
        VideoPlayerActivity player = controller.create().get();
        // Only created, and the looper not idled, so no initialisation has been reported and back
        // is ignored.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        controller.start().resume();
        // Running the posted initialisation is what lets back finish the activity.
        idleFor(0);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePlayTimeSurvivesRecreationAndIsTheResult() {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idleFor(1500);
        controller.recreate();
        idleFor(1000);
        VideoPlayerActivity player = controller.get();
        player.finish();
        // 1500 ms before recreation plus 1000 ms after gives at least 2500 ms, so the time before
        // recreation must not be lost.
        assertTrue(shadowOf(player).getResultIntent().getIntExtra(VideoPlayerActivity.EXTRA_PLAY_TIME, -1) >= 2500);
    }

    @Test
    public void theInterstitialIsAskedForTwoSecondsAfterOpening() {
        Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        idleFor(1900);
        // At 1900 ms no dialog has ever been shown. After 100 ms more, at 2000 ms, the
        // interstitial is showing.
        assertEquals(null, ShadowDialog.getLatestDialog());
        idleFor(100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }
}
