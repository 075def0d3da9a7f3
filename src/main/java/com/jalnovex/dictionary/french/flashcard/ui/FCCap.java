/*
 * Runs an import in the background while a progress timer ticks. onCreate starts an
 * ImportProgressTimer every 500 ms, beginning at once. It passes the Intent stored under the
 * "data" extra to a ContainerImportTask on the shared thread-pool executor. Without that extra,
 * the activity cancels the timer and finishes at once. onStop cancels both the task and the timer,
 * and onRestart starts only a new timer.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;

public class FCCap extends Activity {
    TextView statusView;
    int dotCount = 4;
    private Timer timer;
    private ImportProgressTimer timerTask;
    private ContainerImportTask importTask;

    // Opens the content behind the given uri for reading through its file descriptor.
    static InputStream openStream(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Opens the descriptor in "r" mode. The returned AutoCloseInputStream closes the
        // descriptor when the stream is closed.
        ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cap);
        statusView = (TextView) findViewById(R.id.editText);
        statusView.setText(getString(R.string.flashcard_do_import, "   "));
        timer = new Timer();
        timerTask = new ImportProgressTimer(this);
        timer.schedule(timerTask, 0, 500);

        importTask = new ContainerImportTask(this);

        final Intent intent = getIntent();

        if (intent.hasExtra("data")) {
            final Intent data = (Intent) intent.getExtras().get("data");
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets the import run alongside other
            // AsyncTasks instead of waiting in the serial queue.
            importTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            timer.cancel();
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Passing false asks the task to stop without interrupting a thread that is already
        // running.
        importTask.cancel(false);
        timer.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A cancelled java.util.Timer cannot schedule new tasks, so a new Timer and task are
        // created after the stop.
        timer = new Timer();
        timerTask = new ImportProgressTimer(this);
        timer.schedule(timerTask, 0, 500);
    }

}
