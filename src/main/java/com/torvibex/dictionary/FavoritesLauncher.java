/*
 * Menu action that uses the favorites menu title. When opened, it starts FavoritesActivity from
 * the words activity with extra "w" set to the product content kind.
 */
package com.torvibex.dictionary;

import android.content.Intent;

import com.torvibex.ContentKind;
import com.evrivo.branding.menu.MenuAction;
import com.evrivo.branding.menu.MenuTitles;

final class FavoritesLauncher implements MenuAction
{
    final WordsActivity activity;

    FavoritesLauncher(WordsActivity activity){
        this.activity=activity;
    }

    @Override
    public final String getTitle(){
        return MenuTitles.favorites();
    }

    @Override
    public final void open(){
        activity.startActivity((new Intent(activity, FavoritesActivity.class)).putExtra("w", ContentKind.PRODUCT));
    }
}
