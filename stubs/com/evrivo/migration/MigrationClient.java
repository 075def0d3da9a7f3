// Stand-in for the client of the maker's product-migration server (which lists the products an
// account bought in the old store). The server can't be had, so this stand-in always refuses:
// no account has migrated products.
package com.evrivo.migration;

import java.util.Collection;
import java.util.Collections;

/**
 * Asks the migration server which products an account owns.
 */
public final class MigrationClient {

    private String account;

    public final MigrationClient forAccount(String account) {
        this.account = account;
        return this;
    }

    /**
     * The MigratedProducts of the account: none.
     */
    public final Collection fetchProducts() {
        return Collections.emptyList();
    }
}
