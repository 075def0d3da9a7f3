/*
 * Drop target for one volume section of the manage view. It reacts only to drags whose local state
 * is a Pair of origin volume and dragged base row, and it ignores drags that began in its own
 * section. It highlights itself while a drag hovers over it. On a drop it asks the move handler to
 * move the base from its origin volumes to this section's volume, passing a MoveResultCallback
 * that moves and rebinds the row. The fields hold what that callback needs to rebind the row
 * afterwards.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.StorageVolumes;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.util.LinkedList;

final class StorageDragListener implements View.OnDragListener {
    final StorageVolume destination;
    final LinearLayout layout;
    final Activity activity;
    final ExtendedActionHandler callback;
    final CatalogProduct basesProvider;
    final LinkedList destinations;
    final LinkedList itemViews;
    final ActionHandler listener;
    final StorageDialog owner;

    StorageDragListener(StorageDialog storageDialog, StorageVolume volume, LinearLayout linearLayout, Activity activity, ExtendedActionHandler moveAction, CatalogProduct basesProvider, LinkedList storages, LinkedList baseViews, ActionHandler deleteAction) {
        owner = storageDialog;
        destination = volume;
        layout = linearLayout;
        this.activity = activity;
        callback = moveAction;
        this.basesProvider = basesProvider;
        destinations = storages;
        itemViews = baseViews;
        listener = deleteAction;
    }

    @Override
    public final boolean onDrag(View v, DragEvent e) {
        if (e.getLocalState() instanceof Pair) {
            final Pair<StorageVolume, View> pair = (Pair<StorageVolume, View>) e.getLocalState();
            StorageVolume originVolume = pair.first;
            View item = pair.second;

            // Returning false for every action, including ACTION_DRAG_STARTED, keeps the origin
            // section from taking part, so a base is never dropped back where it came from.
            if (originVolume == destination) {
                return false;
            }

            switch (e.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Each accepting section hides the dragged row when the drag starts;
                    // ACTION_DRAG_ENDED makes the row visible again.
                    item.setVisibility(View.INVISIBLE);
                    return true;

                case DragEvent.ACTION_DRAG_LOCATION:
                    return true;

                case DragEvent.ACTION_DRAG_ENTERED:
                    // The selected state is the hover highlight. The check limits the scroll
                    // request to the first entry, and the rectangle spans the section's full
                    // height so the scroll view brings the whole section into view.
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        ((ScrollView) owner.manageView.findViewById(R.id.scroll)).requestChildRectangleOnScreen(v, new Rect(0, 0, 0, v.getHeight()), false);
                    }
                    return true;

                case DragEvent.ACTION_DRAG_EXITED:
                    v.setSelected(false);
                    return true;

                case DragEvent.ACTION_DROP:
                    final LinearLayout previousParent = (LinearLayout) item.getParent();
                    final ProductBase base = (ProductBase) item.getTag();

                    // Rejects the drop when this section already lists the same base, comparing
                    // row tags by reference; a toast says so and nothing moves.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (base == layout.getChildAt(i).getTag()) {
                            Toast.makeText(activity, R.string.move_base_already, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }

                    // Example: for a base dragged from an emulated volume that is not internal
                    // storage but is in destinations, the move handler gets both that volume and
                    // internal storage as sources; for a base dragged from a removable card, it
                    // gets only the card.
                    StorageVolume src = originVolume;
                    StorageVolume[] sources;
                    // a non-removable volume may also hold the base in internal storage
                    if ((src != StorageVolumes.internalStorage) && (src.emulated || !src.removable) && StorageVolumes.containsVolume(src, destinations)) {
                        sources = new StorageVolume[]{src, StorageVolumes.internalStorage};
                    } else {
                        sources = new StorageVolume[]{src};
                    }

                    ExtendedActionHandler handler = callback;
                    StorageDialog storageDialog = owner;
                    CatalogProduct bp = basesProvider;

                    // The callback gets the row's current parent as the origin layout, so a failed
                    // move can put the row back in place.
                    final Boolean result = handler.perform(storageDialog, bp, sources, destination, base, new MoveResultCallback(this, previousParent, item, base));
                    // A null result declines the drop without a refresh. Otherwise every section's
                    // space bar is refreshed and the Boolean becomes the drop result.
                    if (result == null) {
                        return false;
                    }

                    LinkedList<View> views = itemViews;
                    for (View view : views) {
                        StorageDialog.updateStorageInfo(((StorageVolume) view.getTag()), view);
                    }
                    return result;

                case DragEvent.ACTION_DRAG_ENDED:
                    v.setSelected(false);
                    item.setVisibility(View.VISIBLE);
                    return true;
            }
        }
        // Drags with any other local state, and actions not listed above, are declined.
        return false;
    }
}
