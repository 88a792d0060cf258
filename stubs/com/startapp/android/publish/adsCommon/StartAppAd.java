// Stand-in for the StartApp ad SDK's ad (not served here): nothing the app could see.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void disableSplash() {
    }
}
