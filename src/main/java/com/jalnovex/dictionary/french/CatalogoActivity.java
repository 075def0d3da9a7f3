package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.os.Bundle;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.torvibex.ChildDrawerActivity;

/**
 * Hosts the catalog: the purchased products when the filter is on BUYED (manage), else the
 * products to find.
 */
public class CatalogoActivity extends ChildDrawerActivity {

    @Override
    public AnalyticsEvent currentType() {
        return CategoryFilter.getInstance().getCategory() == FilterCategory.BUYED
                ? AnalyticsEvent.MY_DICTIONARIES_MANAGE : AnalyticsEvent.FIND_DICTIONARY_STATE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new CatalogoFragment());
    }

    /** The billing screen's answer goes to the purchase that started it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
