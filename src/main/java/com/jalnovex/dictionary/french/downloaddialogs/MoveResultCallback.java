/*
 * Receives the progress of one drag-and-drop move of a base between volume sections of the manage
 * view. StorageDragListener builds it when a drop happens and passes it to the move handler. A
 * null input means the move has begun, so the base's row moves into the destination section at
 * once. A later Boolean reports the outcome: every section's space bar is refreshed, a toast is
 * shown, and the row is either rebound to its new volume or put back where it was.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.Transformer;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.util.LinkedList;

final class MoveResultCallback implements Transformer {
    final LinearLayout parentLayout;
    final View itemView;
    final ProductBase base;
    /**
     * Holds the row's position in its origin layout. It is recorded on the null call and used to
     * reinsert the row on failure, so the Boolean call depends on the null call having come first.
     */
    private int removedIndex;
    final StorageDragListener dragListener;

    MoveResultCallback(StorageDragListener dragListener, LinearLayout parentLayout, View itemView, ProductBase base) {
        this.dragListener = dragListener;
        this.parentLayout = parentLayout;
        this.itemView = itemView;
        this.base = base;
    }

    @Override
    public final Object transform(Object source) {
        final Boolean result = (Boolean) source;
        if (result == null) {
            // move started: show the base in the destination right away, dictionaries first
            removedIndex = parentLayout.indexOfChild(itemView);
            parentLayout.removeViewAt(removedIndex);
            final ProductBase product3 = (ProductBase) itemView.getTag();
            final int index = product3.getType() == BaseType.DICT ? 0 : dragListener.layout.getChildCount();
            dragListener.layout.addView(itemView, index);
        } else {
            // dragListener.itemViews holds every volume section view, each tagged with its
            // StorageVolume, so the source and destination bars both update.
            LinkedList<View> baseViews = dragListener.itemViews;
            for (final View baseView : baseViews) {
                final StorageVolume storage = (StorageVolume) baseView.getTag();
                StorageDialog.updateStorageInfo(storage, baseView);
            }

            Toast.makeText(dragListener.activity, result ? R.string.move_base_success : R.string.move_base_failed, Toast.LENGTH_SHORT).show();
            if (result) {
                // On success the delete and long-press handlers are rebuilt with the destination
                // volume, so later actions on this row refer to where the base now lives. Dragging
                // stays enabled for the row.
                dragListener.owner.bindItemButtons(dragListener.activity, dragListener.basesProvider, dragListener.destination, dragListener.destinations, base, itemView, dragListener.layout, true, dragListener.itemViews, dragListener.listener);
            } else {
                dragListener.layout.removeView(itemView);
                parentLayout.addView(itemView, removedIndex);
            }
        }
        return null;
    }
}
