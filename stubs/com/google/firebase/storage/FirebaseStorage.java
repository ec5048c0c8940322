/*
 * Stand-in for Firebase Storage (not served): objects are kept as files under the app's files dir
 * (firebase-storage/<path>), and an object's download URL is that file's URI, which reads the bytes back.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage"), "");
    }
}
