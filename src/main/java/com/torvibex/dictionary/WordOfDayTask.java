/*
 * Shows the word of the day in the fragment's web view. onPreExecute, on the UI thread, finds
 * today's word by looking up a day.month key in list index 2, then selects list 0 and prepares a
 * Translation as the article builder; doInBackground translates the word and returns its HTML,
 * which onPostExecute loads. Any exception during preparation leaves searchEngine null, so no HTML
 * is produced and nothing is loaded.
 */
package com.torvibex.dictionary;

import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.translation.Translation;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.Date;

final class WordOfDayTask extends AsyncTask {
	final WordsFragmentDictionary dictionary;
	Translation searchEngine;
	int dayIndex;
	String dateText;
	Dictionary engine;
	WordItem wordItem;
	int wordIndex;

	WordOfDayTask(WordsFragmentDictionary dictionary) {
		this.dictionary = dictionary;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		if (this.searchEngine == null) {
			return null;
		}
		this.engine.translateWordAt(this.wordIndex);
		return this.searchEngine.getHtml();
	}

	@Override
	protected final void onPostExecute(Object arg1) {
		String html = (String)arg1;
		super.onPostExecute(html);
		// The fixed-scale viewport meta tag is swapped for a 500-pixel-wide one before loading;
		// the rest of the HTML is loaded unchanged.
		if (html != null) {
			((WebView)((WordsFragmentDictionary)this.dictionary).rootView.findViewById(R.id.wordofday_webview))
			.loadDataWithBaseURL("fake://", html.replace("<meta name='viewport' content='initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>", "<meta name='viewport' content='width=500, initial-scale=1'>"), "text/html", "UTF-8", null);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			this.dateText = DateFormat.format("dd.MM", new Date()).toString();
			this.engine = LaunchApplication.getInstance().getSession().getDictionary();
			this.engine.selectListIndex(2);
			// Leading zeros are stripped, so the date text 05.03 becomes the key 5.3.
			String[] arr = this.dateText.split("\\.");
			if (arr[0].startsWith("0")) {
				arr[0] = arr[0].charAt(1) + "";
			}
			if (arr[1].startsWith("0")) {
				arr[1] = arr[1].charAt(1) + "";
			}
			dayIndex = this.engine.findWordIndexForSearch(arr[0] + "." + arr[1]);
			// The position found in list 2 becomes a global index, which the calls below use after
			// list 0 is selected.
			this.wordIndex = this.engine.getRealGlobalIndexAt(this.dayIndex);
			this.engine.selectListIndex(0);
			this.wordItem = this.engine.getWordItemByTextFull(null, this.wordIndex, false, false);
			this.wordItem.getArticleOptions().setEnabled(false);
			this.searchEngine = new Translation(LaunchApplication.getInstance(), this.engine);
			this.searchEngine.setWordItem(this.wordItem);
			this.engine.getEngine().setArticleBuilder(this.searchEngine);
		} catch(Exception e) {
			this.searchEngine = null;
			e.printStackTrace();
		}
	}
}
