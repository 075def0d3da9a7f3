/*
 * Builds two storage screens of the download flow. The first is a destination picker for choosing
 * a volume with room for a base. The second is a manage view listing each volume with its
 * used-space bar and the downloaded bases stored there. In the manage view each base row gets a
 * delete button and, when dragging is enabled, a long-press handler; StorageDragListener and
 * MoveResultCallback turn drops into moves between volumes. populate builds the manage content
 * once from a constructor. show2 shows it as a standalone dialog, while createManageView returns
 * the bare view with OK and the header pencil hidden.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.StorageVolumes;
import com.jalnovex.dictionary.french.Transformer;
import com.jalnovex.dictionary.french.UpdateMode;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DiskSpace;
import com.evrivo.branding.BrandingConfig;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class StorageDialog extends Dialog {
    /**
     * True only on the show2 path. Both constructors assign it before populate runs, because
     * populate reads it to decide whether to make the layout this dialog's content.
     */
    final private boolean standalone;
    /**
     * Root of the inflated manage layout, created in populate; setProgressVisible and
     * StorageDragListener look up views inside it.
     */
    View manageView;

    private StorageDialog(final Activity activity, CatalogProduct basesProvider, final LinkedList storages, final Runnable listener, final ActionHandler deleteAction, final ExtendedActionHandler moveAction) {
        super(activity, R.style.ContainerDialogTheme);
        standalone = true;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        populate(activity, basesProvider, storages, listener, deleteAction, moveAction);
    }

    /**
     * The byte parameter only selects this overload, which sets standalone to false.
     */
    private StorageDialog(final Activity activity, CatalogProduct basesProvider, final LinkedList storages, final Runnable listener, final ActionHandler deleteAction, final ExtendedActionHandler moveAction, byte dummy) {
        super(activity, R.style.ContainerDialogTheme);
        standalone = false;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        populate(activity, basesProvider, storages, listener, deleteAction, moveAction);
    }

    /**
     * Inflates and shows the destination picker for base, then returns the dialog. Each volume
     * gets a row with its title, space bar and radio. The first row whose volume has room for the
     * base's missing bytes is preselected and stored as the layout's tag, and
     * ResultDismissListener later reads that tag to find the chosen volume. listener receives the
     * chosen StorageVolume and must return a Boolean; the dialog closes when that value is true.
     */
    public static Dialog createDestinationDialog(final Activity activity, final ProductBase base, LinkedList storages, final Transformer listener) {
        final View container = LayoutInflater.from(activity).inflate(R.layout.download_destination, null);

        final LinearLayout storageLayout = new LinearLayout(activity);
        storageLayout.setOrientation(LinearLayout.VERTICAL);
        final ScrollView scroll = (ScrollView) container.findViewById(R.id.scroll);
        scroll.addView(storageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Volumes are counted first so that titles get a number only when a kind occurs more than
        // once.
        int internalCount = 0;
        int externalCount = 0;
        for (StorageVolume storage : (LinkedList<StorageVolume>) storages) {
            // A volume counts as internal if it is StorageVolumes.internalStorage, any emulated
            // volume or any non-removable one; every other volume counts as external.
            if ((storage == StorageVolumes.internalStorage) || storage.emulated || !storage.removable) {
                internalCount++;
            } else {
                externalCount++;
            }
        }

        int internalStorage = 0;
        int externalStorage = 0;
        for (final StorageVolume storage : (LinkedList<StorageVolume>) storages) {
            LayoutInflater.from(activity).inflate(R.layout.download_destionation_storage, storageLayout);
            // inflate with a root appends the new row to that root and returns the root itself, so
            // the row is fetched as the last child.
            final View storageView = storageLayout.getChildAt(storageLayout.getChildCount() - 1);
            storageView.setTag(storage);
            final TextView title = (TextView) storageView.findViewById(R.id.title);
            if ((storage == StorageVolumes.internalStorage) || storage.emulated || !storage.removable) {
                // With two internal volumes the titles read internal (1) and internal (2), since
                // the pre-increment starts numbering at 1; a single internal volume gets no
                // suffix.
                title.setText(activity.getString(R.string.download_destination_internal) + (internalCount > 1 ?
                        (" (" + (++internalStorage) + ")") : ""));
            } else {
                title.setText(activity.getString(R.string.download_destination_external) + (externalCount > 1 ?
                        (" (" + (++externalStorage) + ")") : ""));
            }

            updateStorageInfo(storage, storageView);

            // A volume qualifies when its free space covers the bytes still missing for the base
            // on that same volume.
            boolean okEnabled = DiskSpace.hasEnoughSpace(new File(storage.path), base.getMissingBytes(storage));
            // Only the first qualifying row is preselected. From then on the layout tag acts as
            // the current selection, and StorageSelectListener moves it on each click.
            if (storageLayout.getTag() == null && okEnabled) {
                storageView.setSelected(true);
                storageView.requestFocus();
                storageLayout.setTag(storageView);
            }

            // Rows without room stay clickable but cannot take focus and show a disabled radio;
            // their click listener only shows a toast.
            storageView.setFocusable(okEnabled);
            storageView.findViewById(R.id.radio).setEnabled(okEnabled);

            storageView.setOnClickListener(
                    new StorageSelectListener(okEnabled,
                            activity, storageLayout, storageView));
        }

        final Dialog dialog = new ContainerDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(container, params);

        View ok = container.findViewById(R.id.ok);
        // When no volume has room, OK stays disabled and gets no listener, so cancelling is how
        // the user leaves.
        ok.setEnabled(storageLayout.getTag() != null);

        if (ok.isEnabled()) {
            ok.setOnClickListener(new ResultDismissListener(listener, storageLayout, dialog));
        }

        dialog.show();
        return dialog;
    }

    /**
     * Returns the manage layout so another screen can embed it. It builds a non-standalone dialog
     * only to run populate, then hides OK, removes OK's listener and hides the header pencil. The
     * dialog object is not shown here.
     */
    public static View createManageView(Activity activity, CatalogProduct basesProvider, LinkedList storages, ActionHandler deleteAction, ExtendedActionHandler moveAction) {
        StorageDialog magicDialog = new StorageDialog(activity, basesProvider, storages, new NoOpRunnable(), deleteAction, moveAction, (byte) 0);
        View container = magicDialog.manageView;

        View okButton = container.findViewById(R.id.ok);
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(null);
        container.findViewById(R.id.header_pencil).setVisibility(View.GONE);

        return container;
    }

    /**
     * Wires one base row. The delete button gets a DeleteClickListener that carries this base, its
     * volume and the shared lists. The long press is handed to a DragStartListener only when
     * dragEnabled is true. MoveResultCallback calls this again after a successful move so the row
     * refers to its new volume.
     */
    final void bindItemButtons(final Activity activity, final CatalogProduct basesProvider, final StorageVolume destination, final LinkedList destinations, final ProductBase base, final View v, final LinearLayout basesLayout, final boolean dragEnabled, final LinkedList baseViews, final ActionHandler deleteAction) {
        v.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this, activity, deleteAction, basesProvider, destination, destinations, base, basesLayout, v, baseViews));
        if (dragEnabled) {
            v.setOnLongClickListener(new DragStartListener(this, destination, v));
        }
    }

    /**
     * Builds the standalone manage dialog and shows it; listener runs when OK is pressed, before
     * the dialog is dismissed.
     */
    public static void show2(Activity activity, CatalogProduct basesProvider, LinkedList storages, Runnable listener, ActionHandler deleteAction, ExtendedActionHandler moveAction) {
        StorageDialog dialog = new StorageDialog(activity, basesProvider, storages, listener, deleteAction, moveAction);
        dialog.show();
    }

    /**
     * Writes the free and total space into the row's free text, then splits 100 units of layout
     * weight between the used bar and its spacer.
     */
    static void updateStorageInfo(StorageVolume storage, View v) {
        long free = DiskSpace.getFreeSpace(new File(storage.path));
        long total = DiskSpace.getTotalSpace(new File(storage.path));
        TextView occupied = (TextView) v.findViewById(R.id.free);
        occupied.setText(v.getContext().getString(R.string.download_destination_free,
                AppUtils.formatSize(free),
                AppUtils.formatSize(total)));

        // Used percentage, truncated. Example: with total 64 GB and free 16 GB, 48/64 gives 75, so
        // the bar gets weight 75 and the spacer 25. With total 1000 and free 995, 0.5 truncates to
        // 0 and is raised to 3 so a barely used volume still shows a sliver. A completely free
        // volume keeps 0. A total of 0 gives NaN, which casts to 0.
        int weight = (int) ((double) (total - free) / total * 100.0);
        if ((weight < 3) && (free < total)) {
            weight = 3;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.findViewById(R.id.used).getLayoutParams();
        params.weight = weight;
        v.findViewById(R.id.used).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) v.findViewById(R.id.used_spacer).getLayoutParams();
        params.weight = 100 - weight;
        v.findViewById(R.id.used_spacer).setLayoutParams(params);
    }

    /**
     * Inflates the manage layout into manageView and fills one section per volume with the
     * downloaded bases found on that volume. It ends by wiring OK and, only for the standalone
     * dialog, setting the layout as content.
     */
    private void populate(final Activity activity, final CatalogProduct basesProvider, final LinkedList storages, final Runnable listener, final ActionHandler deleteAction, final ExtendedActionHandler moveAction) {
        manageView = LayoutInflater.from(activity).inflate(R.layout.manage, null);
        // Setting a click listener makes the progress overlay clickable, so while it is visible
        // taps don't reach the list beneath it.
        manageView.findViewById(R.id.progress).setOnClickListener(new EmptyClickListener(this));

        LinearLayout storageLayout = new LinearLayout(activity);
        storageLayout.setOrientation(LinearLayout.VERTICAL);
        final ScrollView scroll = (ScrollView) manageView.findViewById(R.id.scroll);
        scroll.addView(storageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int internalCount = 0;
        int externalCount = 0;
        for (StorageVolume storage : (LinkedList<StorageVolume>) storages) {
            if ((storage == StorageVolumes.internalStorage) || storage.emulated || !storage.removable) {
                internalCount++;
            } else {
                externalCount++;
            }
        }

        int internalStorage = 0;
        int externalStorage = 0;

        // Only bases of types DICT, PICT, SOUND and GAME whose state is DOWNLOADED are listed,
        // each paired with its update mode.
        LinkedList<Pair<ProductBase, UpdateMode>> bases = new LinkedList<>();
        for (final ProductBase base : (List<ProductBase>) basesProvider.filterGames(false, BaseType.DICT, BaseType.PICT, BaseType.SOUND, BaseType.GAME)) {
            if (DownloadManager.getInstance().getDownloadState(basesProvider, base) == DictionaryStatus.DOWNLOADED) {
                bases.add(new Pair<>(base, DownloadManager.getInstance().getUpdateInfo(base).type));
            }
        }

        final boolean dragEnabled;
        String message = activity.getString(R.string.manage_bases_message_delete);
        // The message is the drag text followed by the delete text, with the restore-purchase text
        // appended when branding enables it.
        message = activity.getString(R.string.manage_bases_message_drag) + " " + message;
        // Dragging needs at least one listed base and a second volume to drop it on.
        if (!bases.isEmpty() && (storages.size() > 1)) {
            dragEnabled = true;
        } else {
            dragEnabled = false;
        }
        if (BrandingConfig.getInstance().isRestorePurchaseEnabled()) {
            message += " " + activity.getString(R.string.manage_bases_message_restore_purchase);
        }
        ((TextView) manageView.findViewById(R.id.message)).setText(message);

        // Collects every volume section view, each tagged with its StorageVolume; the drag and
        // move paths walk this list to refresh each section's space bar.
        final LinkedList baseTiles = new LinkedList();
        for (final StorageVolume storage : (LinkedList<StorageVolume>) storages) {
            LayoutInflater.from(activity).inflate(R.layout.manage_storage, storageLayout);
            final View storageView = storageLayout.getChildAt(storageLayout.getChildCount() - 1);
            storageView.setTag(storage);
            baseTiles.add(storageView);

            final TextView title = (TextView) storageView.findViewById(R.id.title);
            if ((storage == StorageVolumes.internalStorage) || storage.emulated || !storage.removable) {
                title.setText(activity.getString(R.string.download_destination_internal) + (internalCount > 1 ?
                        (" (" + (++internalStorage) + ")") : ""));
            } else {
                title.setText(activity.getString(R.string.download_destination_external) + (externalCount > 1 ?
                        (" (" + (++externalStorage) + ")") : ""));
            }

            updateStorageInfo(storage, storageView);
            final LinearLayout basesLayout = (LinearLayout) storageView.findViewById(R.id.content);
            // The section's content is cleared before rows are added, so it holds only the bases
            // bound below.
            basesLayout.removeAllViews();
            for (final Pair<ProductBase, UpdateMode> pair : bases) {
                final ProductBase base = pair.first;
                final boolean bindBase;
                // A base in UPDATE mode is listed under the volume whose path is a prefix of the
                // update file's name. Any other base is listed where its base file has exactly the
                // base's full size, or under the internal-storage fallback described below.
                if (pair.second == UpdateMode.UPDATE) {
                    bindBase = DownloadManager.getInstance().getUpdateInfo(base).name.startsWith(storage.path);
                } else {
                    File cf = DownloadManager.getBaseFile(base, storage);
                    // a base on a non-removable volume also shows when its complete copy is in internal storage
                    bindBase = cf.length() == base.getSize()
                            ||
                            (
                                    (storage != StorageVolumes.internalStorage)
                                            &&
                                            (storage.emulated || !storage.removable)
                                            &&
                                            StorageVolumes.containsVolume(storage, storages)
                                            &&
                                            (DownloadManager.getBaseFile(base, StorageVolumes.internalStorage).length() == base.getSize())
                            );
                }
                if (bindBase) {
                    LayoutInflater.from(activity).inflate(R.layout.manage_base, basesLayout);
                    final View baseView = basesLayout.getChildAt(basesLayout.getChildCount() - 1);
                    // The row's tag is its ProductBase, which StorageDragListener and
                    // MoveResultCallback read back to identify the dragged base. UPDATE-mode rows
                    // show a label sized from the update file's length.
                    baseView.setTag(base);
                    ((TextView) baseView.findViewById(R.id.name)).setText(
                            pair.second == UpdateMode.UPDATE ?
                                    DownloadManager.buildDownloadLabelWithSize(activity, basesProvider, base, (TextView) baseView.findViewById(R.id.name), 0.9F, 0.7F,
                                            new File(DownloadManager.getInstance().getUpdateInfo(base).name).length())
                                    : DownloadManager.buildDownloadLabel(activity, basesProvider, base, (TextView) baseView.findViewById(R.id.name), 0.9F, 0.7F));

                    // Rows of UPDATE-mode bases never get a long-press handler, even when dragging
                    // is enabled for the screen.
                    bindItemButtons(activity, basesProvider, storage, storages, base, baseView, basesLayout,
                            dragEnabled &&
                                    !(pair.second == UpdateMode.UPDATE),
                            baseTiles, deleteAction);
                }
            }

            // A section accepts drops only when dragging is enabled. Its listener carries this
            // section's volume and content layout as the drop destination.
            if (dragEnabled) {
                storageView.setOnDragListener(new StorageDragListener(this, storage, basesLayout, activity, moveAction, basesProvider, storages, baseTiles, deleteAction));
            }
        }

        if (standalone) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView((View) manageView, params);
        }
        // This listener is set in both modes; createManageView removes it afterwards.
        manageView.findViewById(R.id.ok).setOnClickListener(new OkClickListener(this, listener));
    }

    /**
     * The volumes to act on for a base listed under volume. This mirrors the bindBase rule in
     * populate: a base shown under a non-removable volume may have its file in internal storage.
     */
    final StorageVolume[] toDestinations(LinkedList destinations, StorageVolume volume) {
        // Example: an emulated volume other than internal storage that is present in destinations
        // yields {volume, internal storage}, while a removable card yields just {volume}.
        if ((volume != StorageVolumes.internalStorage) && (volume.emulated || !volume.removable) && StorageVolumes.containsVolume(volume, destinations)) {
            return new StorageVolume[]{volume, StorageVolumes.internalStorage};
        }
        return new StorageVolume[]{volume};
    }

    /**
     * Refreshes the space bars of every volume section after a base has gone.
     */
    final void clearItemViews(LinkedList itemViews) {
        // Each view in the list must be tagged with its StorageVolume, as the section views built
        // in populate are.
        for (View view : (LinkedList<View>) itemViews) {
            updateStorageInfo((StorageVolume) view.getTag(), view);
        }
    }

    public final void setProgressVisible(boolean visible) {
        // Shows or hides the progress overlay, whose click handler from populate swallows taps
        // while the overlay is visible.
        manageView.findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }
}
