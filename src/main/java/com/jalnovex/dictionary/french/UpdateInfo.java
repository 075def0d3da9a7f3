/*
 * Immutable holder of an update mode and a name, both set once.
 */
package com.jalnovex.dictionary.french;

public final class UpdateInfo {
    public final UpdateMode type;
    public final String name;

    public UpdateInfo(UpdateMode type, String name) {
        this.type = type;
        this.name = name;
    }
}
