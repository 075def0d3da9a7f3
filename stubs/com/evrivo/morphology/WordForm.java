// Stand-in for the native morphology module's word form (no native library here): a form found in
// a text and the entries it leads to.
package com.evrivo.morphology;

import java.util.LinkedList;

public final class WordForm {
    public final String text;
    public final LinkedList words = new LinkedList();

    public WordForm(String text) {
        this.text = text;
    }
}
