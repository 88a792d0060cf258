// Stand-in for the cloud storage service that the app's promoted-app list and icons come from:
// objects are files under the local folder named by the system property "storage.dir".
package com.google.firebase.e;

public class c {

    private static final c INSTANCE = new c();

    /** The storage service. */
    public static c a() {
        return INSTANCE;
    }

    /** The root reference. */
    public g c() {
        return new g("");
    }
}
