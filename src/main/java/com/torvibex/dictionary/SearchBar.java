/*
 * Creates its own hidden EditText inside rootView, and setOpened is the one switch between the
 * open and closed states. Opening shows the field and the keyboard, closing hides them and clears
 * the text and matches, and both end with updateLayout and the mode listener. Being disabled
 * blocks opening and forces the bar closed. Text edits arrive in afterTextChanged, which either
 * clears matches or calls find, then tells the input listener.
 */
package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

/**
 * Search in the shown article: the icon opens a text field, and each change of its text marks
 * the matches in the content view. Subclasses lay the bar out and run the search.
 */
abstract class SearchBar implements View.OnClickListener, TextWatcher {
    final ActionBarActivity activity;
    final ViewGroup rootView;
    final boolean expanded;
    final EditText input;
    private final ImageView searchIcon;
    private final WebView contentView;
    private final SearchModeListener modeListener;
    private final SearchInputListener inputListener;
    /**
     * The two flags are independent: disabled only stops opening and does not change opened by
     * itself.
     */
    private boolean opened;
    private boolean disabled;

    SearchBar(ActionBarActivity activity, ImageView searchIcon, ViewGroup rootView, WebView contentView,
              SearchModeListener modeListener, SearchInputListener inputListener, boolean expanded) {
        this.activity = activity;
        this.searchIcon = searchIcon;
        this.rootView = rootView;
        this.contentView = contentView;
        this.modeListener = modeListener;
        this.inputListener = inputListener;
        this.expanded = expanded;
        this.input = new EditText(activity);
        this.input.setSingleLine(true);
        this.input.setHint(R.string.search_hint);
        this.input.setVisibility(View.GONE);
        this.input.addTextChangedListener(this);
        // Zero width with weight 1 lets the field take the row's free space. The params are
        // LinearLayout's, so rootView has to lay them out as such.
        rootView.addView(this.input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        searchIcon.setOnClickListener(this);
    }

    /**
     * Lays the bar out for the open (expand) or closed state.
     */
    abstract void updateLayout(boolean expand);

    /**
     * Marks the text in the content view.
     */
    abstract void find(WebView view, String text);

    final boolean isOpened() {
        return opened;
    }

    final void setOpened(boolean open) {
        // Only opening is refused while disabled, so a disabled bar can still be closed.
        if (open && disabled) {
            return;
        }
        // Repeating the current state does nothing, so the mode listener hears only real changes.
        if (open != opened) {
            opened = open;
            input.setVisibility(open ? View.VISIBLE : View.GONE);
            if (open) {
                input.requestFocus();
                AppUtils.showKeyboard(input);
            } else {
                AppUtils.hideKeyboard(input);
                // Clearing the text fires afterTextChanged with an empty string. That clears the
                // matches and tells the input listener "", and the next line clears the matches
                // once more.
                input.setText("");
                contentView.clearMatches();
            }
            updateLayout(open);
            modeListener.onSearchModeChanged(open);
        }
    }

    final void relayout() {
        updateLayout(opened);
    }

    /**
     * An inactive bar is closed.
     */
    final void setActive(boolean active) {
        if (!active) {
            setOpened(false);
        }
    }

    final void setDisabled(boolean disabled) {
        this.disabled = disabled;
        searchIcon.setEnabled(!disabled);
        if (disabled) {
            setOpened(false);
        }
    }

    @Override
    public final void onClick(View view) {
        setOpened(!opened);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Deleting the last character lands here and removes the old highlights instead of
        // searching for "".
        if (text.length() == 0) {
            contentView.clearMatches();
        } else {
            find(contentView, text);
        }
        // The listener is told about empty text too, including the empty text set when the bar
        // closes.
        inputListener.onSearchTextChanged(text);
    }
}
