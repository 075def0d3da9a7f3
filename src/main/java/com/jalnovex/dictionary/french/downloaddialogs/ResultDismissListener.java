/*
 * OK handler for the destination picker. It follows two tags: the layout's tag is the selected
 * row, and that row's tag is its StorageVolume. It passes the volume to the callback and dismisses
 * the dialog only when the callback returns true.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.Transformer;

final class ResultDismissListener implements View.OnClickListener {
    final Transformer callback;
    final LinearLayout layout;
    final Dialog dialog;

    ResultDismissListener(Transformer callback, LinearLayout layout, Dialog dialog) {
        this.callback = callback;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        if((Boolean)callback.transform(((StorageVolume)((View)layout.getTag()).getTag())))
            dialog.dismiss();
    }
}
