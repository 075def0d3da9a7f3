/*
 * Speech input method built on RecognizerIntent. queryRecognizerSupport sets the static
 * speechAvailable flag from whether any activity handles ACTION_RECOGNIZE_SPEECH and, if so, seeds
 * languageMap and sends an ordered ACTION_GET_LANGUAGE_DETAILS broadcast whose result goes to a
 * LanguageDetailsReceiver. isAvailable and activate both read that shared static state; without a
 * recognizer the mode is offered when GoogleServices reports GOOGLE active, and activation shows
 * an install hint.
 */
package com.evrivo.search.input;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.GoogleServices;
import com.evrivo.core.InputController;
import com.evrivo.search.SearchMode;

import java.util.HashMap;
import java.util.List;

public final class VoiceInput implements InputMethod
{
	/**
	 * Maps language codes to recognizer locale tags; with a recognizer, a source language is
	 * voice-searchable only if it is a key here.
	 */
	static HashMap languageMap = new HashMap();
	/**
	 * Static, so one callback is shared by every instance.
	 */
	static VoiceCallback callback;
	private static boolean speechAvailable;

	Activity activity;
	private InputController controller;

	public VoiceInput(final Activity activity, InputController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	public static void queryRecognizerSupport(Context context) {
		final Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		final List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(voiceIntent, 0);
		// Until this runs speechAvailable stays false, so instances use the GoogleServices check.
		speechAvailable = !matches.isEmpty();
		if (speechAvailable) {
			languageMap.put("en", "en-AU");

			LanguageDetailsHandler br = new LanguageDetailsHandler();
			Intent languageIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
			context.sendOrderedBroadcast(languageIntent, null, new LanguageDetailsReceiver(br), null, Activity.RESULT_OK, null, null);
		}
	}

	void installVoiceSearch() {
		CoreUtils.openStore(activity, "com.google.android.voicesearch.x");
	}

	public static void setCallback(VoiceCallback callback) {
		VoiceInput.callback = callback;
	}

	public static VoiceCallback getCallback() { return callback; }

	@Override
	public boolean isAvailable() {
		if (speechAvailable) {
			Dictionary dic = CoreUtils.getActiveDictionary(controller);
			if (dic != null) {
				String lang = dic.getCurrentTranslationPair().getSource().code;
				// No active dictionary gives false; otherwise the source code must be a key of
				// languageMap.
				return languageMap.containsKey(lang);
			}
		} else {
			return GoogleServices.isActive(GoogleServices.GOOGLE);
		}

		return false;
	}

	@Override
	public void activate() {
		if (speechAvailable) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
			String langCode = BrandingConfig.getInstance().getAccountLabel(controller);

			// Example: "en" sends "en-US", not the mapped "en-AU"; any other code sends its map
			// value, or null when unmapped.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
					langCode.equals("en") ? "en-US" : (String)languageMap.get(langCode));

			try {
				// Request code 1 marks this result in the activity's onActivityResult.
				activity.startActivityForResult(intent, 1);
				LaunchApplication.getInstance().getEngine().trackEvent(
						"INPUT_METHOD_VOICE", langCode);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			DialogHelper.showMessageWithCallback(activity, activity.getString(R.string.input_hint_voice), new VoiceInstallAction(this));
		}
	}

	@Override
	public final SearchMode getSearchMode() { return SearchMode.VOICE; }
}
