/*
 * Shows the morphology or article screen for one dictionary entry, but only while the dictionary
 * engine of this activity's session is open or can be opened; otherwise the activity closes at
 * once. After the layout is set, the intent extras are handed to the embedded fragment, which
 * reads them later when it resumes. The action bar gets up navigation, a logo or product icon, and
 * a title, all chosen through the branding configuration.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;

public class TranslationMorphoActivity extends ActionBarActivity
{
    TranslationMorphoFragment morphoFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The spacer weights depend on the current screen configuration, so they are set again
        // after each change, just as in onCreate.
        TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final LaunchApplication launchApp = (LaunchApplication) getApplication();

        InputController controller = launchApp.getSessionFor(this);

        // the screen is only usable while the dictionary is open or ready
        if (controller.isOpen() || controller.open(false) == EngineStatus.OK) {
            setContentView(R.layout.translation_morpho_activity);

            TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);

        } else
        {
            // Returning right after finish keeps the fragment lookup below from running when no
            // layout was set.
            finish();
            return;
        }

        FragmentManager mgr = getSupportFragmentManager();

        morphoFragment = (TranslationMorphoFragment) mgr.findFragmentById(R.id.translation_fragment);
        // The fragment reads the "item" and "as" extras from these arguments in onResume, so they
        // must be assigned here, before the fragment resumes.
        morphoFragment.arguments = getIntent().getExtras();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);

        // setupLogo returns false when branding supplies no logo, and the product's own icon
        // resource is used instead.
        if (!BrandingConfig.getInstance().setupLogo(this))
            actionBar.setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));

        actionBar.setTitle(BrandingConfig.getInstance().getMorphoTitleRes());

        BrandingConfig.getInstance().setupTranslationActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation just closes this screen rather than starting a parent activity.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
