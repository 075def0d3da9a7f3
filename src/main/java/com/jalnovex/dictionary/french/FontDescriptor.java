package com.jalnovex.dictionary.french;

import android.graphics.Typeface;

import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.LaunchApplication;

/**
 * A font file of the assets and the CSS font-face values that it serves: family, generic fallback
 * family, weight and style.
 */
public final class FontDescriptor {
    public final String family;
    public final String fallback;
    public final String weight;
    public final String style;
    public final String fileName;

    public FontDescriptor(String family, String fallback, String weight, String style, String fileName) {
        this.family = family;
        this.fallback = fallback;
        this.weight = weight;
        this.style = style;
        this.fileName = fileName;
    }

    /** The face of the font file, read from the assets' fonts folder. */
    public Typeface getTypeface() {
        return FontManager.loadTypeface(LaunchApplication.getInstance().getAssets(), fileName);
    }
}
