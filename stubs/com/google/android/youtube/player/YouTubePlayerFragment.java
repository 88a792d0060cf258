// Stand-in for the YouTube player API's player fragment (a player is not rebuilt): it shows a plain
// view and reports initialisation on the main looper, as SERVICE_MISSING when the YouTube app is
// not installed, else with a player whose time runs from the start of the video.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView view;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        view.setText("Video player");
        return view;
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    listener.onInitializationFailure(YouTubePlayerFragment.this,
                            YouTubeInitializationResult.SERVICE_MISSING);
                    return;
                }
                listener.onInitializationSuccess(YouTubePlayerFragment.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private long startedAt = -1;
        private int seekMillis;

        /**
         * Listeners are ignored in this stub, so no playback or state event is ever reported,
         * unlike the YouTube player API, which calls them as playback changes.
         */
        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void loadVideo(String videoId) {
            startedAt = SystemClock.uptimeMillis();
            if (view != null) {
                view.setText("Playing " + videoId);
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        /**
         * Time here simply runs on from loadVideo, where the real player reports the video's
         * actual position.
         */
        @Override
        public int getCurrentTimeMillis() {
            return seekMillis + (startedAt < 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt));
        }

        @Override
        public void seekToMillis(int millis) {
            seekMillis = millis;
            if (startedAt >= 0) {
                startedAt = SystemClock.uptimeMillis();
            }
        }
    }
}
