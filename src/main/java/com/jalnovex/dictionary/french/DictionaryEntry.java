/*
 * Immutable pair of a dictionary status and its update info, built through the package-level
 * constructor, which ignores its byte argument.
 */
package com.jalnovex.dictionary.french;

public final class DictionaryEntry {

    public final DictionaryStatus status;
    public final UpdateInfo info;

    private DictionaryEntry(DictionaryStatus status, UpdateInfo info)
    {
        this.status = status;
        this.info = info;
    }

    DictionaryEntry(DictionaryStatus status, UpdateInfo info, byte p3)
    {
        this(status, info);
    }
}
