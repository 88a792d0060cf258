// Stand-in for the permission library (not served here): requests the manifest's permissions that
// are not granted yet and tells the waiting action the result.
package com.b.a;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private b_2 action;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Activity activity, b_2 action) {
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
            action.a();
            return;
        }
        this.action = action;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public void a(String[] permissions, int[] grantResults) {
        b_2 waiting = action;
        if (waiting == null) {
            return;
        }
        action = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                waiting.a(permissions[i]);
                return;
            }
        }
        waiting.a();
    }
}
