package com.evrivo.core.migration;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;

/**
 * Handles the old-data dialog. Both buttons remove the has_old key. No only writes the mode's
 * deleted tag, so later scans skip it without removing anything. Yes calls deleteOldFiles with
 * delete true, which writes that tag and removes the matching files. Any other button does
 * nothing.
 */
final class PreferenceDialogListener implements DialogButtonListener {
    final String preferenceKey;
    final int kind;

    PreferenceDialogListener(String preferenceKey, int kind) {
        this.preferenceKey = preferenceKey;
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(CommonDialog dialog, DialogButton which) {
        switch(which) {
            case NEGATIVE:
                LegacyMigrator.getPreferences().edit().remove(preferenceKey)
                        .putString(kind == LegacyMode.SOUND ? "sound_deleted_tag" : "base_deleted_tag", "").apply();
                break;
            case POSITIVE:
                LegacyMigrator.deleteOldFiles(true, kind);
                LegacyMigrator.getPreferences().edit().remove(preferenceKey).apply();
                break;
        }
    }
}
