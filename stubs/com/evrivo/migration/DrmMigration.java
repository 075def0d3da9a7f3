// Stand-in for the maker's DRM migration component: the real one asks the old package's
// DrmInformerService for its licence. That licence service can't be had, so this stand-in always
// refuses: every migration ends unsuccessful.
package com.evrivo.migration;

import android.content.Context;
import android.os.Handler;

/**
 * Moves the licence of one old dictionary package (packageName); tells its listener the result.
 */
public final class DrmMigration implements Runnable {

    public final String packageName;
    private final Handler handler;
    private MigrationListener listener;
    private boolean cancelled;

    public DrmMigration(Context context, String packageName) {
        this.packageName = packageName;
        this.handler = new Handler(context.getMainLooper());
    }

    public final void setListener(MigrationListener listener) {
        this.listener = listener;
    }

    /**
     * The result arrives later on the main thread, so a listener set after start still hears it.
     */
    public final void start() {
        handler.post(this);
    }

    public final void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (!cancelled && listener != null) {
            listener.onMigrationFinished(new MigrationResult(false));
        }
    }
}
