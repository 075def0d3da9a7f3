/*
 * Click handler that asks the WissenwertesFragment to handle back with the argument 4, ignoring
 * which view was clicked.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class FragmentModeClickListener implements View.OnClickListener {
    final WissenwertesFragment fragment;

    FragmentModeClickListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onClick(View view) {
		fragment.handleBack(4);
	}
}
