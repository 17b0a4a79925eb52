/** Stand-in for com.google.android.gms.tasks.Task (Play services tasks, AAR-only library): a small real task. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completes once with a result or an exception. Listeners added without an executor run on the main
 * thread (posted, as the library does); listeners added after completion run as well.
 */
public abstract class Task<TResult> {
    static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * This is always false, because tasks here cannot be cancelled; Play services tasks can be
     * cancelled through a cancellation token.
     */
    public boolean isCanceled() {
        return false;
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    /**
     * The activity is ignored, here and in the other overloads that take an Activity, so the
     * listener stays after the activity stops; Play services removes activity-scoped listeners in
     * onStop.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenComplete(MAIN, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(MAIN, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        });
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    final boolean complete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    private Task<TResult> whenComplete(Executor executor, Runnable action) {
        Runnable r = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return this;
            }
        }
        r.run();
        return this;
    }
}
