// Stand-in for the native morphology module's result entry (no native library here): a base
// form of a word and the grammatical tags of the match.
package com.evrivo.morphology;

public final class MorphologyEntry {
    public String baseForm;
    public String[] tags;
}
