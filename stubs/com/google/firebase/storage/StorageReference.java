// Stand-in for a cloud storage reference: an object path read from the local folder named by the
// system property "storage.dir" (see FirebaseStorage).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StreamDownloadTask.TaskSnapshot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

    private static final Executor IO = Executors.newCachedThreadPool();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The child at the given path below this one. */
    public StorageReference child(String child) {
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * The object's bytes, read on a background thread; the task fails when the object is missing
     * or larger than maxBytes. Listeners added without an executor run on the main thread.
     */
    public Task<byte[]> getBytes(final long maxBytes) {
        final File file = file();
        return Tasks.call(IO, new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                if (!file.isFile()) {
                    throw new IOException("Object does not exist: " + path);
                }
                if (file.length() > maxBytes) {
                    throw new IOException("Object is larger than " + maxBytes + " bytes: " + path);
                }
                return Files.readAllBytes(file.toPath());
            }
        });
    }

    /** The object's contents as a stream, opened on a background thread; fails if it is missing. */
    public StreamDownloadTask getStream() {
        final File file = file();
        return new StreamDownloadTask(Tasks.call(IO, new Callable<TaskSnapshot>() {
            @Override
            public TaskSnapshot call() throws IOException {
                return new TaskSnapshot(new FileInputStream(file));
            }
        }));
    }

    public String getPath() {
        return path;
    }

    private File file() {
        return new File(System.getProperty("storage.dir", "."), path);
    }
}
