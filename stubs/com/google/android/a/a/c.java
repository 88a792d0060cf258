// Stand-in for the YouTube player API's initialisation result.
package com.google.android.a.a;

public enum c {
    SERVICE_MISSING
}
