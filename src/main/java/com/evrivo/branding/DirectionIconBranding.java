/*
 * Branding with the fc_gray primary color, an HTML-table list format, a visible menu and no item
 * selection. Its menu is inflated as the base class does, then the direction icon is replaced with
 * a flags drawable built from the holder's dictionary.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Menu;

import com.jalnovex.dictionary.french.R;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;

/**
 * Shows the flags switch drawable on the direction button.
 */
public final class DirectionIconBranding extends BrandingConfig
{
    @Override
    public final int getPrimaryColor(Resources resources)
    {
        return resources.getColor(R.color.fc_gray);
    }

    @Override
    public final void inflateMenu(Activity activity, Menu menu, InputController controller, DictionaryHolder holder)
    {
        // The base inflation runs first; the menu it produces must contain the direction item, or
        // findItem returns null.
        super.inflateMenu(activity, menu, controller, holder);

        menu.findItem(R.id.direction)
            .setIcon(CoreUtils.createFlagsSwitchDrawable(holder.getDictionary(), activity.getResources()));
    }

    @Override
    public final boolean canSelectItem(WordItem item, InputController controller)
    {
        return false;
    }

    @Override
    public final boolean isMenuVisible()
    {
        return true;
    }

    @Override
    public final ListFormat getListFormat()
    {
        return ListFormat.AsHtmlTable;
    }
}
