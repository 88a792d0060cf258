// Stand-in for the StartApp ad SDK (not served here): nothing the app could see.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
