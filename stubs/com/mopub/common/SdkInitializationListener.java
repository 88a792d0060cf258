// Stand-in for the MoPub ad SDK's initialisation listener (not served here).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
