package com.jalnovex.dictionary.french;

import android.widget.EditText;

/**
 * Helpers for the search fields.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** Puts the text in the field with the cursor after its end. */
    public static void setTextAndMoveCursor(EditText field, CharSequence text) {
        field.setText(text);
        field.setSelection(field.getText().length());
    }
}
