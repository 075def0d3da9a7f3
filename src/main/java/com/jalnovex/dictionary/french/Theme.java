/*
 * Value type for one selectable theme, keyed by its id string; equality and hashing use only the
 * id. Every instance gets the same title and color resources, and toString returns the localized
 * title.
 */
package com.jalnovex.dictionary.french;

public final class Theme {

    public final String id;
    public final int titleRes;
    public final int backgroundColorRes;
    public final int contentColorRes;

    public Theme(String id) {
        this.id = id;
        this.titleRes = R.string.item_standart;
        this.backgroundColorRes = R.color.action_bar_background;
        this.contentColorRes = R.color.color_theme_white;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Theme && ((Theme) o).id.equals(id);
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }

    @Override
    public final String toString() {
        return AppUtils.getAppString(titleRes);
    }
}
