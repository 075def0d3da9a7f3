/*
 * Reports GRAMMATIK as the content type for the catalog product with id "9113" and leaves every
 * other product to the inherited BrandingConfig rule.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.LanguageCode;

public final class GrammarDictionaryBranding extends BrandingConfig {

    @Override
    public final LanguageCode getContentType(CatalogProduct product) {
        LanguageCode result = LanguageCode.GRAMMATIK;
        if (!product.id.equals("9113")) {
            result = super.getContentType(product);
        }
        return result;
    }
}
