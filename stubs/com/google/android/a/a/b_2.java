// Stand-in for the YouTube player API's base activity (the player can't be had here): a plain
// Activity.
package com.google.android.a.a;

import android.app.Activity;

public class b_2 extends Activity {
}
