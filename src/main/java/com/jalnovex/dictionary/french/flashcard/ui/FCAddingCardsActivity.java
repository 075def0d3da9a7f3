/*
 * Shows the flashcard detail-settings fragment in add-cards mode under a branded action bar, for
 * cards being added to a new box. The fragment is created with box id 0, because in add-cards mode
 * it takes its box from the card-box store's selected box. Both the back key and the home button
 * call the fragment's saveChanges before finishing. The static helper shows the add-cards info
 * dialog from any fragment, using the message resource supplied by the branding config.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

public class FCAddingCardsActivity extends ActionBarActivity {
    private FCDetailSettingsFragment detailSettingsFragment;

    public static void showAddingInfoDialog(final Fragment activity) {
        final int labelId = BrandingConfig.getInstance().getFlashcardInfoRes();
        DialogBuilder builder = new DialogBuilder()
                .withMessage(activity.getString(labelId))
                .withTitle(activity.getString(R.string.flashcard_dialog_what_to_do))
                .withButtons(DialogButton.ofOk());
        // The fixed tag identifies this dialog among others shown by the same activity.
        CommonDialog.create(activity.getActivity(), builder).showWithTag("FLASHCARD_ADDING_INFO_DIALOG");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TabletLayoutHelper.setSpacerWeights(FCAddingCardsActivity.this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout provides the container that addFragment places the fragment into, so
        // it must be set before that call.
        setContentView(getLayoutInflater().inflate(R.layout.mflashcard_detail_settings_activity, null));


        TabletLayoutHelper.setSpacerWeights(FCAddingCardsActivity.this, R.dimen.left_right_spacer_weight_center);

        // On recreation this returns the fragment the fragment manager restored. Otherwise it
        // returns a new one.
        detailSettingsFragment = findOrCreateDetailSettingsFragment(savedInstanceState);

        addFragment(detailSettingsFragment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        // setupLogo returning false means branding set no logo, so the current product's icon is
        // used.
        if (!BrandingConfig.getInstance().setupLogo(this)) {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));
        }

        getSupportActionBar().setTitle(R.string.translation_select_flashcard);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saving here before finish stores the edits. Returning true consumes the key, so the
        // default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            detailSettingsFragment.saveChanges();
            FCAddingCardsActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When isFlashcardLocked returns true, home saves and finishes, and other items go to the
        // superclass. When it returns false, every item is reported as handled and nothing
        // happens.
        if (FCMainActivity.isFlashcardLocked(this)) {
            if (android.R.id.home == item.getItemId()) {
                detailSettingsFragment.saveChanges();
                FCAddingCardsActivity.this.finish();

                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void addFragment(FCDetailSettingsFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // The canonical class name is the fragment's tag. A fragment restored under that tag is
        // left in place, so a second copy is not stacked into the container.
        if (fm.findFragmentByTag(fragment.getClass().getCanonicalName()) == null) {
            fm.beginTransaction().replace(R.id.flashcard_detail_settings_fragment, fragment, fragment.getClass().getCanonicalName()).commit();
        }
    }

    private FCDetailSettingsFragment findOrCreateDetailSettingsFragment(Bundle savedInstanceState) {
        if (detailSettingsFragment == null) {
            if (savedInstanceState != null) {
                detailSettingsFragment = (FCDetailSettingsFragment) getSupportFragmentManager().findFragmentByTag(FCDetailSettingsFragment.class.getCanonicalName());
            }

            if (detailSettingsFragment == null) {
                // Box id 0 is not used in ADD_CARDS mode, because the fragment then reads the
                // store's selected box.
                detailSettingsFragment = FCDetailSettingsFragment.newInstance(0, FlashCardMode.ADD_CARDS);
            }
        }
        return detailSettingsFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!FCMainActivity.isFlashcardLocked(this)) {
        }
    }
}
