// Stand-in for the YouTube player API's player and its listener, style and reason types.
package com.google.android.a.a;

public interface d {

    /** Error reasons of a playing video. */
    enum a_2 {
    }

    /** The initialisation listener. */
    interface b_2 {
        void a(f provider, d player, boolean wasRestored);

        void a(f provider, com.google.android.a.a.c result);
    }

    /** Playback events: playing, paused, buffering, seek, stopped. */
    interface c {
        void a();

        void b();

        void a(boolean buffering);

        void a(int newPositionMillis);

        void c();
    }

    /** Player state changes: loading, loaded, error, ad started, video started, video ended. */
    interface d_2 {
        void a();

        void a(String videoId);

        void a(a_2 reason);

        void b();

        void c();

        void d();
    }

    enum e {
        MINIMAL
    }

    /** Whatever provides the player. */
    interface f {
    }

    void a(c listener);

    void a(d_2 listener);

    void a(boolean fullscreen);

    /** Starts the video. */
    void a(String videoId);

    void a(e style);

    /** The current time in ms. */
    int a();

    /** Seeks to the given time in ms. */
    void a(int millis);
}
