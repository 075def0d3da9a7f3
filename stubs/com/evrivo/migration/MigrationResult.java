// Stand-in for the maker's DRM migration component; see DrmMigration.
package com.evrivo.migration;

/**
 * The outcome of a DrmMigration.
 */
public final class MigrationResult {

    public final boolean success;

    public MigrationResult(boolean success) {
        this.success = success;
    }
}
