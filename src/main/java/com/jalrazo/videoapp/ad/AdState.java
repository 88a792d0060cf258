/*
 * Holds one process-wide switch, false until code sets it.
 */
package com.jalrazo.videoapp.ad;

public class AdState {
    public static boolean enabled = false;
}
