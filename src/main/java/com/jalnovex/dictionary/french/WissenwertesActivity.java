/*
 * Hosts the extra-items screen: it opens the dictionary session, fetches the branded extra items
 * and picks a one-pane or two-pane layout. The session, dictionary holder, items and optional
 * translation pane are kept as fields that WissenwertesFragment reads directly. If the session
 * cannot be opened or there are no extra items, the screen finishes before setContentView, so the
 * list fragment is never created without them. Key presses go first to the translation pane, then
 * to the list fragment's back handling, then to the default handling.
 */
package com.jalnovex.dictionary.french;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TranslationFragment;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.InputController;

import java.util.List;

public class WissenwertesActivity extends ActionBarActivity
{
    WissenwertesFragment fragment;

    /**
     * Null when the inflated layout has no translation_fragment; callers check for this.
     */
    TranslationFragment translationFragment;
    InputController session;
    DictionaryHolder dictionaryHelper;
    List items;

    @Override
    protected final void applyBranding()
    {
        super.applyBranding();
        // Theme colour goes to the content view only when branding provides a theme chooser and
        // also themes content.
        if (BrandingConfig.getInstance().getThemeChooser() != null && BrandingConfig.getInstance().isContentThemed())
        {
            final View v = findViewById(R.id.activity_content);
            if (v != null)
            {
                BrandingConfig.getInstance().getThemeChooser().applyThemeColor(v);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Spacer weights follow the same tablet rule as in onCreate, and column weights are
        // refreshed on each configuration change.
        TabletLayoutHelper.setSpacerWeights(this, TabletLayoutHelper.isTablet()
                ? R.dimen.left_right_spacer_weight_twopanes
                : R.dimen.left_right_spacer_weight_center);
        TabletLayoutHelper.setColumnWeights(getResources(), getContentContainer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        session = ((LaunchApplication) getApplication()).getSessionFor(this);
        // An already open session is reused. Otherwise it is opened with false, and any status
        // other than OK closes the screen.
        if (session.isOpen() || session.open(false) == EngineStatus.OK)
        {
            dictionaryHelper = new DictionaryHolder(session.getDictionarySet());
        }
        else
        {
            finish();
            return;
        }

        items = BrandingConfig.getInstance().getExtraItems(session);
        if (items == null)
        {
            finish();
            return;
        }

        setContentView(TabletLayoutHelper.isTablet()
                ? R.layout.wissenwertes_activity_twopanes
                : R.layout.wissenwertes_activity);

        fragment = (WissenwertesFragment)
                getSupportFragmentManager().findFragmentById(R.id.wissenwertes_fragment);

        translationFragment = (TranslationFragment)
                getSupportFragmentManager().findFragmentById(R.id.translation_fragment);

        TabletLayoutHelper.setSpacerWeights(this, TabletLayoutHelper.isTablet()
                ? R.dimen.left_right_spacer_weight_twopanes
                : R.dimen.left_right_spacer_weight_center);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // The current product's icon is used only when branding sets up no logo of its own.
        if (!BrandingConfig.getInstance().setupLogo(this))
        {
            getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct()
                    .resolveResource(getResources(), getPackageName()));
        }

        getSupportActionBar().setTitle(getString(R.string.wissenwertes));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return (translationFragment != null && translationFragment.onKeyDown(keyCode))
                || fragment.handleBack(keyCode)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow closes the screen rather than navigating to a parent screen.
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
