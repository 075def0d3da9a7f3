/*
 * Shows the favourites table as a cursor-backed word list. onStart opens the table, builds the
 * list and registers a content observer on the table's URI, and onStop undoes these in reverse.
 * refreshList rebuilds the list on start and after each sort change. reloadWords queues a
 * FavoritesRefreshRunnable on the handler after dropping any queued one. When the session cannot
 * be opened, onCreate finishes early and leaves favorites null, and the start, stop and menu
 * callbacks check for that.
 */
package com.torvibex.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.list.WordList;
import com.evrivo.core.list.WordListAdapter;

/**
 * The favourites list: the words the user marked, in the order picked in the sort menu (kept in the
 * preferences). A tap opens the word, on tablets in the translation pane beside the list; a long
 * press removes it.
 */
public class FavoritesActivity extends ActionBarActivity
{
	InputController session;
	FavoritesTable favorites;
	WordList wordList;
	WordListAdapter adapter;
	TextView emptyView;
	FavoritesContentObserver contentObserver;
	SortOrder sortOrder;
	PopupWindow sortPopup;
	private static final String SORT_KEY = "favorites_sort";
	/**
	 * The SQL order of each SortOrder, by ordinal.
	 */
	private static final String[] ORDER_BY = { "word COLLATE NOCASE ASC", "word COLLATE NOCASE DESC", "time ASC", "time DESC" };
	/**
	 * List taps and long presses both go through this host. Removing only deletes the row from the
	 * table and does not touch the adapter.
	 */
	final TranslationHost wordListener = new DefaultTranslationHost()
	{
		@Override
		public void onWordSelected(WordItem wordItem)
		{
			openWord(wordItem);
		}

		@Override
		public void onWordRemoved(WordItem wordItem)
		{
			favorites.remove(wordItem);
		}
	};
	/**
	 * Created while the activity is constructed on the main thread, so it posts to the main
	 * looper; the content observer and reloadWords both use it.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		session = ((LaunchApplication) getApplication()).getSessionFor(this);
		// An already open session is reused. Any status other than OK ends the activity before
		// views or the table exist.
		if (!session.isOpen() && session.open(false) != EngineStatus.OK)
		{
			finish();
			return;
		}
		// The history screen's layouts are reused, so its filter bar is hidden just below. The
		// two-pane layout holds the translation fragment beside the list.
		setContentView(TabletLayoutHelper.isTablet() ? R.layout.history_activity_two_panes : R.layout.history_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.favorites);
		findViewById(R.id.curFilter).setVisibility(View.GONE);
		emptyView = (TextView) findViewById(R.id.empty);
		emptyView.setText(R.string.favorites);
		wordList = WordList.wrap(findViewById(R.id.list));
		wordList.setEmptyView(emptyView);
		wordList.setListener(new ItemClickListener()
		{
			@Override
			public void onItemClick(WordList holder, int position)
			{
				WordItem item = (WordItem) ((BaseAdapter) holder.getAdapter()).getItem(position);
				if (item != null)
					wordListener.onWordSelected(item);
			}
		});
		// Returning true only when an item was found consumes the long press, so the normal click
		// does not also fire.
		wordList.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				WordItem item = (WordItem) wordList.getItem(position);
				if (item != null)
					wordListener.onWordRemoved(item);
				return item != null;
			}
		});
		favorites = new FavoritesTable(this);
		// -1 is read when no order has been saved yet and is passed to fromIndex as it is.
		sortOrder = SortOrder.fromIndex(AppState.getPreferences(this).getInt(SORT_KEY, -1));
		// On tablets the pane gets its own host, so words picked inside the pane go through
		// FavoritesWordListener rather than wordListener.
		if (TabletLayoutHelper.isTablet())
		{
			TranslationFragment fragment = translationFragment();
			if (fragment != null)
				fragment.setTranslationHost(new FavoritesWordListener(this));
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (favorites == null)
			return;
		// The table must be open before refreshList queries it. The observer is registered after
		// the first build, and false limits it to the exact URI.
		favorites.open();
		refreshList();
		contentObserver = new FavoritesContentObserver(this, handler);
		getContentResolver().registerContentObserver(favorites.contentUri, false, contentObserver);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (favorites == null)
			return;
		// The observer goes first so that no rebuild is queued while closing. The cursor is then
		// closed before the table.
		if (contentObserver != null)
		{
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
		if (adapter != null)
			adapter.closeCursor();
		favorites.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (favorites != null)
		{
			getMenuInflater().inflate(R.menu.favorites_sort, menu);
			// The item is hidden while the table is empty. updateEmptyState invalidates the menu
			// after each rebuild, so this runs again with fresh data.
			menu.findItem(R.id.sort).setIcon(sortOrder.iconRes).setVisible(favorites.hasRecords());
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		if (item.getItemId() == R.id.sort)
		{
			showSortPopup();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The sort menu: one row per SortOrder, the current one checked.
	 */
	final void showSortPopup()
	{
		View layout = getLayoutInflater().inflate(R.layout.popup_window_filter, null);
		ListView listView = (ListView) layout.findViewById(R.id.filterlist);
		listView.setAdapter(new FavoritesSortAdapter(this, this, sortOrder));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The popup is dismissed before the list rebuild. The row position is taken as the
				// SortOrder ordinal, so the adapter's rows must follow the enum's order.
				sortPopup.dismiss();
				setSortOrder(SortOrder.fromIndex(position));
			}
		});
		sortPopup = new PopupWindow(this);
		sortPopup.setContentView(layout);
		sortPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setFocusable(true);
		sortPopup.showAsDropDown(findViewById(R.id.sort));
	}

	final void setSortOrder(SortOrder order)
	{
		sortOrder = order;
		// The stored ordinal is read back through fromIndex on the next start.
		AppState.getPreferences(this).edit().putInt(SORT_KEY, order.ordinal()).commit();
		refreshList();
	}

	/**
	 * Builds the list anew from the table.
	 */
	final void refreshList()
	{
		// ORDER_BY needs one entry per SortOrder constant, in the same order. For example, the
		// third constant sorts by "time ASC".
		Cursor cursor = favorites.query(null, ORDER_BY[sortOrder.ordinal()]);
		// The old cursor is closed only after the new one has been queried, just before the new
		// adapter replaces it.
		if (adapter != null)
			adapter.closeCursor();
		adapter = BrandingConfig.getInstance().createCursorAdapter(this, session.getDictionary(), cursor, sortOrder);
		adapter.registerDataSetObserver(new FavoritesDataObserver(this));
		wordList.setAdapter(adapter);
		updateEmptyState();
	}

	/**
	 * The table changed: the list is rebuilt once the current message has been handled.
	 */
	final void reloadWords()
	{
		// With a null token, every pending callback and message on this handler is removed, so a
		// burst of change notifications ends in one rebuild.
		handler.removeCallbacksAndMessages(null);
		handler.post(new FavoritesRefreshRunnable(this));
	}

	final void updateEmptyState()
	{
		emptyView.setVisibility(favorites.hasRecords() ? View.GONE : View.VISIBLE);
		supportInvalidateOptionsMenu();
	}

	private TranslationFragment translationFragment()
	{
		return (TranslationFragment) getSupportFragmentManager().findFragmentById(R.id.translation_fragment);
	}

	private void openWord(WordItem item)
	{
		// A copy is handed on, not the list's own item.
		WordItem word = item.copy();
		// On a tablet without the fragment, the word opens as on a phone, labelled with the
		// favourites title.
		TranslationFragment fragment = TabletLayoutHelper.isTablet() ? translationFragment() : null;
		if (fragment != null)
			fragment.applyArguments(CoreUtils.createItemBundle(word));
		else
			BrandingConfig.getInstance().openWord(this, word, getString(R.string.favorites));
	}
}
