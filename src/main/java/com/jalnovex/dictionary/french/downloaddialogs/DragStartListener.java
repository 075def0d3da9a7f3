/*
 * Starts a drag when an item view is long-pressed, using the pressed view as the shadow and
 * passing no clip data. The local state pairs the storage volume with the item view for the drop
 * handler. The return value of startDrag decides whether the long click counts as handled.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.util.Pair;
import android.view.View;

import com.jalnovex.dictionary.french.StorageVolume;

final class DragStartListener implements View.OnLongClickListener
{

    final StorageDialog host;
    final StorageVolume entry;
    final View view;

    DragStartListener(StorageDialog storagedialog, StorageVolume location, View itemView)
    {
        host = storagedialog;
        entry = location;
        view = itemView;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        return v.startDrag(
                null,
                new View.DragShadowBuilder(v),
                new Pair<>(entry, view),
                0
        );
    }
}
