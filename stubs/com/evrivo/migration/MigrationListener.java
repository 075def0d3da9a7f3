// Stand-in for the maker's DRM migration component (moves a licence out of an old copy-protected
// dictionary package); see DrmMigration.
package com.evrivo.migration;

/**
 * Told when a DrmMigration has ended.
 */
public interface MigrationListener {

    void onMigrationFinished(MigrationResult result);
}
