/*
 * Activity visitor that finishes every visited activity except the owning words activity. It
 * returns true for each visit, whether or not an activity was finished.
 */
package com.torvibex.dictionary;

import android.app.Activity;

import com.torvibex.ActivityVisitor;

import java.lang.ref.WeakReference;

final class OtherActivityCloser implements ActivityVisitor
{
    final WordsActivity activity;

    OtherActivityCloser(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean visit(int index, WeakReference ref){
        Activity theActivity = WordsActivity.getActivity(ref);
        // A null result from getActivity and the owner itself are skipped.
        if (theActivity != null && theActivity != activity){
            theActivity.finish();
            (new StringBuilder("finishing activity: ")).append(theActivity.getLocalClassName());
        }
        return true;
    }
}
