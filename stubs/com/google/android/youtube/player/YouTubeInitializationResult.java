// Stand-in for the YouTube player API's initialisation result.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
