/*
 * Shows the saved lookup history as a list, with an optional filter by translation direction,
 * export and clear actions, and on tablets a translation pane beside the list. onCreate opens the
 * shared session and finishes at once if it cannot be opened; otherwise it inflates a one- or
 * two-pane layout and opens the history table. onStart builds a WordListAdapter over a history
 * query for the filter stored in preferences, and onStop closes that cursor and the table, so the
 * two calls bracket every use of the data. The filter is stored per product under a key made from
 * a prefix and the current product id: openCurrentDictionary reads it and saveFilter writes it.
 * onResume registers a content observer on the history URI and restores the list position, and
 * onPause unregisters the observer and saves that position.
 */
package com.torvibex.dictionary;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.evrivo_games.GameDictionaries;
import com.torvibex.ActionBarActivity;
import com.torvibex.export.HistoryExporter;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.TranslationListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.DataImporter;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.core.list.WordList;
import com.evrivo.core.list.WordListAdapter;
import com.evrivo.translation.Translation;

import java.util.ArrayList;

public class HistoryActivity extends ActionBarActivity implements TranslationListener
{
	/**
	 * Fallback returned by openCurrentDictionary when no filter is stored, and the value that
	 * marks the second row of the filter popup.
	 */
	String defaultFilter = "";
	TextView filterLabel;
	HistoryTable history;
	WordListAdapter adapter;
	WordList wordList;
	InputController session;
	/**
	 * Non-null only while a popup made by showFilterPopup has not yet been dismissed by refreshUi
	 * or onConfigurationChanged.
	 */
	PopupWindow filterPopup = null;
	private String filterPrefix = "history_filter";
	/**
	 * Filled by onPause or from the saved bundle in onCreate, then used once and cleared in
	 * onResume.
	 */
	private Parcelable savedListState;
	private ContentObserver observer;
	private HistoryExporter exporter;
	/**
	 * Set once in onCreate; gates both the filter menu and every label update in
	 * refreshFilterLabel.
	 */
	private boolean filterEnabled;

	/**
	 * Looks up string resources by name at runtime, so both "lang_" plus the from code and "lang_"
	 * plus the to code must exist; for codes "fr" and "en" it reads lang_fr and lang_en and joins
	 * them as "<fr name> - <en name>".
	 */
	private String langPairLabel(final String langFrom, final String langTo)
	{
		String fromLang = getResources().getString(
				getResources().getIdentifier("lang_" + langFrom, "string", getPackageName()));
		String toLang = getResources().getString(
				getResources().getIdentifier("lang_" + langTo, "string", getPackageName()));
		return String.format("%s - %s", fromLang, toLang);
	}

	final void showFilterPopup(CatalogProduct product)
	{
		AppUtils.hideKeyboard(getCurrentFocus());

		filterPopup = new PopupWindow(this);
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View filterLayout = layoutInflater.inflate(R.layout.popup_window_filter, null);
		ListView listView = (ListView) filterLayout.findViewById(R.id.filterlist);

		final String cur = openCurrentDictionary();

		// Picks the highlighted row: 0 when the stored filter equals the product's source
		// language, 1 when it equals defaultFilter, and 2 for anything else, such as the target
		// language.
		int selected = cur.equals(product.langFrom) ? 0 : cur.equals(defaultFilter) ? 1 : 2;
		DirectionFilterAdapter adapter = new DirectionFilterAdapter(this, this, product, selected);
		listView.setAdapter(adapter);
		// The click listener gets the product so it can tell which direction a row stands for.
		listView.setOnItemClickListener(new HistoryDirectionClickListener(this, product));

		filterPopup.setContentView(filterLayout);
		filterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes input focus away from the activity while it is shown.
		filterPopup.setFocusable(true);
		// Anchored below the filter menu item's view, so this is only called when that item
		// exists.
		filterPopup.showAsDropDown(findViewById(R.id.langfilter));
	}

	/**
	 * Does nothing unless filtering is enabled. The label is hidden when the unfiltered query has
	 * no rows; otherwise it shows "from - to" when the stored filter is the source language, "to -
	 * from" when it is the target language, and the both-directions text for any other value.
	 */
	final void refreshFilterLabel()
	{
		if (filterEnabled)
		{
			// The cursor is used only for its count and is closed at once, so no query stays open.
			Cursor countCursor = history.query(defaultFilter);
			int rowCount = countCursor.getCount();
			countCursor.close();
			if (0 >= rowCount)
			{
				filterLabel.setVisibility(View.GONE);
			}
			else
			{
				filterLabel.setVisibility(View.VISIBLE);
				CatalogProduct product = LaunchApplication.getCurrentProduct();
				if (openCurrentDictionary().equals(LaunchApplication.getCurrentProduct().langFrom))
				{
					filterLabel.setText(langPairLabel(product.langFrom, product.langTo));
				}
				else if (openCurrentDictionary().equals(product.langTo))
				{
					filterLabel.setText(langPairLabel(product.langTo, product.langFrom));
				}
				else
				{
					filterLabel.setText(getResources().getString(R.string.both_directions));
				}
			}
		}
	}

	private String prefKey()
	{
		// For a product id "abc" the key is "history_filterabc", which lets each product keep its
		// own direction filter.
		return filterPrefix + LaunchApplication.getCurrentProduct().id;
	}

	/**
	 * Rebuilds the options menu so the clear, filter and export items follow the current history
	 * state, updates the label, and drops any open filter popup, whose selection could now be
	 * stale.
	 */
	final void refreshUi()
	{
		supportInvalidateOptionsMenu();
		refreshFilterLabel();

		if (filterPopup != null && filterPopup.isShowing())
		{
			filterPopup.dismiss();
			filterPopup = null;
		}
	}

	/**
	 * Only tablet layouts carry a translation fragment; on phones the translation is ignored here.
	 */
	@Override
	public final void showTranslation(final Translation translation)
	{
		if (TabletLayoutHelper.isTablet())
		{
			TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.translation_fragment);

			if (translationFragment != null)
			{
				translationFragment.showTranslation(translation);
			}
		}
	}

	@Override
	public final void onWordSelected(WordItem entry)
	{

	}

	@Override
	public final boolean isListScreen()
	{
		return true;
	}

	/**
	 * commit writes the value synchronously before returning, and openCurrentDictionary reads it
	 * back through the same key.
	 */
	public final void saveFilter(String mode)
	{
		AppState.getPreferences(this).edit().putString(prefKey(), mode).commit();
	}

	/**
	 * Does nothing without a theme chooser. The null checks on filterLabel and wordList cover
	 * calls made before onCreate has assigned them.
	 */
	@Override
	protected final void applyBranding()
	{
		super.applyBranding();

		ThemeChooser theme = BrandingConfig.getInstance().getThemeChooser();
		if (null != theme)
		{
			if (BrandingConfig.getInstance().isContentThemed() && findViewById(R.id.activity_content) != null)
			{
				BrandingConfig.getInstance().getThemeChooser().applyThemeColor(findViewById(R.id.activity_content));
			}
			if (filterLabel != null)
			{
				theme.applyThemeColor(filterLabel);
			}
			if (wordList != null)
			{
				// Themes the content container and then the list view itself, chaining on the
				// chooser that the first call returns.
				theme.applyThemeColorIfUnlocked(true, findViewById(R.id.content)).applyThemeColorIfUnlocked(true, wordList.getListView());
			}
		}
	}

	/**
	 * Returns the stored filter for the current product, or defaultFilter when none has been saved
	 * yet.
	 */
	public final String openCurrentDictionary()
	{
		return AppState.getPreferences(this).getString(prefKey(), defaultFilter);
	}

	@Override
	public final boolean openWord(WordItem item, String tab)
	{
		// On tablets the word opens in the side pane, and the result is false when that pane is
		// missing or rejects the link; phones always report true.
		if (TabletLayoutHelper.isTablet()) {
			TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.translation_fragment);
			return null != translationFragment && translationFragment.onWordLink(item, tab);
		}
		return true;

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (null != exporter)
		{
			// The exporter is handed the request code first; it exists only after onStart has run.
			exporter.handleResult(requestCode);
		}

		if (TabletLayoutHelper.isTablet())
		{
			TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.translation_fragment);
			if (null != translationFragment)
			{
				// The result is dispatched through a static call, but only while a translation
				// fragment is present.
				TranslationFragment.dispatchActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		// The action bar background is reset before super runs, so it tracks resources for the new
		// configuration.
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_background));
		super.onConfigurationChanged(newConfig);
		TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);

		if (null != filterPopup && filterPopup.isShowing())
		{
			filterPopup.dismiss();
			filterPopup = null;

			// A popup shown in the old configuration is closed, and a refresh runnable is queued
			// 300 ms later on the main-thread handler.
			new Handler().postDelayed(new HistoryRefreshRunnable(this), 300);
		}
		BrandingConfig.getInstance().configureList(this, wordList);

		TabletLayoutHelper.setColumnWeights(getResources(), getContentContainer());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		session = ((LaunchApplication) getApplication()).getSessionFor(this);
		// Reuses an already open session; otherwise opening must return OK, or the activity
		// finishes and leaves its views and history table unset.
		if (!session.isOpen() && session.open(false) != EngineStatus.OK)
		{
			finish();
		}
		else
		{
			// Migration runs against the application session's dictionary set before any history
			// is read.
			DataImporter.runMigration(getApplicationContext(),
					((LaunchApplication) getApplication()).getSession().getDictionarySet());

			setContentView(TabletLayoutHelper.isTablet() ? R.layout.history_activity_two_panes
					: R.layout.history_activity);

			TabletLayoutHelper.setSpacerWeights(this, R.dimen.left_right_spacer_weight_center);

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			if (!BrandingConfig.getInstance().setupLogo(this))
			{
				getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().resolveResource(getResources(), getPackageName()));
			}
			getSupportActionBar().setTitle(R.string.shdd_history);
			filterLabel = (TextView) findViewById(R.id.curFilter);
			wordList = WordList.wrap(findViewById(R.id.list));
			wordList.setListener(new HistoryItemListener(this));

			TextView empty = (TextView) findViewById(R.id.empty);
			TypefaceHelper.setTypeface(empty, CoreUtils.getDefaultTypeface(this));

			wordList.setEmptyView(empty);
			// The table is opened here for the first time; onStart reopens it and onStop closes it
			// on each visible cycle.
			history = (HistoryTable) new HistoryTable(this).open();

			if (savedInstanceState != null)
			{
				// Uses the same "list_state" key that onSaveInstanceState writes, and is applied
				// later in onResume.
				savedListState = savedInstanceState.getParcelable("list_state");
			}

			applyBranding();

			BrandingConfig.getInstance().configureList(this, wordList);
			// Filtering needs both branding support and more than one word list.
			filterEnabled = BrandingConfig.getInstance().supportsHistoryFilter() && GameDictionaries.hasMultipleWordLists();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		// Menus are inflated in a fixed order: navigation items, then the filter item when
		// enabled, then the history items.
		inflater.inflate(R.menu.back_forward, menu);
		if (filterEnabled)
		{
			inflater.inflate(R.menu.filter_history, menu);
		}
		inflater.inflate(R.menu.history, menu);

		// The guard skips visibility changes when onCreate finished early and never built the list
		// or the table.
		if (wordList != null && history != null)
		{
			// Clear, filter and export items, and the filter label, are shown only while the
			// history has records.
			boolean hasHistory = history.hasRecords();
			menu.findItem(R.id.clear).setVisible(hasHistory);
			MenuItem item = menu.findItem(R.id.langfilter);
			if (item != null)
			{
				filterLabel.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
				item.setVisible(hasHistory);
			}
			item = menu.findItem(R.id.export);
			if (item != null)
			{
				item.setVisible(hasHistory);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean result = false;
		if (TabletLayoutHelper.isTablet())
		{
			// On tablets the translation pane handles the key first; super handles it only when
			// the pane does not consume it.
			TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.translation_fragment);
			if (null != translationFragment)
			{
				result = translationFragment.onKeyDown(keyCode);
			}
		}

		return !result ? super.onKeyDown(keyCode, event) : result;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean result = true;

		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;

		case R.id.export:
			// Starts an export with an empty list and the session dictionary, and only when no
			// export is already running.
			if (null != exporter && !exporter.isRunning())
			{
				exporter.export(new ArrayList(0), session.getDictionary());
			}
			break;
		
		case R.id.clear:
			// Clearing is handed to the branding config; on tablets the side pane is then
			// deactivated, and refreshUi updates the menu afterward.
			BrandingConfig.getInstance().onHistoryCleared(this, history);
			if (TabletLayoutHelper.isTablet())
			{
				TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager()
						.findFragmentById(R.id.translation_fragment);
				translationFragment.deactivate();
			}
			refreshUi();
			break;

		case R.id.langfilter:
			showFilterPopup(LaunchApplication.getCurrentProduct());
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Scroll state is saved only when the list has items, so an empty list restores nothing.
		savedListState = wordList.getCount() > 0 ? wordList.saveState() : null;

		// Any running export is cancelled when the screen leaves the foreground.
		if (exporter.isRunning())
		{
			exporter.cancel();
		}

		if (null != observer)
		{
			// The observer is unregistered and dropped so onResume can register a fresh one.
			getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refreshUi();

		if (savedListState != null)
		{
			try
			{
				// Errors while restoring are swallowed, so a stale state only leaves the list at
				// its default position.
				wordList.restoreState(savedListState);
			}
			catch (Exception ignore)
			{
			}
			savedListState = null;
		}
		observer = new HistoryContentObserver(this, new Handler());
		// Passing false means only changes to this exact URI are reported, not to URIs below it.
		getContentResolver().registerContentObserver(history.contentUri, false, observer);

		if (TabletLayoutHelper.isTablet())
		{
			// On tablets this activity receives translations and passes them to the side pane
			// through showTranslation.
			session.setTranslationListener(this);
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved only when there are items, matching what onPause does.
		if (wordList.getCount() > 0)
		{
			outState.putParcelable("list_state", wordList.saveState());
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// A pending open-path action closes this screen instead of loading history.
		if (PendingAction.isAnyPending(PendingAction.OPEN_PATH))
		{
			finish();
		}
		else
		{
			history.open();
			Dictionary dict = session.getDictionary();

			dict.getMorphologyMatch(session.getDictionarySet().getMorphologyId());

			// The adapter's cursor comes from a query for the stored direction filter, and onStop
			// closes it.
			adapter = new WordListAdapter(this, dict, history.query(openCurrentDictionary()));

			wordList.setAdapter(adapter);

			refreshFilterLabel();
			supportInvalidateOptionsMenu();

			// A new exporter is created on each start and bound to the reopened table.
			exporter = new HistoryExporter(this, history);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		if (null != adapter)
		{
			// The cursor is closed before notifying, so the list refreshes against a closed cursor
			// instead of reading stale rows; then the table is closed.
			adapter.closeCursor();
			adapter.notifyDataSetChanged();
		}

		history.close();
	}
}
