/*
 * Supplies the settings for serial-number licensing. Login is required, requests go to a fixed
 * publisher server over sockets from SslSocketFactoryProvider, and the license type string is
 * serial. A fixed sync account string and a name read from resources complete the setup.
 */
package com.evrivo.branding;

import android.content.Context;

import com.jalnovex.dictionary.french.R;
import com.torvibex.component.http.ssl.SslSocketFactoryProvider;

import org.apache.http.conn.scheme.SocketFactory;

public final class SerialBranding extends BrandingConfig {

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final String getServerUrl() {
        return "https://publisher.dictionary.example/application/";
    }

    @Override
    public final String getLicenseType() {
        return "serial";
    }

    @Override
    public final SocketFactory getSocketFactory() {
        return SslSocketFactoryProvider.create();
    }

    @Override
    public final String getSyncAccount() {
        return "USER:PASSWORD";
    }

    @Override
    public final String getIvsMyName(Context ctx) {
        return ctx.getString(R.string.ivs_my);
    }
}
