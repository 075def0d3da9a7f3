// Stand-in for the maker's http component (not available here): the socket factory for TLS
// connections, here the platform's default one.
package com.torvibex.component.http.ssl;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SslSocketFactoryProvider {
    private SslSocketFactoryProvider() {
    }

    public static SocketFactory create() {
        return SSLSocketFactory.getSocketFactory();
    }
}
