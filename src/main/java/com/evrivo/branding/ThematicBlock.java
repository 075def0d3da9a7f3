package com.evrivo.branding;

/**
 * The switch (expand/collapse) toggle of an article's hidden blocks, as parsed from the article's
 * thematic data: whether it can be switched, its icon and menu id, the state value per block and
 * which blocks the switch applies to.
 */
public final class ThematicBlock {
    public final boolean switchable;
    public final int iconRes;
    public final int stateId;
    public final int[] values;
    public final boolean[] selected;

    public ThematicBlock(boolean switchable, int iconRes, int stateId, int[] values, boolean[] selected) {
        this.switchable = switchable;
        this.iconRes = iconRes;
        this.stateId = stateId;
        this.values = values;
        this.selected = selected;
    }
}
