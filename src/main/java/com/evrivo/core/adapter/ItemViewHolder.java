/*
 * Looks up every view a word-list row may have once, when the row is created, so binding a
 * recycled row uses fields instead of searching the layout again. The adapter creates the holder,
 * stores it in the row's tag and calls reset before each bind, and the branding then fills the
 * views and item fields through the public fields. Alias fields share one lookup, so text set
 * through headwordView or primaryText lands on titleView. textViews groups the distinct texts that
 * reset clears.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.LanguagePair;
import com.evrivo.core.WordItem;
import com.jalnovex.dictionary.french.R;

/**
 * The views of one word-list row, found once and kept in the row's tag, and what the row shows.
 * A row layout has only some of the views; the others stay null. Several names stand for one
 * view, as the brandings call them.
 */
public class ItemViewHolder {

    public final Context context;
    public final View rootView;
    public final TextView titleView;
    public final TextView headwordView;
    public final TextView primaryText;
    public final TextView subtitleView;
    public final TextView secondaryText;
    public final TextView descriptionView;
    public final TextView extraText;
    public final TextView extraTextView;
    public final TextView extraView;
    public final TextView directionView;
    public final TextView labelView;
    public final TextView tagsView;
    public final TextView phoneticView;
    public final TextView pronunciationView;
    public final TextView transcriptionView;
    public final TextView articleView;
    public final TextView hintView;
    public final TextView frontText;
    public final TextView backText;
    public final TextView scoreText;
    /**
     * Holds each distinct text view once, with aliases left out and nulls kept for views a layout
     * lacks. reset walks this array, so a new text view must be added here to be cleared between
     * items.
     */
    public final TextView[] textViews;
    public final ImageView iconView;
    public final ImageView imageView;
    public final ImageView arrowIcon;
    public final ImageView arrowView;
    public final TextView folderView;
    public final ImageView lockIcon;
    public final ImageView soundIcon;
    public final View addButton;
    public final View actionButton;
    public final View markView;
    public final View selectionView;

    /**
     * These start at -1 or null, the same values reset writes, so a row that was never bound and
     * one that was cleared look alike.
     */
    public int wordId = -1;
    public int globalIndex = -1;
    public int position = -1;
    public int wordIndex = -1;
    public int entryIndex = -1;
    public int listId = -1;
    public LanguagePair languagePair;
    public LanguagePair direction;
    public String headword;
    public String text;
    public String wordKind;

    public ItemViewHolder(Context context, View view) {
        this.context = context;
        this.rootView = view;
        // findViewById returns null for an id the inflated layout lacks, so each such field stays
        // null and callers check before use.
        titleView = (TextView) view.findViewById(R.id.title);
        headwordView = titleView;
        primaryText = titleView;
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        secondaryText = subtitleView;
        descriptionView = subtitleView;
        extraText = (TextView) view.findViewById(R.id.extra);
        extraTextView = extraText;
        extraView = extraText;
        directionView = (TextView) view.findViewById(R.id.direction);
        labelView = (TextView) view.findViewById(R.id.label);
        tagsView = (TextView) view.findViewById(R.id.tags);
        phoneticView = (TextView) view.findViewById(R.id.phonetic);
        pronunciationView = phoneticView;
        transcriptionView = phoneticView;
        articleView = (TextView) view.findViewById(R.id.article);
        hintView = (TextView) view.findViewById(R.id.hint);
        frontText = (TextView) view.findViewById(R.id.front);
        backText = (TextView) view.findViewById(R.id.back);
        scoreText = (TextView) view.findViewById(R.id.score);
        textViews = new TextView[] { titleView, subtitleView, extraText, directionView, labelView,
                tagsView, phoneticView, articleView, hintView, frontText, backText, scoreText };
        iconView = (ImageView) view.findViewById(R.id.icon_right);
        imageView = (ImageView) view.findViewById(R.id.image);
        arrowIcon = (ImageView) view.findViewById(R.id.arrow);
        arrowView = arrowIcon;
        folderView = (TextView) view.findViewById(R.id.folder);
        lockIcon = (ImageView) view.findViewById(R.id.lock);
        soundIcon = (ImageView) view.findViewById(R.id.sound);
        addButton = view.findViewById(R.id.add);
        actionButton = addButton;
        markView = view.findViewById(R.id.mark);
        selectionView = view.findViewById(R.id.selection);
        // Only the title gets the list font here; the other texts keep the layout's typeface
        // unless applyFont is called on them.
        applyFont(context, titleView);
    }

    /**
     * Gives a row text the list font of the application.
     */
    public static void applyFont(Context context, TextView view) {
        // A missing view or a null typeface leaves the view as it is, so a row without a title, or
        // with no font configured, keeps the layout default.
        if (view != null) {
            Typeface typeface = CoreUtils.getDefaultTypeface(context);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * Marks the row while a highlight applies to its item (none: unmarked).
     */
    public void applyHighlight(ItemHighlight highlight, WordItem item) {
        // Selection needs both a highlight and an item; the highlight's content is not inspected,
        // and a null item leaves the row unselected.
        rootView.setSelected(highlight != null && item != null);
    }

    /**
     * Clears what an earlier item bound, before the row shows another one. A card row's front and
     * back texts stay: BrandingConfig.bindCardView sets them before it calls this.
     */
    public void reset() {
        for (TextView view : textViews) {
            // Card texts are skipped by identity, so any alias of frontText or backText is also
            // left alone. Null entries stand for views this layout lacks.
            if (view != null && view != frontText && view != backText) {
                view.setText(null);
            }
        }
        wordId = globalIndex = position = wordIndex = entryIndex = listId = -1;
        languagePair = direction = null;
        headword = text = wordKind = null;
        // Drops a mark that applyHighlight set for the earlier item, which a recycled row would
        // otherwise keep.
        rootView.setSelected(false);
    }

    /**
     * Redraws the row after its views changed.
     */
    public void refresh() {
        // requestLayout re-measures the row after a size or visibility change, and invalidate
        // redraws it; both are needed when the content size may change.
        rootView.requestLayout();
        rootView.invalidate();
    }
}
