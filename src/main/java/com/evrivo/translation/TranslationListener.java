package com.evrivo.translation;

import com.evrivo.core.WordItem;

import org.json.JSONObject;

/**
 * Follows what an article view does: a translation starts, the article's HTML is ready (the
 * observer shows it), the page has loaded, the view is cleared, the page reports its state, or a
 * control of the page sends a message.
 */
public interface TranslationListener {
    void onStarted();

    void onClear();

    void onMessage(int msgId, String query);

    void onQuery(String query, TranslationObserver observer);

    void onPageState(JSONObject pageState);

    void onWordLoaded(WordItem item);

    void onFinished();

    void onTranslation(WordItem item, String text, String trText, TranslationObserver observer);
}
