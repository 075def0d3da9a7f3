package com.evrivo.translation;

/**
 * One text style of a dictionary base, as the engine lists them: weight, slant, underline, colour
 * (RGB with a separate alpha) and font style (a TranslationType). Articles refer to it by name.
 */
public class SldStyleInfo {
    private String name;
    private int bold;
    private boolean italic;
    private boolean underline;
    private int color;
    private int colorAlpha = 0xff;
    private int fontType = TranslationType.TEXT;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public boolean isBold() {
        return bold != 0;
    }

    /**
     * The CSS font-weight: "normal", "bold", or a numeric weight for other values above 1.
     */
    public String getWeight() {
        return bold == 0 ? "normal" : bold == 1 ? "bold" : String.valueOf(bold);
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setColor(int rgb) {
        this.color = rgb & 0xffffff;
    }

    public int getColor() {
        return color;
    }

    public void setColorAlpha(int alpha) {
        this.colorAlpha = alpha;
    }

    public int getColorAlpha() {
        return colorAlpha;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public int getFontType() {
        return fontType;
    }

    public String toCss() {
        StringBuilder b = new StringBuilder();
        if (isBold()) {
            b.append("font-weight:").append(getWeight()).append(';');
        }
        if (italic) {
            b.append("font-style:italic;");
        }
        if (underline) {
            b.append("text-decoration:underline;");
        }
        b.append(String.format(java.util.Locale.ROOT, "color:rgba(%d,%d,%d,%.3f);", (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, colorAlpha / 255f));
        return b.toString();
    }
}
