// Stand-in for the native morphology module's base form (no native library here).
package com.evrivo.morphology;

public final class BaseForm {
    public final String text;

    public BaseForm(String text) {
        this.text = text;
    }
}
