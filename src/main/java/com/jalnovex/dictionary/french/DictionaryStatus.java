/*
 * Lifecycle states of a dictionary's data, with a membership test.
 */
package com.jalnovex.dictionary.french;

public enum DictionaryStatus {

	MISSED, ASSETS, DOWNLOADED, DOWNLOADING;

    /**
     * Scans the arguments comparing by identity; no arguments gives false, and
     * DOWNLOADED.matchesAny(ASSETS, DOWNLOADED) gives true.
     */
    public final boolean matchesAny(DictionaryStatus... status)
    {
        int index = 0;
        int number = status.length;
        while(index < number)
        {
            if (this == status[index])
                return true;
            index++;
        }
        return false;
    }
}
