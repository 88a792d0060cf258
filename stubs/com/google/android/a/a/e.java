// Stand-in for the YouTube player API's player fragment (a player is not rebuilt): it shows a plain
// view and reports initialisation on the main looper, as SERVICE_MISSING when the YouTube app is
// not installed, else with a player whose time runs from the start of the video.
package com.google.android.a.a;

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

public class e extends Fragment implements d.f {

    private TextView view;

    public static e a() {
        return new e();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        view.setText("Video player");
        return view;
    }

    public void a(String developerKey, final d.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    listener.a(e.this, c.SERVICE_MISSING);
                    return;
                }
                listener.a(e.this, new Player(), false);
            }
        });
    }

    private class Player implements d {
        private long startedAt = -1;
        private int seekMillis;

        @Override
        public void a(c listener) {
        }

        @Override
        public void a(d_2 listener) {
        }

        @Override
        public void a(boolean fullscreen) {
        }

        @Override
        public void a(String videoId) {
            startedAt = SystemClock.uptimeMillis();
            if (view != null) {
                view.setText("Playing " + videoId);
            }
        }

        @Override
        public void a(e style) {
        }

        @Override
        public int a() {
            return seekMillis + (startedAt < 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt));
        }

        @Override
        public void a(int millis) {
            seekMillis = millis;
            if (startedAt >= 0) {
                startedAt = SystemClock.uptimeMillis();
            }
        }
    }
}
