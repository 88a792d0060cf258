/*
 * Holds one promoted app's name, package and icon path; Gson fills these fields.
 */
package com.jalrazo.videoapp.ad;

import android.support.annotation.Keep;

@Keep
public class AdInfo {
    public String name, packetName, icon;

    public AdInfo(String name, String packetName, String icon) {
        this.name = name;
        this.packetName = packetName;
        this.icon = icon;
    }
}
