/*
 * Click handler for the additional word list: it refreshes the list's ad banner first, then
 * navigates back.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class AdditionalListClickListener implements View.OnClickListener {
    final WordsFragmentAdditionalList list;

    AdditionalListClickListener(WordsFragmentAdditionalList list) {
        this.list = list;
    }

    @Override
	public final void onClick(View v)
	{
		list.refreshAdBanner();
		list.goBack();
	}
}
