/*
 * Lists the four sort orders with their label and icon resources; declaration order fixes each
 * ordinal.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;

public enum SortOrder {
    ALPHABET_SORT_ASC(R.string.order_alphabet_asc, R.drawable.sort_alph_asc),
    ALPHABET_SORT_DESC(R.string.order_alphabet_desc, R.drawable.sort_alph_desc),
    DATE_SORT_ASC(R.string.order_date_asc, R.drawable.sort_date_asc),
    DATE_SORT_DESC(R.string.order_date_desc, R.drawable.sort_date_desc);

    public final int labelRes;
    public final int iconRes;

    SortOrder(int label, int icon) {
        this.labelRes = label;
        this.iconRes = icon;
    }

    static SortOrder fromIndex(int index) {
        SortOrder[] values = values();
        // An out-of-range index, such as -1 or 4, falls back to BrandingConfig's sort order; 0 to
        // 3 pick by position.
        return index < 0 || index >= values.length ?
            BrandingConfig.getInstance().getSortOrder() : values[index];
    }
}
