/*
 * Changes only the morphology title: with a German default locale it formats
 * R.string.shdd_translate_morph_title_lsch around getMorphTitle's result, and otherwise it defers
 * to the base class.
 */
package com.evrivo.branding;

import android.content.Context;

import com.jalnovex.dictionary.french.R;
import com.evrivo.morphology.MorphInfo;

import java.util.Locale;

/**
 * Uses the German morphology title when the device language is German.
 */
public final class MorphTitleBranding extends BrandingConfig
{
    @Override
    public final String getMorphTitleText(Context context, MorphInfo info)
    {
        if (Locale.getDefault().getLanguage().equals("de"))
            return context.getString(R.string.shdd_translate_morph_title_lsch, getMorphTitle(context, info));
        else
            return super.getMorphTitleText(context, info);
    }
}
