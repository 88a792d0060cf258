// Stand-in for the cloud storage service that the app's promoted-app list and icons come from:
// objects are files under the local folder named by the system property "storage.dir".
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /** The storage service. */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
