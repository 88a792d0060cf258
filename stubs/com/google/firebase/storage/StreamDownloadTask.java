// Stand-in for a cloud storage stream download (see StorageReference.getStream): a task that opens
// the object's file on a background thread and hands on its stream.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Forwards every state query and listener to the task that opens the file. Unlike Firebase, whose
 * listener methods return the download task itself, these return that inner task.
 */
public class StreamDownloadTask extends Task<StreamDownloadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }

    private final Task<TaskSnapshot> opening;

    StreamDownloadTask(Task<TaskSnapshot> opening) {
        this.opening = opening;
    }

    public boolean isInProgress() {
        return !opening.isComplete();
    }

    /** Opening a file can't be stopped halfway, so the download is never cancelled. */
    public boolean cancel() {
        // In Firebase, cancel can stop a running download and then returns true; this one always
        // returns false.
        return false;
    }

    @Override
    public boolean isComplete() {
        return opening.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return opening.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return opening.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return opening.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return opening.getResult(type);
    }

    @Override
    public Exception getException() {
        return opening.getException();
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(
            OnSuccessListener<? super TaskSnapshot> listener) {
        return opening.addOnSuccessListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(
            Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return opening.addOnSuccessListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(
            Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        return opening.addOnSuccessListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return opening.addOnFailureListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return opening.addOnFailureListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return opening.addOnFailureListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnCanceledListener(
            Executor executor, OnCanceledListener listener) {
        return opening.addOnCanceledListener(executor, listener);
    }
}
