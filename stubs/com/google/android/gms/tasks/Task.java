// Stand-in for Play services' Task: the result of an asynchronous call. Here a task is completed by
// the stand-in that made it; listeners run on the main looper, as the real ones do by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete;
    }

    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            post(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Completes the task with result and tells its listeners. */
    public synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    private void post(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
