package com.evrivo.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Shows or hides the snackbar of a ShowCallback message on the UI thread.
 */
final class MessageCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case ShowCallback.MSG_SHOW:
                ((Snackbar) message.obj).showView();
                return true;
            case ShowCallback.MSG_DISMISS:
                ((Snackbar) message.obj).hideAnimated(message.arg1);
                return true;
            default:
                return false;
        }
    }
}
