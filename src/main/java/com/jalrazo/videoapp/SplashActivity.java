/*
 * Shows a splash screen while the ad SDKs start, then moves on to MainActivity. Once the
 * permission request returns, granted or not, initAds arms an 8 s fallback. It then either
 * initializes the MoPub SDK, whose listener loads an interstitial, or loads the interstitial
 * directly when AdState.enabled says the SDK is already up. A loaded ad is shown through the
 * handler once the splash has been visible for 3 s. A failed or dismissed ad, the fallback, or
 * back once ads are enabled all lead to navigateToMain, which clears pending messages and
 * finishes.
 */
package com.jalrazo.videoapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.jalrazo.hot.video.tiktok.R;
import com.jalrazo.videoapp.ad.AdState;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.util.DeviceUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends AppCompatActivity {

    private long startTime;

    /**
     * Message 1 is the fallback that opens MainActivity. Message 2 shows the loaded interstitial,
     * and readiness is checked again because the message is delivered later.
     */
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    navigateToMain();
                    break;
                case 2:
                    if (interstitial != null && interstitial.isReady()) {
                        interstitial.show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                initAds();
            }

            @Override
            public void onDenied(String permission) {
                initAds();
            }
        });
    }

    private void navigateToMain() {
        // Both the fallback message and an ad callback can arrive here, and the isFinishing check
        // makes sure MainActivity is started only once.
        if (isFinishing()) {
            return;
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the MoPub SDK has finished initializing, so the splash cannot be
        // skipped before the SDK is up.
        if (!AdState.enabled) {
            return;
        }
        navigateToMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MoPub.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MoPub.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending 8 s fallback goes too, so a splash replaced on rotation does not leave as well.
        handler.removeMessages(1);
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    private boolean isNetworkAvailable() {
        // Without permission to read network state the check cannot run, so the device is treated
        // as online.
        if (!DeviceUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // A missing ConnectivityManager and the absence of an active network both give false.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void initAds() {
        startTime = System.currentTimeMillis();
        // Starts the clock for the 3 s minimum and arms the 8 s fallback. A loaded ad cancels the
        // fallback and a failed one navigates at once; if neither callback arrives within 8 s, the
        // fallback opens MainActivity.
        handler.sendEmptyMessageDelayed(1, 8 * 1000);

        String devId = "YOUR_STARTAPP_APP_ID";
        StartAppSDK.init(this, devId, false);
        StartAppAd.disableSplash();
        boolean isOnline = isNetworkAvailable();
        Log.i("ssssss", "isNetworkAvailable() " + isOnline);

        // AdState.enabled is static and set by the SDK listener, so a later splash in the same
        // process skips initialization and loads the ad at once.
        if (!AdState.enabled) {
            MoPub.initializeSdk(this,
                    new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID_1").build(),
                    sdkListener);
        } else {
            loadInterstitial();
        }
    }

    MoPubInterstitial interstitial;

    private void loadInterstitial() {
        // The interstitial and its listener are created once per activity and then reused; a
        // second call only loads again.
        if (interstitial == null) {
            interstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID_3");
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Log.i("mopub", "onInterstitialLoaded");
                    // The fallback is dropped once an ad is ready, so leaving the splash now waits
                    // on the ad's dismissal or a back press.
                    handler.removeMessages(1);
                    if (isFinishing()) {
                        return;
                    }
                    // keep the splash visible for at least 3 seconds before showing the ad
                    long elapsed = System.currentTimeMillis() - startTime;
                    // For example, an ad loaded 1200 ms after initAds gets an 1800 ms delay; one
                    // loaded after 4000 ms gets 0 and shows on the next message.
                    long delay = elapsed < 3000 ? 3000 - elapsed : 0;
                    handler.sendEmptyMessageDelayed(2, delay);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.i("mopub", "onInterstitialFailed " + errorCode);
                    navigateToMain();
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    Log.i("mopub", "onInterstitialShown");
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    Log.i("mopub", "onInterstitialClicked");
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    Log.i("mopub", "onInterstitialDismissed");
                    navigateToMain();
                }
            });
        }
        interstitial.load();
    }

    /**
     * Built without a Looper argument while the activity is constructed on the main thread, so its
     * messages are handled on the main looper.
     */
    private SplashHandler handler = new SplashHandler();
    SdkInitializationListener sdkListener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            Log.i("mopub", "Sdk onInitializationFinished ");
            AdState.enabled = true;

            // A splash replaced on rotation leaves the ad to the new one.
            if (isChangingConfigurations()) {
                return;
            }
            loadInterstitial();

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
