// Stand-in for the Umeng analytics library (served, but its common module's bytecode fails the
// JVM's verifier here): logs the screen resumed or paused.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.i("analytics", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("analytics", "pause " + context.getClass().getSimpleName());
    }
}
