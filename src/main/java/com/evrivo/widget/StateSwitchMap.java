/*
 * Maps each DictionaryStatus ordinal to a case number from 1 to 4 for use in switch statements.
 * Any status not listed here keeps the int default of 0.
 */
package com.evrivo.widget;

import com.jalnovex.dictionary.french.DictionaryStatus;

final class StateSwitchMap {
    static final int[] $SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus = new int[DictionaryStatus.values().length];

    static {
        // Each entry is guarded on its own. If a constant is missing from DictionaryStatus at run
        // time, only that entry is skipped and the class still loads.
        try {
            $SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus[DictionaryStatus.MISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus[DictionaryStatus.ASSETS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus[DictionaryStatus.DOWNLOADED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$jalnovex$dictionary$french$DictionaryStatus[DictionaryStatus.DOWNLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
