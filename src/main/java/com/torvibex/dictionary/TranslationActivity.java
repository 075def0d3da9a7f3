/*
 * Keeps one TranslationSwipeFragment under a fixed tag. Key presses and the search key go to that
 * fragment first, and the Up button closes the screen.
 */
package com.torvibex.dictionary;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;

/**
 * Shows one article (the translation arguments of the starting intent) on its own screen.
 */
public class TranslationActivity extends ActionBarActivity
{
	private static final String FRAGMENT_TAG = "SHDD_TRANSLATION_FRAGMENT";
	private TranslationFragment translationFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// While this screen is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.translation_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		restoreActionBarIcon();
		// After recreation the fragment manager has already restored the tagged fragment. Only a
		// freshly made one is added and given the intent's extras.
		translationFragment = (TranslationFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
		if (translationFragment == null)
		{
			translationFragment = new TranslationSwipeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.translation_fragment, translationFragment, FRAGMENT_TAG).commit();
			translationFragment.applyArguments(getIntent().getExtras());
		}
	}

	/**
	 * Puts the branding's logo, or the app icon, back after the search bar has hidden it.
	 */
	final void restoreActionBarIcon()
	{
		// setupLogo returns false when the branding sets no logo, and then the app icon is used.
		if (!BrandingConfig.getInstance().setupLogo(this))
		{
			getSupportActionBar().setIcon(R.drawable.icon);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The fragment sees the key first; the activity handles it only if the fragment returns
		// false.
		return translationFragment.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onSearchRequested()
	{
		return translationFragment.handleBackPress();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up finishes this screen and does not start a parent activity.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
