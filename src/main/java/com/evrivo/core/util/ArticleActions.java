package com.evrivo.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * The article action a branding adds to the article menu: it hands the article's key (dictionary
 * key and word key) on to another app.
 */
public final class ArticleActions
{
    /**
     * Shares the key as text.
     */
    public static final int SHARE = 0;

    private ArticleActions()
    {
    }

    public static void run(Activity activity, String dictionaryKey, String wordKey, int option)
    {
        if (option != SHARE || activity == null || wordKey == null)
        {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, dictionaryKey == null ? wordKey : dictionaryKey + "/" + wordKey);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
