// Stand-in for the maker's account (IVS) server component (not available here). The server cannot be
// had, so every request is refused: sign-in fails, no entitlement is granted, nothing is registered.
package com.torvibex.component.ivs;

import org.apache.http.conn.scheme.SocketFactory;

/** What the app tells the client: addresses, keys, and a key/value store for the client's state. */
public interface IvsConfiguration {
    String getLocale();

    String getValue(String key);

    void putValue(String key, String value);

    String getDeviceId();

    String getPlatformId();

    String getHost();

    String getBaseUrl();

    String getDeviceUrl();

    String getPurchaseType();

    String getApiKey();

    SocketFactory getSocketFactory();

    boolean isSecure();
}
