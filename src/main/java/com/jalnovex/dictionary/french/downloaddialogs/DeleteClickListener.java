/*
 * Click handler for a base's delete button, created by StorageDialog.bindItemButtons. A click only
 * asks for confirmation: the listener keeps the dialog, handlers, volume, layouts and views it was
 * built with, and passes itself to a PostActionRunnable that it gives to the yes/no dialog.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.util.LinkedList;

final class DeleteClickListener implements View.OnClickListener {
    final StorageVolume destination;
    final LinkedList destinations;
    final LinearLayout layout;
    final ProductBase base;
    final ActionHandler listener;
    final View itemView;
    final LinkedList itemViews;
    final Activity activity;
    final CatalogProduct storage;
    final StorageDialog owner;

    DeleteClickListener(StorageDialog storageDialog, Activity activity, ActionHandler deleteAction, CatalogProduct storage, final StorageVolume volume, final LinkedList storages, final ProductBase base, LinearLayout linearLayout, View itemView, LinkedList baseViews) {
        owner = storageDialog;
        this.activity = activity;
        listener = deleteAction;
        this.storage = storage;
        destination = volume;
        destinations = storages;
        this.base = base;
        layout = linearLayout;
        this.itemView = itemView;
        itemViews = baseViews;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is deleted in onClick itself. The prompt uses the single-base confirmation text,
        // and the runnable receives this listener rather than separate values.
        DialogHelper.showYesNoDialog(activity, activity.getString(R.string.delete_bases_single_confirm), new PostActionRunnable(this));
    }
}
