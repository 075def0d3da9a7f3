package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

/**
 * The article's action buttons. Each button carries the menu id of its action, so a tap is
 * handled like that menu item; buttons with two states change their id and word with the state.
 */
abstract class ToolbarBase {
    final ActionBarActivity activity;
    final ViewGroup container;
    final LinearLayout buttons;
    final Button hideBlockToggle;
    final Button switchToggle;
    final Button morphoIcon;
    final Button flashcardsButton;
    final Button practiceButton;
    final Button voiceButton;
    final Button favoritesButton;
    final Button spellingButton;

    ToolbarBase(ActionBarActivity activity, View frame, View.OnClickListener listener) {
        this.activity = activity;
        this.container = (ViewGroup) frame;
        this.buttons = new LinearLayout(activity);
        this.buttons.setOrientation(LinearLayout.HORIZONTAL);
        this.container.addView(this.buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hideBlockToggle = addButton(R.id.hideblock_collapse, listener);
        switchToggle = addButton(R.id.switchblock_collapse, listener);
        morphoIcon = addButton(R.id.morpho, listener);
        flashcardsButton = addButton(R.id.flashcards_add, listener);
        practiceButton = addButton(R.id.pract_pron, listener);
        voiceButton = addButton(R.id.voice, listener);
        favoritesButton = addButton(R.id.favorites_add, listener);
        spellingButton = addButton(R.id.spelling_add, listener);
        morphoIcon.setText(R.string.menu_morpho);
        practiceButton.setText(R.string.menu_pract_pron);
        voiceButton.setText(R.string.menu_voice);
        setExpanded(false);
        setSwitchExpanded(false);
        setFlashcardState(true);
        setFavoriteState(true);
        setSpellingState(true);
    }

    private Button addButton(int id, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setId(id);
        button.setOnClickListener(listener);
        button.setVisibility(View.GONE);
        buttons.addView(button);
        return button;
    }

    /**
     * "tablet" or "bottom": the name the article page uses for this toolbar.
     */
    abstract String getToolbarName();

    final void hideAll() {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setVisibility(View.GONE);
        }
        container.setVisibility(View.GONE);
    }

    /**
     * The toolbar shows while any of its buttons does.
     */
    final void refresh() {
        boolean any = false;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            any |= buttons.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        container.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    final void setMenuEnabled(boolean enabled) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * True: the hiding is in force (the blocks are closed), so the button expands them, as the
     * menu's hideblock_expand item does.
     */
    final void setExpanded(boolean expanded) {
        hideBlockToggle.setText(expanded ? R.string.menu_expand_blocks : R.string.menu_collapse_blocks);
    }

    final void setSwitchExpanded(boolean expanded) {
        switchToggle.setText(expanded ? R.string.menu_collapse_blocks : R.string.menu_expand_blocks);
    }

    /**
     * True: the word is not a favourite yet, so the button adds it.
     */
    final void setFavoriteState(boolean add) {
        favoritesButton.setText(add ? R.string.menu_favorites_add : R.string.menu_favorites_del);
    }

    final void setFlashcardState(boolean add) {
        flashcardsButton.setText(add ? R.string.menu_flashcards_add : R.string.menu_flashcards_del);
    }

    final void setSpellingState(boolean add) {
        spellingButton.setText(add ? R.string.menu_spelling_add : R.string.menu_spelling_del);
    }
}
