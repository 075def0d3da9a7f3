/*
 * Branding that puts a fixed logo drawable in the action bar with the full app name as title and
 * hides the title elsewhere. It gives no dictionary subtitle, allows every item, and reports
 * LanguageCode.AEB as the content type for any product.
 */
package com.evrivo.branding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.WordItem;

public final class LogoBranding extends BrandingConfig
{
    @Override
    public final boolean isItemAllowed(WordItem word)
    {
        return true;
    }

    @Override
    public final String getSubtitleForDictionary(Dictionary dictionary, Context cntx, WordItem word)
    {
        return null;
    }

    @Override
    public final boolean setupLogo(ActionBarActivity activity)
    {
        // getLogoDrawable builds a new InsetDrawable on each call, so the logo and the icon get
        // separate drawable objects.
        activity.getSupportActionBar().setLogo(getLogoDrawable(activity));
        activity.getSupportActionBar().setIcon(getLogoDrawable(activity));

        return true;
    }

    @Override
    public final Drawable getLogoDrawable(ActionBarActivity activity) {
        // 4 dp in pixels, e.g. 8 px at density 2.0. The logo gets that inset on the left and half
        // of it (offset >> 1, here 4 px) on the right, with none on top or bottom.
        int offset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, activity.getResources().getDisplayMetrics()));
        return new InsetDrawable(activity.getResources().getDrawable(R.drawable.action_bar_logo), offset, 0, offset >> 1, 0);
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final LanguageCode getContentType(CatalogProduct product)
    {
        return LanguageCode.AEB;
    }

    @Override
    public final void setupActionBar(ActionBarActivity activity)
    {
        // Logo display must be enabled for the logo set next to replace the icon in the bar.
        activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
        activity.getSupportActionBar().setLogo(getLogoDrawable(activity));
        activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
        activity.getSupportActionBar().setSubtitle(null);
    }
}
