/* Stand-in for Firebase Storage's object reference (see FirebaseStorage). */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(root, (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    private File file() {
        return new File(root, path);
    }

    /** Stores the bytes the URI reads. */
    public Task<Void> putFile(Uri uri) {
        // Returns a plain Task rather than Firebase's UploadTask, so there is no progress, pause
        // or cancel.
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            file().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        // A missing object fails with FileNotFoundException here, where Firebase reports a
        // StorageException.
        return file().exists() ? Tasks.forResult(Uri.fromFile(file()))
                : Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }

    public Task<Void> delete() {
        return file().delete() ? Tasks.forResult(null)
                : Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }
}
