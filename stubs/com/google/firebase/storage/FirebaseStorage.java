/*
 * Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage), which no registry
 * here serves. Objects are files in the app's own files folder, under "storage/" and the object's
 * path; a download URL is the stored file's file:// Uri. Every Task completes later on the main
 * thread, as the SDK's do.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
