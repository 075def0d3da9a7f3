/*
 * Click handler for one row in the destination picker; it moves the selection, which is kept as
 * the layout's tag, to its own row.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;

final class StorageSelectListener implements View.OnClickListener {
    final boolean insufficient;
    final Activity activity;
    final LinearLayout layout;
    final View item;

    StorageSelectListener(boolean insufficiency, Activity activity, LinearLayout linearLayout, View selection) {
        insufficient = insufficiency;
        this.activity = activity;
        layout = linearLayout;
        item = selection;
    }

    @Override
    public final void onClick(View v) {
        // The flag holds the row's okEnabled value from createDestinationDialog. When it is false
        // the volume lacks room, and the click only shows a toast.
        if (!insufficient) {
            Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears the previous row's highlight before selecting this one, so only one row stays
        // selected.
        if (layout.getTag() != null) {
            ((View) layout.getTag()).setSelected(false);
        }
        item.setSelected(true);
        item.requestFocus();
        layout.setTag(item);
    }
}
