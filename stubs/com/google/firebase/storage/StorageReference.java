/*
 * Stand-in for Firebase Cloud Storage's StorageReference (see FirebaseStorage).
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the bytes behind uri, read through the ContentResolver, into this object. */
    public UploadTask putFile(final Uri uri) {
        // Here the copy itself runs on the main thread; the real SDK uploads in the background and
        // delivers only the listeners on the main thread.
        return new UploadTask(Tasks.call(TaskExecutors.MAIN_THREAD, new Callable<UploadTask.TaskSnapshot>() {
            @Override
            public UploadTask.TaskSnapshot call() throws Exception {
                File file = file();
                file.getParentFile().mkdirs();
                try (InputStream in = application().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return new UploadTask.TaskSnapshot();
            }
        }));
    }

    /** The stored file's file:// Uri; the Task fails when nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                File file = file();
                if (!file.isFile()) {
                    // This fails with a FileNotFoundException; the real SDK fails with a
                    // StorageException whose code is ERROR_OBJECT_NOT_FOUND.
                    throw new FileNotFoundException("Object does not exist at location: " + path);
                }
                return Uri.fromFile(file);
            }
        });
    }

    private File file() throws Exception {
        return new File(application().getFilesDir(), "storage/" + path);
    }

    /** The running app, which the real SDK gets from its own start-up provider. */
    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
