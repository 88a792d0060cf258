// Stand-in for the analytics library (not served here): logs the screen resumed or paused.
package com.f.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    /** The screen is resumed. */
    public static void b(Context context) {
        Log.i("analytics", "resume " + context.getClass().getSimpleName());
    }

    /** The screen is paused. */
    public static void a(Context context) {
        Log.i("analytics", "pause " + context.getClass().getSimpleName());
    }
}
