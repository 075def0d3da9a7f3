package com.evrivo.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps one snackbar on screen at a time and dismisses it when its duration (in ms; 0 means it
 * stays) has passed since it appeared.
 */
final class SnackbarManager implements Handler.Callback {

    private static final int MSG_TIMEOUT = 0;
    private static SnackbarManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private SnackbarLifecycleCallback current;
    private int duration;

    static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /**
     * Shows the snackbar, replacing any other one, or restarts its timeout when it is showing.
     */
    final synchronized void schedule(int duration, SnackbarLifecycleCallback callback) {
        this.duration = duration;
        if (callback == current) {
            startTimeout();
            return;
        }
        if (current != null) {
            handler.removeMessages(MSG_TIMEOUT, current);
            current.dismiss(4);
        }
        current = callback;
        callback.show();
    }

    /**
     * Asks the showing snackbar to go, for the given event.
     */
    final synchronized void post(SnackbarLifecycleCallback callback, int event) {
        if (callback == current) {
            handler.removeMessages(MSG_TIMEOUT, callback);
            callback.dismiss(event);
        }
    }

    /**
     * The snackbar has gone.
     */
    final synchronized void remove(SnackbarLifecycleCallback callback) {
        if (callback == current) {
            handler.removeMessages(MSG_TIMEOUT, callback);
            current = null;
        }
    }

    /**
     * The snackbar has appeared: its timeout starts.
     */
    final synchronized void onShown(SnackbarLifecycleCallback callback) {
        if (callback == current) {
            startTimeout();
        }
    }

    private void startTimeout() {
        handler.removeMessages(MSG_TIMEOUT, current);
        if (duration > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, current), duration);
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == MSG_TIMEOUT) {
            post((SnackbarLifecycleCallback) message.obj, 2);
            return true;
        }
        return false;
    }
}
