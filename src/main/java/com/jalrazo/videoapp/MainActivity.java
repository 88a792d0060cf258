/*
 * Drives the main screen: a navigation drawer, a video thumbnail that opens the player, a rotating
 * ad icon, and banner and interstitial ads. Tapping the thumbnail starts VideoPlayerActivity for a
 * result, and the play time it returns decides whether the rate dialog or an interstitial follows.
 * The ad icon is refreshed from AdRepository at creation, whenever an AdsLoadedEvent arrives on
 * the main thread, and shortly after an ad click or a short viewing. Back first closes an open
 * drawer; otherwise it runs an interstitial and a timed exit dialog before finishing.
 */
package com.jalrazo.videoapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.rate.RateManager;
import com.jalrazo.hot.video.tiktok.R;
import com.jalrazo.videoapp.ad.AdIconView;
import com.jalrazo.videoapp.ad.AdInfo;
import com.jalrazo.videoapp.ad.AdRepository;
import com.jalrazo.videoapp.util.AppLauncher;
import com.jalrazo.videoapp.util.ThumbnailUrls;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private ImageView videoImage;
    /**
     * Created in onCreate and used by every lifecycle callback below, so those callbacks assume
     * onCreate has run.
     */
    MoPubAdManager adBanner;

    AdIconView adIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adIcon = findViewById(R.id.aiv_recommend);
        adIcon.setOnClickListener(adClickListener);

        videoImage = findViewById(R.id.iv_video);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        videoImage.setOnClickListener(this);
        findViewById(R.id.fl_video).setOnClickListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The thumbnail URL is built from the same video id that the click handler passes to the
        // player, so the picture matches what plays.
        String url = ThumbnailUrls.fromVideoId("PW1UP0TPS6o");

        Glide.with(getApplicationContext())
                .load(url).into(videoImage);

        // Registration is paired with unregister in onDestroy, and onGetAdInfoList is the method
        // EventBus calls on this subscriber.
        EventBus.getDefault().register(this);
        refreshAdInfo();

        LinearLayout adBannerLayout = findViewById(R.id.ll_ad_banner);
        adBanner = new MoPubAdManager(this, adBannerLayout
                , "YOUR_MOPUB_AD_UNIT_ID_1"
                , "YOUR_MOPUB_AD_UNIT_ID_2");
        adBanner.load();

        Log.i("test", "test " + getPackageName() + " false");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adBanner.destroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // The exit dialog is shown only from this callback, so the activity stays open until
            // the ad step reports that it has finished.
            adBanner.showInterstitial(new MoPubAdManager.AdCallback() {
                @Override
                public void onFinished() {
                    showExitDialog();
                }
            }, false, false);
        }
    }

    private void showExitDialog() {
        if (isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.exiting)
                .setCancelable(false).create();
        dialog.show();
        // The exit message stays up for 2000 ms before the dialog is dismissed and the activity
        // finishes; the runnable is posted on the app-wide main handler, not one owned by this
        // activity.
        MyApp.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                finish();
            }
        }, 2000);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_video:
            case R.id.iv_video:
                VideoPlayerActivity.start(this, "PW1UP0TPS6o");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case VideoPlayerActivity.REQUEST_CODE:
                // A missing result Intent counts as zero playback.
                int playTime = data == null ? 0 : data.getIntExtra(VideoPlayerActivity.EXTRA_PLAY_TIME, 0);
                // More than ten seconds of playback, for example 12000 ms, asks for a rating. Both
                // 8000 ms and exactly 10000 ms fall to the else branch, which shows an
                // interstitial.
                if (playTime > 10 * 1000) {
                    RateManager.getInstance(this).showRateDialog(this);
                } else {
                    adBanner.showInterstitial(null, true, false);
                    MyApp.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAdInfo();
                        }
                    }, 500);
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        adBanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        adBanner.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adBanner.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAdInfoList(AdRepository.AdsLoadedEvent event) {
        refreshAdInfo();
    }

    /**
     * Passes the ad currently on the icon to nextAd, so the repository chooses with the shown ad
     * as reference. The isFinishing guard covers delayed calls that land while the activity is
     * closing.
     */
    private void refreshAdInfo() {
        if (isFinishing()) {
            return;
        }
        AdInfo currentInfo = adIcon.getData();

        AdInfo info = AdRepository.getInstance().nextAd(currentInfo);
        adIcon.setData(info);
    }

    AdIconView.OnAdClickListener adClickListener = new AdIconView.OnAdClickListener() {
        @Override
        public void onAdClick(AdInfo recommendAdInfo) {
            // A click while no ad is loaded on the icon does nothing.
            if (recommendAdInfo == null)
                return;
            // Opens the advertised app by its package name, then runs refreshAdInfo 500 ms later
            // so the icon moves on.
            AppLauncher.openApp(MainActivity.this, recommendAdInfo.packetName);
            MyApp.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAdInfo();
                }
            }, 500);
        }
    };
}
