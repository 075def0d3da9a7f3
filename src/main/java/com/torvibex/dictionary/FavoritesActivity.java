package com.torvibex.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.InputController;
import com.evrivo.core.EngineStatus;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.importer.FavoritesTable;
import com.evrivo.core.list.WordList;
import com.evrivo.core.list.WordListAdapter;

/**
 * The favourites list: the words the user marked, newest first. A tap opens the word, on tablets
 * in the translation pane beside the list.
 */
public class FavoritesActivity extends ActionBarActivity
{
	InputController session;
	FavoritesTable favorites;
	WordList wordList;
	WordListAdapter adapter;
	TextView emptyView;
	FavoritesContentObserver contentObserver;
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
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		session = ((LaunchApplication) getApplication()).getSessionFor(this);
		if (!session.isOpen() && session.open(false) != EngineStatus.OK)
		{
			finish();
			return;
		}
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
		favorites = new FavoritesTable(this);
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the list anew from the table.
	 */
	final void refreshList()
	{
		Cursor cursor = favorites.query(null);
		if (adapter != null)
			adapter.closeCursor();
		adapter = new WordListAdapter(this, session.getDictionary(), cursor);
		adapter.registerDataSetObserver(new FavoritesDataObserver(this));
		wordList.setAdapter(adapter);
		updateEmptyState();
	}

	/**
	 * The table changed: the list is rebuilt once the current message has been handled.
	 */
	final void reloadWords()
	{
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
		WordItem word = item.copy();
		TranslationFragment fragment = TabletLayoutHelper.isTablet() ? translationFragment() : null;
		if (fragment != null)
			fragment.applyArguments(CoreUtils.createItemBundle(word));
		else
			BrandingConfig.getInstance().openWord(this, word, getString(R.string.favorites));
	}
}
