/*
 * Hosts the hide-blocks settings screen, built from a control fragment and a preview fragment that
 * the control fragment drives. onCreate opens the shared session or finishes, picks a two-pane
 * layout on tablets, and links the control fragment to the preview fragment. Key presses go to the
 * control fragment first, and spacer weights are recomputed on every configuration change.
 */
package com.torvibex.dictionary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;

public class SettingsHideBlocksActivity extends ActionBarActivity
{
	InputController session;
	private SettingsHideBlocksControlFragment controlFragment;
	private SettingsHideBlocksPreviewFragment previewFragment;
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		TabletLayoutHelper.setSpacerWeights(this,
				TabletLayoutHelper.isTablet()? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		session = LaunchApplication.getInstance().getSessionFor(this);
		// Reuses an open session; otherwise opening must return OK, or the screen finishes without
		// a layout or fragments.
		if (!session.isOpen() && session.open(false) != EngineStatus.OK)
		{
			finish();
		}
		else
		{
			setContentView(TabletLayoutHelper.isTablet()?R.layout.settings_hide_blocks_activity_twopanes:R.layout.settings_hide_blocks_control_activity);
			TabletLayoutHelper.setSpacerWeights(this,
					TabletLayoutHelper.isTablet()? R.dimen.left_right_spacer_weight_twopanes : R.dimen.left_right_spacer_weight_center);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			if (!BrandingConfig.getInstance().setupLogo(this))
			{
				getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getIconId());
			}
			// The title resource is looked up by name, so a string named "hide_blocks_settings"
			// must exist.
			getSupportActionBar().setTitle(getResources().getIdentifier("hide_blocks_settings", "string", getPackageName()));
			
			controlFragment = (SettingsHideBlocksControlFragment) getSupportFragmentManager().findFragmentById(
					R.id.settings_hide_blocks_control_fragment);
			previewFragment = (SettingsHideBlocksPreviewFragment) getSupportFragmentManager().findFragmentById(
					R.id.settings_hide_blocks_preview_fragment);
			// The control fragment keeps the preview fragment found under that id so its setting
			// changes can update the preview.
			controlFragment.setPreviewFragment(previewFragment);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		boolean res;
		// A finishing activity, such as one whose session failed to open, returns false so no menu
		// is shown.
		if (isFinishing())
			res = false;
		else
		{
			getMenuInflater().inflate(getResources().getIdentifier("hide_blocks_settings", "menu", getPackageName()),
					menu);
			res = true;
		}
		return res;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The control fragment sees each key first; super runs only when it does not consume the
		// key.
		return controlFragment.handleKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean res = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;
		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		
		return res;
	}
}
