// Stand-in for the Grant permission library's action (not served here): told once whether the
// requested permissions were granted.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    /** All permissions are granted. */
    public abstract void onGranted();

    /** The given permission was denied. */
    public abstract void onDenied(String permission);
}
