/*
 * Names the text slots a ContentTextProvider can supply or style, and lets a key test itself
 * against a set of keys.
 */
package com.jalnovex.dictionary.french;

public enum ContentTextKey
{
    ABOUT_BODY,
    NEWS_ITEM,
    NEWS_BODY,
    ARTICLE_BODY,
    ARTICLE_STYLE_INFO,
    ARTICLE_SETTING_PREVIEW,
    FLASHCARDS_FRONT_BODY,
    RESTORE_PURCHASES_FAQ_BODY,
    MANAGE_HOWTO,
    PRODUCT_DESCRIPTION,
    SEARCH_AND_INPUT_DESCRIPTION,
    WORDS_INPUT,
    WORD_ITEM,
    NO_MATCH;

	/**
	 * Scans the arguments in order and returns true at the first one identical to this key; with
	 * no arguments it returns false.
	 */
	public final boolean matchesAny(ContentTextKey... acontenttextkey)
	{
		int i = acontenttextkey.length;
		int j = 0;
		boolean flag = false;
		do
		{
			if (j >= i)
				break;
			if (acontenttextkey[j] == this)
			{
				flag = true;
				break;
			}
			j++;
		} while (true);
		return flag;
	}
}
