package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;

/**
 * Hosts the page of one product, named by the extra "product_id".
 */
public class ProductActivity extends ChildDrawerActivity {

    /** Opened over the manage screen, to which it returns. */
    public boolean isOpenedAsChild() {
        return getIntent().getBooleanExtra("as_child", false);
    }

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.MY_DICTIONARIES_PRODUCT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new ProductFragment());
    }

    /** The billing screen's answer goes to the purchase that started it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
