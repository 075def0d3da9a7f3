/*
 * Callback receiving a set of restored catalog products and a second list of catalog products.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.ArrayList;
import java.util.HashSet;

public abstract interface RestoreResultCallback
{
  public abstract void onRestored(HashSet<CatalogProduct> products, ArrayList<CatalogProduct> paramArrayList);
}
