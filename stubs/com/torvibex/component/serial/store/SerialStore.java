// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.serial.store;

import com.torvibex.component.ivs.IvsConfiguration;

/** A serial number the account component has stored. */
public final class SerialStore {
    private static final String SERIAL = "serial";

    private final String serial;

    private SerialStore(String serial) {
        this.serial = serial;
    }

    public static SerialStore load(IvsConfiguration configuration) {
        return new SerialStore(configuration.getValue(SERIAL));
    }

    public boolean isEmpty() {
        return serial == null || serial.isEmpty();
    }
}
