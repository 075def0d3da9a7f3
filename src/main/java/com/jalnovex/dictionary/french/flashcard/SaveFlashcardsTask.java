/*
 * Writes one JSON snapshot to a path on FlashcardStorage's executor. Only if the write reports
 * success does it send an ordered broadcast of FlashcardStorage.INVALIDATE_ACTION, limited to this
 * package and carrying the current process name as PROCESS_ID.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.content.Intent;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

import org.json.JSONObject;

final class SaveFlashcardsTask implements Runnable
{
    final JSONObject json;
    final String path;
    
    SaveFlashcardsTask(final JSONObject json, final String path) {
        this.json = json;
        this.path = path;
    }
    
    @Override
    public final void run() {
        if (CoreUtils.writeTextFile(this.json.toString(), this.path)) {
            final LaunchApplication instance = LaunchApplication.getInstance();
            instance.sendOrderedBroadcast(new Intent(FlashcardStorage.INVALIDATE_ACTION).setPackage(instance.getPackageName()).putExtra("PROCESS_ID", LaunchApplication.getInstance().getCurrentProcessName()), (String)null);
        }
    }
}
