/*
 * Branding whose break tag is whatever the current product's getText returns for "<br>".
 */
package com.evrivo.branding;

import com.torvibex.dictionary.LaunchApplication;

public final class BreakTagBranding extends BrandingConfig
{
    @Override
    public final String getBreakTag()
    {
        return LaunchApplication.getCurrentProduct().getText("<br>");
    }
}
