package com.evrivo.branding;

/**
 * Size of the translation popup in pixels; fixedSize tells a size given in dp from one taken
 * from the anchor view.
 */
public final class PopupParams {
    public final boolean fixedSize;
    public final int width;
    public final int height;

    public PopupParams(boolean fixedSize, int width, int height) {
        this.fixedSize = fixedSize;
        this.width = width;
        this.height = height;
    }
}
