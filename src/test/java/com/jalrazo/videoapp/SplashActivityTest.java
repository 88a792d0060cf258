/*
 * Checks the splash's permission path and its behaviour across rotation. Both depend on the static
 * AdState.enabled flag, which each test resets first. Permissions are either left ungranted, so
 * the splash asks through the stub PermissionsManager, or granted up front so set-up starts at
 * once. Fake time is advanced through the main looper to run posted work and the splash's fallback
 * delay.
 */
package com.jalrazo.videoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalrazo.videoapp.ad.AdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutPermissionsItAsksAndSetsUpAdsOnceTheResultComes() {
        // The flag is static, so it is set to false first so that the test does not depend on what
        // an earlier test left in it.
        AdState.enabled = false;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No permission has been granted here, so creating the splash must request both manifest
        // permissions in this order.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        assertArrayEquals(permissions, request.requestedPermissions);

        // Back does nothing while the MoPub SDK is not initialised.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertFalse(AdState.enabled);

        // Ads are still set up although ACCESS_NETWORK_STATE is denied, so a denial does not stop
        // start-up.
        splash.onRequestPermissionsResult(request.requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdState.enabled);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotatedBeforeTheAdLoadsItOpensTheMainScreenOnlyOnce() {
        AdState.enabled = false;
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions already granted, no request is made and set-up starts during
        // create.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // Rotated while the SDK and the ad are still loading.
        assertFalse(AdState.enabled);
        // The first splash is destroyed before its ad arrives, and a second one is created in its
        // place.
        controller.recreate();
        // Past the 8 s fallback, only the new splash shows its ad and nothing has left yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // After 9 s of fake time only one dialog has been shown in total, so the destroyed splash
        // showed nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Exactly one start of the main screen, from the surviving splash.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
