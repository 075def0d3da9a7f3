/*
 * Handwriting input method gated by the catalog: a language is usable when the current product
 * lists a PENREADER entry for the dictionary's source language, pronunciation data is present and
 * the native recognizer supports it. Language files sit in the app's files directory and count as
 * installed only when their length equals the catalog size, or always when the entry has a
 * variant. activate shows the reader through the VisibilityListener or, after confirmation,
 * downloads the file; downloadMissingLanguages queues every missing supported file silently.
 */
package com.evrivo.search.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.input.PenNative.PenReaderSupportedLangsClass;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.VisibilityListener;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.search.SearchMode;

import java.io.File;
import java.util.List;

public final class PenReaderInput implements InputMethod
{

	VisibilityListener listener;
	Activity activity;
	private InputController controller;
	
	public PenReaderInput(final VisibilityListener listener, final Activity activity, InputController controller) {
		this.listener = listener;
		this.activity = activity;
		this.controller = controller;
	}
	
	// WARN: returns null if source doesn't contain requested code
	public static ProductBase findLanguageByCode(CatalogProduct source, String code) {
		// Returns the first entry whose language equals code; TextUtils.equals also treats two
		// nulls as equal.
		for (ProductBase p3 : (List<ProductBase>) source.getGamesOfType(BaseType.PENREADER)) {
			if (TextUtils.equals(p3.getLanguage(), code)) {
				 return p3;
			}
		}
		return null;
	}

	/**
	 * Shared static downloader, created on first need with the application context.
	 */
	private static com.torvibex.component.http_downloader.HttpDownloader downloader;

	public static void downloadMissingLanguages(CatalogProduct product) {
		Context context = LaunchApplication.getInstance();
		
		if (CoreUtils.hasPronunciationData(context)) {
			for (ProductBase p3 : (List<ProductBase>) product.getGamesOfType(BaseType.PENREADER)) {
				try {
					// Unsupported languages are skipped; an UnsatisfiedLinkError ends the whole
					// pass rather than one entry.
					if (!PenReaderSupportedLangsClass.isLanguageSupported(p3.getLanguage()))
						continue;
				} catch (UnsatisfiedLinkError e) {
					return; // native recognizer library has not been loaded
				}
				
				// Entries with a variant are never downloaded here, consistent with
				// isLanguageInstalled treating them as installed.
				if (p3.getVariant() == null) {
					File target = new File(context.getFilesDir(), p3.getFileName());
					// A length mismatch forces a fresh fetch: e.g. a 1,000-byte file for a
					// 2,048-byte entry is deleted and queued again.
					boolean need2download = !target.exists() || target.length() != p3.getSize();
					if (need2download) {
						target.delete();
						if (downloader == null)
							downloader = new com.torvibex.component.http_downloader.HttpDownloader(context, null);
						com.torvibex.component.http_downloader.DownloadRequest download = new com.torvibex.component.http_downloader.DownloadRequest();
						download.url = p3.getUrl();
						download.directory = target.getParentFile();
						download.fileName = target.getName();
						download.size = p3.getSize();
						download.silent = true;
						download.showNotification = false;
						// Keeps a request already in the downloader's queue from being added a
						// second time.
						if (!downloader.isQueued(download)) {
							downloader.enqueue(download);
						}
					}
				}
			}
		}
	}

	public static boolean isLanguageInstalled(ProductBase p3) {
		Context context = LaunchApplication.getInstance();
		// A null entry counts as not installed.
		if (p3 != null) {
			if (p3.getVariant() != null)
				return true;
			File target = new File(context.getFilesDir(), p3.getFileName());
			return target.exists() && target.length() == p3.getSize();
		}
		return false;
	}

	// pen reader specific: the dictionary language must exist in the product and be supported by the recognizer
	public static boolean isDictionarySupported(Dictionary dic)
	{
		CatalogProduct product = LaunchApplication.getCurrentProduct();
		String lang = dic.getCurrentTranslationPair().getSource().code;
		final ProductBase p3 = findLanguageByCode(product, lang);
		boolean supported = p3 != null;
		if (supported) {
			try {
				// An UnsatisfiedLinkError from the native check yields false instead of
				// propagating.
				if (!CoreUtils.hasPronunciationData(LaunchApplication.getInstance()) || !PenReaderSupportedLangsClass.isLanguageSupported(lang)) {
					supported = false;
				}
			} catch (UnsatisfiedLinkError e) {
				supported = false;
			}
		}
		return supported;
	}
    
    @Override
    public boolean isAvailable() {
		Dictionary dic = CoreUtils.getActiveDictionary(controller);
		if (dic == null) {
			return false;
		}
		// The null check keeps isDictionarySupported from dereferencing a missing dictionary.
		return CoreUtils.hasPronunciationData(LaunchApplication.getInstance()) && isDictionarySupported(dic);
    }

	@Override
	public void activate() {
        Context context = LaunchApplication.getInstance();
		// A null p3 (no catalog entry) makes activation do nothing, including no tracking event.
		ProductBase p3 = findLanguageByCode(LaunchApplication.getCurrentProduct(), controller.getDictionary().getCurrentTranslationPair().getSource().code);
		if (p3 != null) {
			if (isLanguageInstalled(p3)) {
				listener.showPenReader();
			} else {
				File target = new File(context.getFilesDir(), p3.getFileName());
				// Any partial or mismatched file is removed before asking, so the download starts
				// clean.
				target.delete();
				DialogHelper.showYesNoDialog(activity, context.getString(R.string.download_penreader_confirm),
						new PenReaderDownloadAction(this, p3, target));
			}
			LaunchApplication.getInstance().getEngine().trackEvent(
					"INPUT_METHOD_PENREADER",
					controller.getDictionary().getDictionaryKey());
		}
	}

	@Override
	public SearchMode getSearchMode() { return SearchMode.PENREADER; }
	
	/**
	 * Hides only when isAvailable holds at call time.
	 */
	public void hideIfAvailable() {
		if (isAvailable()) {
			listener.hidePenReader();
		}
	}
}
