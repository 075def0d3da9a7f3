/*
 * Branding that changes only the primary color, returning the fc_orange color resource.
 */
package com.evrivo.branding;

import android.content.res.Resources;

import com.jalnovex.dictionary.french.R;

public final class OrangeBranding extends BrandingConfig
{
    @Override
    public final int getPrimaryColor(Resources resources)
    {
        return resources.getColor(R.color.fc_orange);
    }
}
