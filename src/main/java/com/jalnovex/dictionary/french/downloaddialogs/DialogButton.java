/*
 * Names the three button slots a CommonDialog can show, and its static factories return preset
 * sets labelled from the app's string resources. The label is stored on the shared enum constant,
 * so each factory call overwrites it for every later user of that constant, and getLabel fails
 * until some label is set. EnumSet yields buttons in declaration order (POSITIVE, NEGATIVE,
 * NEUTRAL), whatever order a factory lists them in.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;

import java.util.EnumSet;

public enum DialogButton {
    POSITIVE, NEGATIVE, NEUTRAL;
    private String label;
    private int value;

    public static EnumSet ofOk() {
        DialogButton button = POSITIVE;
        button.label = LaunchApplication.getAppResources().getString(R.string.ok);
        return EnumSet.of(button);
    }

    public static EnumSet ofCancel() {
        DialogButton button = NEGATIVE;
        button.label = LaunchApplication.getAppResources().getString(R.string.cancel);
        return EnumSet.of(button);
    }

    public static EnumSet ofOkCancel() {
        DialogButton button = POSITIVE;
        button.label = LaunchApplication.getAppResources().getString(R.string.ok);
        DialogButton button2 = NEGATIVE;
        button2.label = LaunchApplication.getAppResources().getString(R.string.cancel);
        return EnumSet.of(button, button2);
    }

    public static EnumSet ofYesNo() {
        DialogButton positiveButton = POSITIVE;
        positiveButton.label = LaunchApplication.getAppResources().getString(R.string.yes);
        DialogButton negativeButton = NEGATIVE;
        negativeButton.label = LaunchApplication.getAppResources().getString(R.string.no);
        return EnumSet.of(positiveButton, negativeButton);
    }

    public static EnumSet ofFlashcardImport() {
        DialogButton button = NEUTRAL;
        button.label = LaunchApplication.getAppResources().getString(R.string.flashcard_import);
        DialogButton button2 = POSITIVE;
        button2.label = LaunchApplication.getAppResources().getString(R.string.ok);
        return EnumSet.of(button, button2);
    }

    /**
     * Returns the constant itself, so a label can be set inline while building a custom EnumSet.
     */
    public final DialogButton setLabel(String s) {
        label = s;
        return this;
    }

    public final String getLabel() {
        // Throws IllegalStateException if neither a factory nor setLabel has run for this
        // constant.
        if (label == null)
            throw new IllegalStateException((new StringBuilder("You must set text to enum value ")).append(getClass().getCanonicalName()).append(" before using it").toString());
        else
            return label;
    }

    public final void setValue(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
