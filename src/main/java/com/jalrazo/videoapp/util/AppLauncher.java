/*
 * Opens another app by package name. If the app is installed it is launched; otherwise its Play
 * Store page opens in the Play Store app when that app is installed, or in a chooser for the web
 * page. Exceptions are printed and nothing opens.
 */
package com.jalrazo.videoapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLauncher {

    public static boolean isPackageInstalled(Context context, String packetName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = true;
        try {
            // Any exception, such as NameNotFoundException for an absent package, counts as not
            // installed.
            pm.getPackageInfo(packetName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static void openApp(Activity activity, String packetName) {
        if (isPackageInstalled(activity, packetName)) {
            try {
                // An installed app without a launcher activity yields null here, so setFlags
                // throws and the catch opens nothing.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packetName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openStore(activity, packetName);
        }
    }
    
    public static void openStore(Activity activity, String packetName) {
        openStorePage(activity, packetName, "Download app");
    }

    public static void openStorePage(Activity activity, String packetName, String title) {
        try {
            if(isPackageInstalled(activity, "com.android.vending")) {
                Uri uri = Uri.parse("market://details?id=" + packetName);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setPackage("com.android.vending");
                activity.startActivity(i);
            }else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packetName);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Without the Play Store app, the https page goes through a chooser titled with
                // the given text.
                activity.startActivity(Intent.createChooser(i, title));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
