/*
 * Handles a click by calling CoreUtils.buyProduct with the fragment's activity and the product
 * returned by LaunchApplication.getCurrentProduct().
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.CoreUtils;

final class ShareClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    ShareClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CoreUtils.buyProduct(this.fragment.wordsActivity, LaunchApplication.getCurrentProduct());
    }
}
