/*
 * Plays one YouTube video by id inside a YouTubePlayerFragment, with a banner and an interstitial
 * around it, and reports the playback position back to the caller. start launches it for a result
 * with REQUEST_CODE. finish always returns RESULT_OK with the player's current time under
 * EXTRA_PLAY_TIME, which MainActivity reads. The position is also saved across recreation and
 * restored by seeking once the player initializes. Back is held until initialization has either
 * succeeded or failed.
 */
package com.jalrazo.videoapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalrazo.hot.video.tiktok.R;
import com.jalrazo.videoapp.util.StringUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayerActivity extends YouTubeBaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * MainActivity matches this code in onActivityResult, so changing it breaks the link between
     * playback and the rate dialog.
     */
    public static final int REQUEST_CODE = 10001;
    public static final String EXTRA_PLAY_TIME = "play_time";
    private static final String EXTRA_VIDEO_ID = "video_id";
    private String videoId;
    YouTubePlayer youTubePlayer;
    /**
     * Set by both outcomes of player initialization; until then, back presses are swallowed.
     */
    private boolean playerReady = false;
    MoPubAdManager adBanner;
    /**
     * The position in milliseconds to seek to after initialization: 0 for a fresh start, or the
     * saved value after recreation.
     */
    private int playTime = 0;

    public static void start(Activity activity, String videoId) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        if (getIntent() != null) {
            videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        }

        initPlayer(savedInstanceState);

        LinearLayout adBannerLayout = findViewById(R.id.ll_ad_banner);
        adBanner = new MoPubAdManager(this, adBannerLayout
                , "YOUR_MOPUB_AD_UNIT_ID_4"
                , "YOUR_MOPUB_AD_UNIT_ID_5");
        adBanner.load();

        MyApp.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adBanner.showInterstitial(null, false, true);
            }
        }, 2000);
    }

    private void initPlayer(Bundle savedInstanceState) {
        FragmentManager fm = getFragmentManager();
        String tag = YouTubePlayerFragment.class.getSimpleName();
        // The fragment is looked up by its class-name tag first, because after recreation the
        // FragmentManager restores the old one, and adding another would stack two players.
        YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) fm.findFragmentByTag(tag);
        if (playerFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            playerFragment = YouTubePlayerFragment.newInstance();
            ft.add(R.id.fl_content, playerFragment, tag);
            ft.commit();
        }
        // Reads the position that onSaveInstanceState saved under "play_time"; a fresh launch
        // starts at 0.
        playTime = savedInstanceState != null ? savedInstanceState.getInt("play_time") : 0;
        try {
            playerFragment.initialize("YOUR_YOUTUBE_API_KEY",
                    initListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (youTubePlayer != null) {
            // Saved only once a player exists; before initialization nothing is stored, and a
            // restart begins at 0.
            outState.putInt("play_time", youTubePlayer.getCurrentTimeMillis());
        }
    }

    @Override
    public void onBackPressed() {
        if (!playerReady) {
            return;
        }
        super.onBackPressed();
    }


    private YouTubePlayer.OnInitializedListener initListener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            player.setPlaybackEventListener(playbackListener);
            player.setPlayerStateChangeListener(stateListener);
            player.setFullscreen(false);
            // An empty or missing id skips loadVideo, leaving the player without a video.
            if (!StringUtils.isEmpty(videoId)) {
                player.loadVideo(videoId);
            }
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            youTubePlayer = player;
            // Seeking after loadVideo restores the saved position, for example 45000 ms after a
            // rotation; on a fresh start it seeks to 0.
            youTubePlayer.seekToMillis(playTime);
            playerReady = true;
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            Toast.makeText(VideoPlayerActivity.this, "YouTubePlayer error.", Toast.LENGTH_SHORT).show();
            // Marking the player ready on failure too lets the user leave with back after the
            // error toast.
            playerReady = true;
        }
    };

    YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onBuffering(boolean isBuffering) {

        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }

        @Override
        public void onStopped() {

        }
    };

    YouTubePlayer.PlayerStateChangeListener stateListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String videoId) {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            // Player errors are only logged under TAG; playback and back handling carry on
            // unchanged.
            Log.d(TAG, "YouTubePlayer.PlayerStateChangeListener.onError " + reason);
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }
    };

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adBanner.destroy();
    }

    @Override
    public void finish() {
        // A player that never initialized reports 0, which MainActivity treats as a short viewing.
        int playTime = youTubePlayer != null ? youTubePlayer.getCurrentTimeMillis() : 0;
        Intent result = new Intent();
        result.putExtra(EXTRA_PLAY_TIME, playTime);
        // The result is set before super.finish, so it reaches the caller whether finish comes
        // from back or from elsewhere.
        setResult(RESULT_OK, result);
        super.finish();
    }
}
