/*
 * Word-list fragment that lays one saved list over the dictionary list. A search from the editor
 * saves the current list state into a NavigationState queue, but only when the queue is empty.
 * BACK then restores that state and recomputes the header. While a state is queued or the hint bar
 * is visible, setHeader only saves the query and leaves the list alone. searchFor runs every query
 * in the dictionary-for-search-list mode with a fragment-specific callback. A tap on an item
 * without an article becomes a new search for the tapped match.
 */
package com.evrivo.branding.wordsfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.WissenwertesActivity;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.torvibex.ContentKind;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.NavigationState;
import com.torvibex.dictionary.WordsFragmentCald;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ArticleReference;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.CustomListAdapter;
import com.evrivo.core.adapter.ListKind;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.adapter.SearchResultList;
import com.evrivo.core.adapter.ResultListAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.jni.engine.WordFlags;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordsFragmentCambridgeRuPlTr extends WordsFragmentCald
{

    /**
     * Holds the queued list states and the current suggestion adapter in source. It can be created
     * lazily by createSuggestionAdapter, and onCreateView assigns a fresh instance with no source
     * once the base view is built.
     */
    private NavigationState helper;

    @Override
    protected final void searchAndShow( String text ) {
        // Empty text is ignored. The state is saved only when nothing is queued, so repeated
        // searches keep returning to the first list instead of stacking states.
        if ( TextUtils.isEmpty( text ) )
            return;
        if ( helper.queue.isEmpty() )
            pushListState();
        searchFor( text, true );
    }

    @Override
    protected final void showEmptyState( String text ) {
        // The text is not used. Showing the hint bar at the end also makes updateMethodIcon true,
        // so BACK leaves this empty state.
        wordList.getView().setVisibility( View.GONE );
        progressView.setVisibility( View.GONE );
        emptyContainer.setVisibility( View.VISIBLE );
        emptyContainer.findViewById( R.id.buyc ).setVisibility( View.GONE );
        showHint( true, "" );
    }

    @Override
    protected final boolean handleKeyCode( int keyCode ) {
        // BACK is consumed only while a layered list is shown (hint visible or a state queued) and
        // the drawer is closed. Returning false lets the activity handle the key.
        if ( keyCode == KeyEvent.KEYCODE_BACK && updateMethodIcon() && !wordsActivity.getDrawerController().isDrawerOpen() ) {
            // The order matters: restoring first hides the hint and takes the queued state, so the
            // setHeader call that follows can pass the updateMethodIcon check and reach the base
            // logic.
            setupSearchModes();
            setupMethodPicker();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        breadCrumbsClickable.setOnClickListener( new CambridgeBreadcrumbClickListener( this ) );
        helper = new NavigationState( wordList, null );
        return view;
    }

    // Repeats the search for the current input text.
    final void setupMethodPicker() {
        Dictionary dict = wordsActivity.dictionaryHolder.getDictionary();
        // The trimmed input goes through setHeader, which reaches the base header logic only once
        // no layered state remains.
        setHeader( inputField.getText().toString().trim(), false );
    }

    private void showHint( boolean show, CharSequence text ) {
        breadCrumbsView.setVisibility( show ? View.VISIBLE : View.GONE );
        // When the bar is hidden, its text is left as it was.
        if ( show )
            breadCrumbsText.setText( text );
    }

    private boolean updateMethodIcon() {
        // True while a layered list is on screen. helper may still be null before onCreateView, so
        // it is checked first.
        return breadCrumbsView.getVisibility() == View.VISIBLE || (helper != null && !helper.queue.isEmpty());
    }

    @Override
    protected final void setHeader( CharSequence text, boolean clear ) {
        // The query is saved on every call, even when the header update is skipped, so the stored
        // query follows the input while a layered list is shown.
        AppState.setQuery( text.toString().trim() );
        AppState.save( wordsActivity );
        if  ( !updateMethodIcon() )
            super.setHeader( text, clear );
    }

    @Override
    protected final void setupSearchTypeButton() {
        CatalogProduct product = LaunchApplication.getCurrentProduct();
        searchButton.setOnClickListener( new CambridgeSearchButtonClickListener( this ) );

        // The search tabs are hidden, and the search button gets this fragment's own listener.
        searchTabView.setVisibility( View.GONE );
        setupSearchMode( product );
    }

    // Leaves the nested list and restores the previously saved list state.
    final void setupSearchModes() {
        // The pending search task is disabled before the list is swapped back.
        if ( pendingSearchTask != null )
            pendingSearchTask.setEnabled( false );

        showHint( false, "" );

        WordListAdapter current = (WordListAdapter)wordList.getAdapter();
        // A simple dictionary list is kept. A missing adapter or one of any other kind is replaced
        // with a fresh suggestion adapter, which also becomes helper.source.
        if ( current == null || current.getKind() != ListKind.SIMPLE_DICT ) {
            wordList.setAdapter( createSuggestionAdapter( wordsActivity, wordsActivity.dictionaryHolder.getDictionary() ) );
        }

        // The queued Pair's second element is the Parcelable list state saved by pushListState.
        // The queue is tested first so that dequeue is never called on an empty queue.
        if ( !helper.queue.isEmpty() )
            wordList.restoreState( (Parcelable)helper.dequeue().second );
        showResultsView();
    }

    @Override
    protected final ItemClickListener createItemClickListener() { return new CambridgeItemClickListener( this ); }

    private WordListAdapter createAdapter( ActionBarActivity wordsActivity, Dictionary dictionary ) {
        return new CambridgeWordListAdapter( this, wordsActivity, dictionary, dictionary.getCurrentIndex(), dictionary.getListCount() );
    }

    @Override
    protected final WordListAdapter createSuggestionAdapter( ActionBarActivity wordsActivity, Dictionary dictionary ) {
        // When this runs before helper exists, helper is created holding the new adapter.
        // Otherwise only its source is replaced. Either way, the returned adapter is
        // helper.source.
        if ( helper == null )
            helper = new NavigationState( wordList, createAdapter( wordsActivity, dictionary ) );
        else
            helper.source = createAdapter( wordsActivity, dictionary );
        return helper.source;
    }

    @Override
    protected final void openItem( WordItem item, boolean fromHistory ) {
        // Only non-history opens of a non-null item go on, and only when a translation fragment is
        // present.
        if ( !fromHistory && getTranslationFragment() != null && item != null ) {
            CustomListAdapter clause = null;

            if ( ListKind.CUSTOM_LIST.equals( getListAdapter().getKind() ) )
                clause = (CustomListAdapter)wordList.getAdapter();

            // Group rows of a custom list are never opened. item.getIndex() indexes that custom
            // list's flags.
            if ( clause != null && WordFlags.isGroup( clause.getCustomList().getFlags( item.getIndex() ) ) )
                return;

            showItem( item, false );
        }
    }

    @Override
    protected final boolean isSearchAllowed() { return false; }

    final void pushListState() {
        // The key is null, and only the saved state is used later when setupSearchModes dequeues
        // it.
        helper.enqueue( null, wordList.saveState() );
    }

    @Override
    public final void onTranslationEvent( TranslationEvent event ) {
        // Events whose list id is one of the session's additional-info lists are stored as a
        // pending OPEN_PATH action and handed to WissenwertesActivity, not shown here.
        if ( LaunchApplication.getInstance().getSession().getDictionarySet().getAdditionalInfoList().contains( event.listId ) ) {
            PendingAction.setPendingAction( PendingAction.OPEN_PATH, event );

            Intent intent = new Intent( wordsActivity, WissenwertesActivity.class);
            intent.putExtra( "w", ContentKind.PRODUCT );
            startActivity(intent);
        }
        else {
            // Otherwise the word at the event's global position is fetched and tagged with the
            // event text if there is any. It is then put into the input, searched with fromEditor
            // false so the pending task stays disabled, and shown with its reference cleared.
            WordItem prepared = getDictionary().getWordItemByGlobalIndex( event.listId, event.position, false );
            if ( !TextUtils.isEmpty( event.text ) )
                prepared.withQuery( event.text );

            inputField.setText( prepared.getWord() );
            searchFor( prepared.getWord(), false );
            prepared.setReference( (ArticleReference)null );
            showItem( prepared, false );
        }
    }

    @Override
    protected final int getViewMode() { return 0; }

    @Override
    public final boolean canOpenItem( WordItem item, String match ) {
        // An item without an article is not opened: its match text becomes a new editor search and
        // false is returned. A null item or an article item returns true.
        if ( item != null && !item.hasArticle() ) {
            inputField.setText( match );
            searchFor( match, true );
            return false;
        }
        return true;
    }

    private void searchFor( String text, boolean fromEditor ) {
        // Rejects null, empty and whitespace-only text. For example, "  " has a trimmed length of
        // 0 and is dropped.
        if ( TextUtils.isEmpty( text ) || TextUtils.getTrimmedLength( text ) <= 0 )
            return;

        searchWithType( SearchMode.BY_DICTIONARY_FOR_SEARCH_LIST, text.trim() );
        // The pending task is enabled only for searches that come from the editor.
        if ( pendingSearchTask != null )
            pendingSearchTask.setEnabled( fromEditor );
    }

    @Override
    protected final void setDictionaryAdapter( Dictionary d ) {
        WordListAdapter list;
        // Custom word lists get the custom adapter. Any other list is wrapped as a single
        // spelling-search result group titled by search_did_mean and holding the current input.
        // Both branches show the hint bar, which makes updateMethodIcon treat the list as layered.
        if ( JNIEngine.eWordListType.CUSTOM.equals( d.getCurrentWordList().getType() ) ) {
            list = new CambridgeCustomListAdapter( this, wordsActivity, d, d.getCurrentIndex(), d.getListCount() );
            showHint( true, "" );
        }
        else {
            List set = new ArrayList<>( 1 );
            String q = inputField.getText().toString();
            set.add( new SearchResultList( getString( R.string.search_did_mean ), d.getListCount() + 1, d.getCurrentIndex(), q, Collections.emptySet() ) );
            ResultListAdapter l = createListSearch( d, set );
            list = l;
            l.setListType( SearchType.SpellingSearch );
            showHint( true, "" );
        }
        wordList.setAdapter( list );
    }

    @Override
    protected final void searchFromStart( boolean keyPressed ) {
        // Without a key press nothing is fetched. With one, the item at 0 is fetched.
        if ( keyPressed ) {
            fetchItem( 0, false, false, true );
        }
    }

    @Override
    protected final void searchWithType( SearchMode type, String query ) {
        // Every typed search ends here, with a callback bound to this fragment.
        searchWithCallback( type, query, new CambridgeSearchCallback( this ) );
    }
}
