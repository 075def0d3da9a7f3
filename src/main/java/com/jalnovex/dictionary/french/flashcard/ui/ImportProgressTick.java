/*
 * Updates the import status text once per timer tick, cycling between zero and three trailing dots
 * in the flashcard_do_import string; ImportProgressTimer posts it to the UI thread.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.R;

final class ImportProgressTick implements Runnable {

    // Cycles the trailing dots of the import status text
    @Override
    public final void run() {
        // Each dot string is padded to three characters. Example: dotCount 6 gives 6 % 4 = 2, so
        // ".. " is shown and dotCount becomes 7.
        int i = task.cap.dotCount % 4;
        if (i == 0) {
        	task.cap.statusView.setText(task.cap.getString(R.string.flashcard_do_import, "   "));
        	task.cap.dotCount = task.cap.dotCount + 1;
        	return;
        }
        if (i == 1) {
        	task.cap.statusView.setText(task.cap.getString(R.string.flashcard_do_import, ".  "));
        	task.cap.dotCount = task.cap.dotCount + 1;
        	return;
        }
        if (i == 2) {
        	task.cap.statusView.setText(task.cap.getString(R.string.flashcard_do_import, ".. "));
        	task.cap.dotCount = task.cap.dotCount + 1;
        	return;
        }
        if (i == 3){
        	task.cap.statusView.setText(task.cap.getString(R.string.flashcard_do_import, "..."));
        	task.cap.dotCount = task.cap.dotCount + 1;
        	return;
        }
    }

    final ImportProgressTimer task;

    ImportProgressTick(ImportProgressTimer importprogresstimer) {
        task = importprogresstimer;
    }

}
