package com.evrivo.branding.dialog;

/**
 * The message of a PromptDialog and what runs when it is confirmed.
 */
public interface PromptListener {
    void onConfirm();

    String getMessage();
}
