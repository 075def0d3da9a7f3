// Stand-in for the native dictionary engine's word types (no native library here): what the
// entries of a word list are, read from the "words=" flag of a list in the plain dictionary file.
package com.evrivo.wrappers.engine;

public enum WordType {
    Headword,
    FullTextSearchHeadword,
    FullTextSearchExample,
    FullTextSearchIdiom,
    FullTextSearchPhrase
}
