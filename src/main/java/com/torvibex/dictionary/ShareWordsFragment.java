package com.torvibex.dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.WordForm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the shared text with every word the dictionary knows as a tappable pill; a tap shows
 * that word's article.
 */
public final class ShareWordsFragment extends Fragment {
    private static final Pattern WORD = Pattern.compile("\\p{L}[\\p{L}'\\-]*");
    SpannableString spannable;
    WordSpan activeSpan;
    private TextView textView;
    private String text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        textView = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        scroll.addView(textView);
        setText(text);
        return scroll;
    }

    /**
     * Marks the words of the text that the current dictionary has entries for.
     */
    final void setText(String shared) {
        text = shared == null ? "" : shared;
        activeSpan = null;
        spannable = new SpannableString(text);
        Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
        if (dictionary != null) {
            Matcher matcher = WORD.matcher(text);
            while (matcher.find()) {
                WordForm form = lookUp(dictionary, matcher.group());
                if (form != null) {
                    spannable.setSpan(new WordSpan(this, form, matcher.start(), matcher.end(), (byte) 0),
                            matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (textView != null) {
            textView.setText(spannable);
        }
    }

    private static WordForm lookUp(Dictionary dictionary, String word) {
        int index = dictionary.findWordByText(word);
        // The index is the nearest entry; only one whose headword is the word itself is known.
        if (index < 0 || dictionary.compareWithCollation(word, dictionary.getHeadwordAt(index)) != 0) {
            return null;
        }
        WordForm form = new WordForm(word);
        form.words.add(dictionary.getWordItemByTextFull(word, index, false, false));
        return form;
    }

    /**
     * Selects the span's word and shows its article.
     */
    final void select(WordSpan span) {
        if (activeSpan != null) {
            activeSpan.setSelected(false);
        }
        activeSpan = span;
        span.setSelected(true);
        textView.setText(spannable);
        ((ShareActivity) getActivity()).showArticle(CoreUtils.createItemBundle(span.word));
    }

    final void setTextEnabled(boolean enabled) {
        if (textView != null) {
            textView.setEnabled(enabled);
        }
    }

    /**
     * A word taken out of the article view is no longer shown as selected.
     */
    final void updateSelection(WordItem item) {
        if (activeSpan != null && activeSpan.word == item) {
            activeSpan.setSelected(false);
            activeSpan = null;
            textView.setText(spannable);
        }
    }
}
