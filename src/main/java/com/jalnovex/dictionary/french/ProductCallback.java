package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.Product2;

public interface ProductCallback {
    void onProductLoaded(Product2 product2);
}
