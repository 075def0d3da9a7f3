package com.evrivo.branding.dialog;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text selection in the serial field offers no copy or share actions: the action mode is not
 * started.
 */
final class SelectionCallback implements ActionMode.Callback {
    final RegistrationDialog dialog;

    SelectionCallback(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
