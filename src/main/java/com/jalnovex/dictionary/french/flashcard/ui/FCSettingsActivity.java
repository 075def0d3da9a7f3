/*
 * Hosts the flashcard settings screen: it finds the FCSettingsFragment in its layout, opens the
 * detail screen for a card box when one is selected, and finishes when data changes. Callers
 * launch it for a result through start(), and it refreshes the fragment's cards when a result
 * arrives for request code 42.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public class FCSettingsActivity extends ActionBarActivity implements CardSelectListener, ModeListener {
	private FCSettingsFragment settingsFragment;

	public static void start(Activity context) {
		Intent intent = new Intent(context, FCSettingsActivity.class);
		// Started for a result with request code 4242.
		context.startActivityForResult(intent, 4242);
	}

	@Override
	public final void onCardSelected(CardBox box) {
		// The detail screen is opened with the selected box's id.
		FCDetailSettingsActivity.start(this, box.getId());
	}

	@Override
	public final void onModeChanged(SelectionMode mode) {
	}

	@Override
	public final void onDataChanged() {
		// A data change closes the screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 42 refreshes the fragment's cards.
		if (requestCode == 42) {
			this.settingsFragment.refreshCards();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Spacer weights are reapplied after a configuration change, as in onCreate.
		TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.getLayoutInflater().inflate(R.layout.mflashcard_settings_activity, null));
		TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayUseLogoEnabled(false);
		// If branding does not set up a logo (setupLogo returns false), the icon is the resource
		// resolved by the current product.
		if (!BrandingConfig.getInstance().setupLogo(this)) {
			this.getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(this.getResources(), this.getPackageName()));
		}

        this.getSupportActionBar().setTitle(R.string.flashcard_main_settings);
		// The fragment reference is kept for onActivityResult.
		this.settingsFragment = (FCSettingsFragment) this.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are handled only when isFlashcardLocked returns true: home finishes the activity
		// and others go to super. When it returns false, every item is reported as handled with no
		// action.
		if (FCMainActivity.isFlashcardLocked(this)) {
			if ( android.R.id.home == item.getItemId()) {
				this.finish();
			} else {
				return super.onOptionsItemSelected(item);
			}

			return true;
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!FCMainActivity.isFlashcardLocked(this)) {
		}
	}
}
