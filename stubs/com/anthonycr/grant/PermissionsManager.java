// Stand-in for the Grant permission library (not served here): requests the manifest's permissions
// that are not granted yet and tells the waiting action the result.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private PermissionsResultAction action;

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                        PermissionsResultAction action) {
        ArrayList<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // Only one action waits at a time in this stub, so a second request before the result
        // replaces the first; Grant keeps a list of pending actions.
        this.action = action;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        PermissionsResultAction waiting = action;
        if (waiting == null) {
            return;
        }
        action = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                waiting.onDenied(permissions[i]);
                return;
            }
        }
        waiting.onGranted();
    }
}
