package com.evrivo.core.importer;

/**
 * Posted to the importing thread's looper when an import is done: lets the history and favorites
 * lists re-read their tables.
 */
final class ImportCompletion implements Runnable {

    private final DataImporter importer;

    ImportCompletion(DataImporter importer) {
        this.importer = importer;
    }

    @Override
    public final void run() {
        importer.context.getContentResolver().notifyChange(
                HistoryList.contentUri(importer.context, HistoryTable.TABLE), null);
        importer.context.getContentResolver().notifyChange(
                HistoryList.contentUri(importer.context, FavoritesTable.TABLE), null);
    }
}
