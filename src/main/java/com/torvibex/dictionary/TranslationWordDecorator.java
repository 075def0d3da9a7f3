/*
 * Item transform that sets a word item's display text to the translation request's text when that
 * text is non-empty. It returns the same item, changed in place; null or empty text leaves the
 * item as it was.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;
import com.evrivo.translation.TranslationEvent;

final class TranslationWordDecorator implements WordItemTransform
{
    final TranslationEvent translationRequest;

    final WordsFragmentCald fragment;

    TranslationWordDecorator(WordsFragmentCald fragment, TranslationEvent request)     {
        this.fragment = fragment;
        this.translationRequest = request;

    }

    @Override
    public final WordItem transform(WordItem item){

        if (!TextUtils.isEmpty(translationRequest.text)) {
            item.setDisplayText(translationRequest.text);
        }

        return item;
    }

}
