// Stand-in for the MoPub ad SDK's error codes (not served here); the stand-in ads never fail.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
