/*
 * Gives each transformed word item, through withQuery, the text of the owning lookup task's
 * translation event, read when transform runs.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;

final class PhrasebookQueryMapper implements WordItemTransform {
    final PhrasebookLookupTask task;

    PhrasebookQueryMapper(PhrasebookLookupTask task) {
        this.task = task;
    }

    @Override
    public final WordItem transform(WordItem wordItem) {
        return wordItem.withQuery(task.translation.text);
    }
}
