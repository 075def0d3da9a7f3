/*
 * Clickable span over one word form in the fragment's spannable. It keeps a separate highlight
 * replacement span on the same start–end range and swaps it whenever the selection changes.
 * Clicking a span that is not the fragment's active span hands it to the fragment's select.
 */
package com.torvibex.dictionary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.View;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.WordForm;

final class WordSpan extends ClickableSpan {
    final ShareWordsFragment fragment;
    /**
     * Set to the form's first word on selection and left as is on deselection; null until the
     * first selection.
     */
    WordItem word;
    WordForm form;
    private ReplacementSpan highlight;
    private int start;
    private int end;

    private WordSpan(ShareWordsFragment f, WordForm wordForm, int s, int e) {
        super();

        fragment = f;

        form = wordForm;
        start = s;
        end = e;

        // Installs the initial unselected highlight, so fragment.spannable must already exist when
        // a span is created.
        setSelected(false);
    }

    WordSpan(ShareWordsFragment f, WordForm wordForm, int s, int e, byte b) {
        this(f, wordForm, s, e);
    }

    /**
     * Replaces the highlight, so only one highlight span covers the range at a time. An unselected
     * span under underlined-word branding gets an UnderlineTextSpan with 4 dp padding. Every other
     * case gets a RoundedPillSpan with selected or unselected colours, a 4 dp corner radius, and 4
     * dp padding under underline branding or 10 dp otherwise. Example: underline branding and
     * selected gives a pill with 4 dp padding. Selecting requires form.words to hold at least one
     * word.
     */
    final void setSelected(boolean selected) {

        if (selected) word = (WordItem) form.words.getFirst();

        if (highlight != null)
            fragment.spannable.removeSpan(highlight);

        // highlighting
        fragment.spannable.setSpan(highlight = !selected && BrandingConfig.getInstance().useUnderlinedWords() ? new UnderlineTextSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, fragment.getResources().getDisplayMetrics()), Color.parseColor("#002c70"), (byte) 0) : new RoundedPillSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BrandingConfig.getInstance().useUnderlinedWords() ? 4f : 10f, fragment.getResources().getDisplayMetrics()), Color.parseColor(selected ? "#ffffff" : "#393939"), Color.parseColor(selected ? "#002c70" : "#eaeaea"), Color.parseColor("#666666"), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, fragment.getResources().getDisplayMetrics()), (byte) 0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public final void onClick(View widget) {
        // A click on the already active span is ignored, so selection is not redone.
        if (fragment.activeSpan == this) return;

        fragment.select(this);

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // the text paint is left unchanged
    }
}
