/*
 * Edits the cards of an existing box through the detail-settings fragment in DETAIL_SETTINGS mode.
 * The box id comes from the launch extra on first creation and from the saved state after
 * recreation. onSaveInstanceState writes that id back. If the id does not resolve to a box,
 * onCreate throws. As a dialog listener, the activity passes a confirmed "REMOVE_CARD_DIALOG" to
 * the fragment's removeCard, with the card taken from the dialog's tag. Leaving through home only
 * finishes the activity. The fragment's onStop then calls saveChanges.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.jalnovex.dictionary.french.flashcard.CardBoxStore;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public class FCDetailSettingsActivity extends ActionBarActivity implements DialogButtonListener {
    private CardBox flashCardBox;

    private FCDetailSettingsFragment settingsFragment;

    /**
     * Launches with startActivityForResult, so the caller gets onActivityResult with request code
     * 42 when this screen closes.
     */
    public static void start(Activity activity, long currentBox) {
        Intent intent = new Intent(activity.getApplicationContext(), FCDetailSettingsActivity.class);
        intent.putExtra("INITIAL_FLASHCARD_BOX_ID", currentBox);

        // request code of the detail settings screen
        activity.startActivityForResult(intent, 42);
    }

    @Override
    public final void onButtonClick(final CommonDialog dialog, final DialogButton button) {
        // Only the positive button of the remove-card dialog acts. The dialog's tag must hold the
        // QuizCard to remove, or the cast fails.
        if ("REMOVE_CARD_DIALOG".equals(dialog.getDialogTag())
                && DialogButton.POSITIVE.equals(button)) {
            QuizCard card = (QuizCard) dialog.getTag();
            settingsFragment.removeCard(card);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TabletLayoutHelper.setSpacerWeights(FCDetailSettingsActivity.this,
                R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        if (!BrandingConfig.getInstance().setupLogo(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));
        }

        getSupportActionBar().setTitle(R.string.translation_select_flashcard);

        CardBoxStore boxRepository = LaunchApplication.getInstance().getSession().getCardBoxStore();
        // Saved state takes priority over the intent, so the box stays the same after recreation.
        // If the key is missing, -1 is looked up.
        if (savedInstanceState != null) {
            long boxId = savedInstanceState.getLong("CURRENT_FLASHCARD_BOX_ID", -1);
            flashCardBox = boxRepository.getBoxById(boxId);
        } else {
            long boxId = getIntent().getLongExtra("INITIAL_FLASHCARD_BOX_ID", -1);
            flashCardBox = boxRepository.getBoxById(boxId);
        }

        // A null box from either branch ends here, before any view or fragment exists.
        if (flashCardBox == null) {
            throw new IllegalArgumentException("Intent for " + this.getClass().getCanonicalName()
                    + " must contains " + CardBox.class.getCanonicalName());
        }

        setContentView(getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null));

        TabletLayoutHelper.setSpacerWeights(FCDetailSettingsActivity.this, R.dimen.left_right_spacer_weight_center);

        // Must run after flashCardBox is resolved, because a new fragment is built from
        // flashCardBox.getId().
        settingsFragment = findOrCreateDetailSettingsFragment(savedInstanceState);

        addFragment(settingsFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same split as the add-cards screen. Home only finishes the activity, and edits are
        // stored by the fragment's own onStop. When isFlashcardLocked returns false, every item is
        // consumed with no action.
        if (FCMainActivity.isFlashcardLocked(this)) {
            if (android.R.id.home == item.getItemId()) {
                FCDetailSettingsActivity.this.finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!FCMainActivity.isFlashcardLocked(this)) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate under the same key. A box id is stored instead of the box itself.
        outState.putLong("CURRENT_FLASHCARD_BOX_ID", flashCardBox.getId());
    }

    private void addFragment(FCDetailSettingsFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Skipped when a fragment with this class-name tag was already restored, which prevents
        // duplicates after recreation.
        if (fm.findFragmentByTag(fragment.getClass().getCanonicalName()) == null) {
            fm.beginTransaction().replace(R.id.flashcard_detail_settings_fragment, fragment,
                    fragment.getClass().getCanonicalName()).commit();
        }
    }

    private FCDetailSettingsFragment findOrCreateDetailSettingsFragment(Bundle savedInstanceState) {
        // Reuses the fragment already held in the field. Otherwise it looks up the restored one,
        // and creates a new one only when neither exists.
        FCDetailSettingsFragment fragment = settingsFragment;
        if (fragment == null) {
            if (savedInstanceState != null) {
                fragment = (FCDetailSettingsFragment) getSupportFragmentManager()
                        .findFragmentByTag(FCDetailSettingsFragment.class.getCanonicalName());
            }
            if (fragment == null) {
                fragment = FCDetailSettingsFragment.newInstance(flashCardBox.getId(),
                        FlashCardMode.DETAIL_SETTINGS);
                new StringBuilder().append(hashCode())
                        .append("|\tFCDetailSettingsActivity.findDetailSettingsFragmentOrCreate create");
            } else {
                new StringBuilder().append(hashCode())
                        .append("|\tFCDetailSettingsActivity.findDetailSettingsFragmentOrCreate find success");
            }
        }
        return fragment;
    }
}
