/*
 * Base screen for a dictionary word list. It wraps the inflated list view in a WordList, sets up
 * the adapter, listeners, views, a settings observer and download callbacks once, on the first
 * resume, through initOptions. It then redraws rows when the refresh flag is set or a media
 * download finishes. onAttach must run first, because it stores the hosting WordsActivity and the
 * tracker that later callbacks use. Subclasses supply the layout, key handling, item display and
 * open-path preparation. When the activity has a translation pane, this fragment registers as the
 * engine's listener and gives that pane a listener wrapper.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.LicenseManager;
import com.jalnovex.dictionary.french.PurchaseManager;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.SettingsActivity;
import com.jalnovex.dictionary.french.SettingsFontActivity;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadStatus;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.analytics.ActionType;
import com.evrivo.analytics.AppIndexer;
import com.evrivo.core.EngineListener;
import com.evrivo.core.ItemHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.translation.TranslationEvent;

public abstract class WordsFragment extends Fragment implements DownloadListener, ItemHolderListener, EngineListener {

	/**
	 * Sets needsRefresh so the next refreshContent call notifies the adapter, and always returns
	 * true.
	 */
	static boolean access$2900(WordsFragment fragment) {
		fragment.needsRefresh = true;
		return true;
	}

	@Override
    public final void onNotification(ItemViewHolder vholder) {
        // Posts AddEntryTask to the fragment's handler, so it runs later on that handler's thread
        // instead of inside this callback.
        handler.post(new AddEntryTask(this, vholder));
    }

	public final void setHeader(CharSequence text) {
		setHeader(text, false);
	}

	/**
	 * Empty here, so a header only appears in subclasses that override this.
	 */
	protected void setHeader(CharSequence text, boolean clear) {
	}

	protected abstract boolean handleKeyCode(int keyCode);

	/**
	 * The license and purchase managers are both always offered the result, because |= does not
	 * short-circuit. Request 555 with result 42 reruns the whole initOptions setup.
	 */
	boolean handleActivityResult(ActionBarActivity activity, int requestCode, int resultCode, Intent data) {
        boolean handled = LicenseManager.getInstance().onActivityResult(requestCode, resultCode, data);
        handled |= PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 555 && resultCode == 42) {
            handled |= initOptions();
        }
        return handled;
    }

	public boolean canOpenItem(final WordItem item, final String pathKey) {
		return true;
	}

	protected abstract void showItem(WordItem item, boolean refresh);

	/**
	 * Sets the list mode from getViewMode. With a translation pane present, it hands that pane a
	 * WordsFragmentListener wrapping this fragment.
	 */
	void setupAdapter() {
		wordList.setMode(getViewMode());
		if (wordsActivity.translationFragment != null) {
			wordsActivity.translationFragment.setTranslationHost(new WordsFragmentListener(this));
		}
	}

	protected int getViewMode() {
		// Mode 1 on tablets, 0 otherwise.
		return TabletLayoutHelper.isTablet() ? 1 : 0;
	}

	void updateBanner() {
		final ThemeChooser chooser = BrandingConfig.getInstance().getThemeChooser();
		if (chooser != null) {
			chooser.applyThemeColorIfUnlocked(true, this.wordList.getView());
		}
	}

	void refreshContent() {
		// The flag is cleared even when the list is hidden or has no adapter, so a skipped redraw
		// is not retried on a later call.
		if (this.needsRefresh) {
			this.needsRefresh = false;
			if (this.wordList.getView().getVisibility() == View.VISIBLE && this.getListAdapter() != null) {
				getListAdapter().notifyDataSetChanged();
			}
		}

		// prepareOpenPath runs before the pending event is replayed through onTranslationEvent;
		// the cast requires the pending pair's second value to be a TranslationEvent.
		if (PendingAction.isAnyPending(PendingAction.OPEN_PATH)) {
			prepareOpenPath();
			final TranslationEvent data = (TranslationEvent) PendingAction.takePending().second;
			onTranslationEvent(data);
		}

		// Registers again on every refresh, so this fragment is the engine's listener whenever it
		// resumes with a translation pane.
		if (this.wordsActivity.translationFragment != null) {
			this.wordsActivity.engine.setListener(this);
		}
	}

	protected abstract void prepareOpenPath();

	/**
	 * Shows the article that a translation event (a followed link, a pending path) leads to.
	 */
	public void onTranslationEvent(TranslationEvent event) {
	}

	/**
	 * Binds the list's listeners; runs once, with the views of the layout.
	 */
	void setupList() {
	}

	/**
	 * Binds the screen's other views; false when they are not there.
	 */
	boolean setupViews() {
		// The base version only checks that onCreateView has wrapped a list.
		return wordList != null;
	}

	/**
	 * Runs once the views are bound.
	 */
	void onViewsReady() {
	}

	/**
	 * Runs each time the screen comes to the front.
	 */
	void onActivated() {
	}

	void refreshActivity() {
		wordsActivity.updateState();
	}

	void onItemClicked(WordItem item) {
	}

/**
	 * Lifecycle
	 */
	@Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host must be a WordsActivity; any other activity makes this cast throw
        // ClassCastException.
        wordsActivity = (WordsActivity) activity;

        tracker = new AppIndexer(activity);
        setHasOptionsMenu(true);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(getLayoutRes(), container, false);
		// The layout must contain a view with the id list; every later list access goes through
		// this wrapper.
		wordList = WordList.wrap(view.findViewById(R.id.list));
		return view;
	}

	protected abstract int getLayoutRes();

	@Override
	public void onDestroy() {
		 // Undoes what initOptions registered. The engine listener is cleared only if it is still
		 // this fragment, so another listener set since then is kept.
		 if (fontObserver != null) {
            SettingsActivity.unregisterObserver(fontObserver);
        }
        DownloadManager.getInstance().cancelTask(this);
		if (wordsActivity != null && wordsActivity.engine != null && wordsActivity.engine.getListener() == this) {
			wordsActivity.engine.setListener((EngineListener) null);
		}
		super.onDestroy();
		IvsManager.getInstance().cancelBackgroundCheck();
	}

	@Override
	public void onResume() {
		super.onResume();
		// initOptions runs on the first resume only, and the flag holds its result, which is
		// always true in this class.
		if (!optionsInited) {
			optionsInited = initOptions();
		}
		refreshContent();
		onActivated();
	}

	@Override
    public void onStart() {
        super.onStart();
        updateBanner();
        // Connects here and disconnects in onStop. The view action is started with the current
        // product's language-pair name and its formatted text.
        tracker.connect();
        tracker.startAction(ActionType.VIEW_DICTIONARY, LaunchApplication.getCurrentProduct().getLanguagePair().getName(), LaunchApplication.getCurrentProduct().getFormattedText(" ", true));
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBanner();
    }

	@Override
    public void onStop() {
        super.onStop();
        tracker.disconnect();
    }

	/**
	 * Steps run in order: adapter, list listeners, views, then onViewsReady; the setupViews result
	 * is ignored. The observer always watches font settings and watches the wider settings set
	 * only when there is no translation pane. Adding the download task makes the manager deliver
	 * onDownloadEvent calls here.
	 */
	protected boolean initOptions() {
		setupAdapter();
		setupList();
		setupViews();
		onViewsReady();

		fontObserver = new WordsContentObserver(this, new Handler());
		SettingsFontActivity.registerObserver(fontObserver);
		if (wordsActivity.translationFragment == null) {
			SettingsActivity.registerObserver(SettingsActivity.OBSERVED_SETTINGS, fontObserver);
		}
		DownloadManager.getInstance().addDownloadTask(this);
		return true;
	}

	public final WordItem fetchItem(final int position, final boolean changePosition, final boolean clear, final boolean forceRequest) {
		return fetchItem(position, changePosition, clear, forceRequest, null);
	}

	/**
	 * Reads the item at position and applies the transform if given. When clear is set, it checks
	 * the row unless the item is a hierarchy node. changePosition selects and scrolls to the row,
	 * and forceRequest opens the item, even a null one, which both openItem versions here ignore.
	 * Example: fetchItem(3, true, false, false) selects and scrolls to row 3 and returns its item
	 * without opening it.
	 */
	final WordItem fetchItem(final int position, final boolean changePosition, final boolean clear, final boolean forceRequest, final WordItemTransform transform) {
		WordItem word = (WordItem) this.wordList.getItem(position);
		if (word != null) {
			if (transform != null) {
				word = transform.transform(word);
			}
			if (clear && !word.isHierarchy()) {
				wordList.setItemChecked(position, true);
			}
		}
		if (changePosition) {
			wordList.setSelection(position);
			wordList.scrollToPosition(position);
		}
		if (forceRequest) {
			// changePosition is passed on as the pushHistory argument.
			openItem(word, changePosition);
		}
		return word;
	}

	protected void openItem(final WordItem item, final boolean pushHistory) {
		// Without a translation pane there is nowhere to show the item, so nothing happens.
		if (wordsActivity.translationFragment != null && item != null) {
			showItem(item, false);
		}
	}

	public final WordListAdapter getListAdapter() {
		// The cast requires the list's adapter to be a WordListAdapter or null.
		return (WordListAdapter) this.wordList.getAdapter();
	}

	@Override
	public final void onDownloadEvent(DownloadTask task, DownloadEvent event) {
		// The request must carry a ProductBase under "base". Only successful state events for sound
		// or picture bases act here.
		ProductBase curProduct = (ProductBase) task.request.extras.get("base");
		// Other events, and successful tasks for other base types, have no effect. When the task
		// needs a reload, bases are reloaded before the catalog, and then the rows redraw so they
		// pick up the new media.
		if (event == DownloadEvent.STATE && task.state == DownloadStatus.SUCCESSFULL && curProduct.isType(BaseType.SOUND, BaseType.PICT)) {
			if (task.needsReload()) {
				wordsActivity.engine.reloadBases();
				wordsActivity.engine.reloadCatalog();
			}

			if (getListAdapter() != null) {
				getListAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onWordChanged(WordItem word) {
	}

	public WordList wordList;
	
	public WordsActivity wordsActivity;

	/**
	 * Guards initOptions so onResume runs it only once per fragment instance.
	 */
	private boolean optionsInited;

	boolean needsRefresh;

	private ContentObserver fontObserver;

	private AppIndexer tracker;
	/**
	 * Created during field initialization, so it is tied to the looper of the thread that
	 * constructs the fragment.
	 */
	final Handler handler = new Handler();
}
