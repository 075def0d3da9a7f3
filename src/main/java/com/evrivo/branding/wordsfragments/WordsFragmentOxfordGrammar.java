/*
 * Thesaurus-based fragment with two search modes tied to the first two ids in the settings'
 * dictionary list: HEADWORD uses id 0 and CONTENTS uses id 1. Choosing CONTENTS selects that
 * dictionary, opens the first list that has words and swaps the input field for a mode title view.
 * In HEADWORD mode, setHeader runs its own search, and prepareSearchItem sets highlighting, search
 * type and grammar-index flags. Translation events and word changes first map their list id back
 * to a mode through openDictionaryAt.
 */
package com.evrivo.branding.wordsfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.WordsFragmentThesaurus;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchAttributes;
import com.evrivo.core.SearchType;
import com.evrivo.core.WordItem;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;

public class WordsFragmentOxfordGrammar extends WordsFragmentThesaurus
{
    private View modeTitleView;

    /**
     * Maps an id to a mode by its position in the list: position 0 means HEADWORD and 1 means
     * CONTENTS. An id that is not in the list (indexOf gives -1), or any later position, leaves
     * the mode unchanged.
     */
    private void openDictionaryAt( int dictionaryId ) {
        Dictionary dict = getDictionary();
        switch ( dict.getDictionarySettings().getDictionaryList().indexOf( dictionaryId ) ) {
            case 0:
                setSearchType( SearchMode.HEADWORD );
                break;
            case 1:
                setSearchType( SearchMode.CONTENTS );
                break;
        }
    }

    private void showFirstMatch( Dictionary dict ) {
        // Fetches the first list with a positive word count. For example, counts [0, 0, 5] fetch
        // list 2. If every list is empty, nothing is fetched.
        for ( int i = 0; i < dict.getListCount(); ++i ) {
            if ( dict.getTotalWordCountAt( i ) > 0 ) {
                fetchItem( i, false, true, true );
                break;
            }
        }
    }

    @Override
    protected final void setSearchType( SearchMode type ) {
        Dictionary dict = getDictionary();
        boolean searchForContents = type == SearchMode.CONTENTS;
        // CONTENTS needs at least two ids in the list and HEADWORD at least one, or get throws.
        // The dictionary is selected before the base mode switch runs.
        int dictionaryId = (Integer)dict.getDictionarySettings().getDictionaryList().get( searchForContents ? 1 : 0 );
        wordsActivity.dictionaryHolder.select( dictionaryId );
        super.setSearchType( type );
        if ( searchForContents )
            showFirstMatch( dict );
    }

    @Override
    public final void onTranslationEvent( TranslationEvent event ) {
        openDictionaryAt( event.listId );
        super.onTranslationEvent( event );
    }

    @Override
    protected final void setHeader( CharSequence text, boolean clear ) {
        // Only HEADWORD mode runs the custom search below. Other modes use the base header logic.
        if ( currentSearchType == SearchMode.HEADWORD ) {
            cancelPendingSearch();

            String query = text.toString().trim();

            AppState.setQuery( query );
            AppState.save( wordsActivity );

            // Custom lists left behind by a spelling suggestion are cleared once before the new
            // search.
            if ( spellingSuggestionShown ) {
                getDictionary().clearCustomLists();
                spellingSuggestionShown = false;
            }

            onQueryTyped( query );

            // For example, a query containing a wildcard goes to WILDCARD search, "" goes to a
            // headword search at the saved index, and any other text such as "verb" goes to
            // OXFORD_GRAMMAR search.
            if ( CoreUtils.containsWildcard( query ) ) {
                searchWithType( SearchMode.WILDCARD, query );
            }
            else {
                showResultsView();
                if (TextUtils.isEmpty( query )) {
                    // ensureResultsShown is evaluated as an argument, so the results list is set
                    // up before the headword search starts.
                    searchHeadword( query, ensureResultsShown(), AppState.getIndex(), clear );
                }
                else
                    searchWithType( SearchMode.OXFORD_GRAMMAR, query );
            }
        }
        else
            super.setHeader( text, clear );
    }

    @Override
    protected final boolean initOptions() {
        boolean ready = super.initOptions();
        // After setup in CONTENTS mode, the first non-empty list is opened, just as when switching
        // modes.
        if ( ready && currentSearchType == SearchMode.CONTENTS ) {
            Dictionary dict = getDictionary();
            showFirstMatch( dict );
        }
        return ready;
    }

    @Override
    protected final void toggleSearchType( CatalogProduct product ) {
        searchTabView.setVisibility( View.GONE );
        // Flips between the two modes. Any mode other than HEADWORD flips to HEADWORD.
        setSearchType( currentSearchType.equals( SearchMode.HEADWORD ) ? SearchMode.CONTENTS : SearchMode.HEADWORD );
        setupSearchMode( product );
    }

    @Override
    public final void showArticle( WordItem item ) {
        if ( currentSearchType == SearchMode.HEADWORD ) {
            closeWordOfDay();
            // In headword mode the word of day is closed and the item gets its search attributes;
            // the prepared item replaces the original.
            item = prepareSearchItem( BrandingConfig.passThrough( item ) );
        }
        super.showArticle( item );
    }

    @Override
    public final void onWordChanged( WordItem wordItem ) {
        openDictionaryAt( wordItem.getListIndex() );
        // hasPath is tested first, so getFirst is reached only when a path exists. If that path
        // starts at a hierarchy item, navigation is rewound and marked dirty before the base
        // handler runs.
        boolean pathExists = navigation.hasPath() && ((WordItem)((Pair)navigation.queue.getFirst()).first).isHierarchy();
        if ( pathExists ) {
            navigation.rewind();
            navigation.dirty = true;
        }
        super.onWordChanged( wordItem );
        // The result is not kept, so only the changes made to wordItem itself take effect.
        prepareSearchItem( wordItem );
    }

    @Override
    protected final WordItem prepareSearchItem( WordItem item ) {
        String query = inputField.getText().toString().trim();
        boolean wildcard = currentSearchType == SearchMode.HEADWORD && CoreUtils.containsWildcard( query );
        boolean inline   = currentSearchType == SearchMode.HEADWORD && !TextUtils.isEmpty( query );
        // Applies only in HEADWORD mode with a non-empty or wildcard query. With a navigation
        // path, highlighting is off and the type stays UNDEFINED. Without one, the item is
        // highlighted when it is highlightable, and wildcard queries get the WILDCARD type.
        if ( wildcard || inline ) {
            SearchAttributes attrs = null;
            SearchType searchType = SearchType.UNDEFINED;
            if ( navigation.hasPath() ) {
                item.setHighlight( false );
                attrs = item.getSearchAttributes();
            }
            else {
                item.setHighlight( item.isHighlightable() );
                attrs = item.getSearchAttributes();
                if ( wildcard )
                    searchType = SearchType.WILDCARD;
            }
            attrs.setType( searchType );

            // Both grammar-index flags follow the branding config.
            boolean gramIdx = BrandingConfig.getInstance().useGrammarIndex();
            item.getSearchAttributes().setUseGrammarIndex( gramIdx );
            item.getSearchAttributes().setShowGrammarIndex( gramIdx );
        }
        else
            item = super.prepareSearchItem( item );
        return item;
    }

    @Override
    protected final void showEmptyState( String text ) {
        // When spelling suggestions can be shown, the results view shows them instead of the empty
        // state.
        if ( !showSpellingSuggestions( text ) ) {
            super.showEmptyState( text );
        }
        else
            showResultsView();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        // The id is resolved by name at runtime, so updateSearchHint needs the layout to contain
        // an id named mode_title.
        int resId = getResources().getIdentifier( "mode_title", "id", getActivity().getPackageName() );
        modeTitleView = view.findViewById( resId );
        return view;
    }

    @Override
    protected final void setupInputListeners() {
        if ( TabletLayoutHelper.isTablet() ) {
            inputField.setOnTouchListener( new GrammarInputTouchListener( this ) );
        }
    }

    @Override
    protected final void updateSearchHint() {
        searchButton.setImageResource( currentSearchType.iconRes );
        // CONTENTS hides the input, the clear button and the method picker, and shows the mode
        // title. Other modes show the input, show the clear button only when there is text, show
        // the picker when methods exist, then apply the base hint.
        switch ( currentSearchType ) {
            case CONTENTS:
                inputField.setVisibility( View.GONE );
                clearButton.setVisibility( View.GONE );
                modeTitleView.setVisibility( View.VISIBLE );
                if ( availableMethods != null )
                    methodContainer.setVisibility( View.GONE );
                break;
            default:
                inputField.setVisibility( View.VISIBLE );
                clearButton.setVisibility( inputField.getText().length() > 0 ? View.VISIBLE : View.GONE );
                modeTitleView.setVisibility( View.GONE );

                if ( availableMethods != null && !availableMethods.isEmpty() )
                    methodContainer.setVisibility( View.VISIBLE);

                super.updateSearchHint();
                break;
        }
    }
}
