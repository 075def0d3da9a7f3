/*
 * Grammar variant of the thesaurus fragment that fixes full-text search, disables the search
 * button and shows the headword icon and hint. An empty header clears the query and goes back to
 * the suggestion list instead of searching. A dictionary whose current index is in the settings'
 * dictionary list is passed to showDictionary. Translation events make sure a NavigationState
 * exists first, then refresh the input methods when the event replaced the adapter.
 */
package com.evrivo.branding.wordsfragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.NavigationState;
import com.torvibex.dictionary.WordsFragmentThesaurus;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.DictionaryListAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.search.SearchMode;
import com.evrivo.translation.TranslationEvent;

public class WordsFragmentGrammar extends WordsFragmentThesaurus
{

    @Override
    protected final void setupInputListeners() {
        // The touch listener is installed only on tablets. Phones keep the base input behaviour,
        // because this override does not call super.
        if ( TabletLayoutHelper.isTablet() ) {
            inputField.setOnTouchListener( new GrammarInputTouchListener( this ) );
        }
    }

    @Override
    public final void onTranslationEvent( final TranslationEvent event ) {
        ListAdapter old = wordList.getAdapter();
        // navigation is created lazily before the base handler runs. Its source is the current
        // adapter, or null when the list does not hold a WordListAdapter.
        if ( navigation == null )
            navigation = new NavigationState( wordList, (old instanceof WordListAdapter) ? (WordListAdapter)old : null );

        super.onTranslationEvent( event );
        // Identity check: onInputMethodsChanged runs only when the event replaced the adapter.
        if ( old != wordList.getAdapter() ) {
            onInputMethodsChanged();
        }
    }

    @Override
    protected final void setupSearchMode( CatalogProduct product ) {
        // The mode is FULLTEXT whatever the product.
        currentSearchType = SearchMode.FULLTEXT;
        updateSearchHint();
    }

    @Override
    protected final void setupSearchTypeButton() {
        CatalogProduct product = LaunchApplication.getCurrentProduct();

        searchTabView.setVisibility( View.GONE );
        // With the button disabled, the search mode cannot be changed from it.
        searchButton.setEnabled( false );

        setupSearchMode( product );
    }

    @Override
    protected final void updateSearchHint() {
        // The icon is the headword one, even though the search mode is full-text.
        searchButton.setImageResource( SearchMode.HEADWORD.iconRes );
        inputField.setHint( R.string.search_hint );
    }

    @Override
    protected final void setHeader( CharSequence text, boolean clear ) {
        String term = text.toString().trim();
        // An empty trimmed term, such as "  ", cancels the pending search, saves the empty query
        // and restores the suggestion list. Any other text goes to the base header search.
        if ( TextUtils.isEmpty( term ) ) {
            cancelPendingSearch();

            AppState.setQuery( term );
            AppState.save( wordsActivity );

            ensureResultsShown();
            showResultsView();
        }
        else
            super.setHeader( text, clear );
    }

    @Override
    protected final void applyDictionary( Dictionary dictionary ) {
        int id = dictionary.getCurrentIndex();
        // The current index is looked up among the configured dictionary ids. A match goes to
        // showDictionary, and anything else goes to base handling.
        if ( dictionary.getDictionarySettings().getDictionaryList().contains( id ) ) {
            showDictionary( dictionary );
        }
        else {
            super.applyDictionary( dictionary );
        }
    }

    @Override
    protected final WordItem prepareSearchItem( WordItem item ) {
        WordItem searchable = super.prepareSearchItem( item );

        String query = inputField.getText().toString().trim();
        // With no query there is nothing to highlight, so highlighting is turned off on the
        // prepared item.
        if ( TextUtils.isEmpty( query ) )
            searchable.setHighlight( false );
        return searchable;
    }

    @Override
    protected final boolean ensureResultsShown() {
        // Returns false when a dictionary list adapter is already set. Otherwise it clears the
        // current path, installs a new suggestion adapter and returns true.
        if ( wordList.getAdapter() instanceof DictionaryListAdapter )
            return false;

        getDictionary().clearCurrentPath();
        wordList.setAdapter( createSuggestionAdapter( wordsActivity, getDictionary() ) );
        return true;
    }

    @Override
    protected final int getLayoutRes() { return TabletLayoutHelper.isTablet() ? R.layout.words_view_grammar_tablet : R.layout.words_view_grammar; }

    @Override
    protected final Drawable loadWordOfDay() {
        ThemeChooser chooser = BrandingConfig.getInstance().getThemeChooser();
        Drawable drawable = null;
        // When a theme chooser exists, a plain drawable in its background colour replaces the base
        // drawable.
        if ( chooser != null )
            drawable = new ColorDrawable( getResources().getColor( chooser.getBackgroundColorRes() ) );
        else
            drawable = super.loadWordOfDay();
        return drawable;
    }
}
