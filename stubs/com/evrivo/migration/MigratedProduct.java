// Stand-in for the maker's product-migration server client; see MigrationClient.
package com.evrivo.migration;

/**
 * A product that an account owned in the old store: its id and name.
 */
public final class MigratedProduct {

    private final int id;
    private final String name;

    public MigratedProduct(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
