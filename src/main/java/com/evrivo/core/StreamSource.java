package com.evrivo.core;

import java.io.InputStream;

/**
 * Serves the bytes behind a resource name, with their MIME type.
 */
public interface StreamSource
{
    /**
     * Returns null when the name leads to no data.
     */
    public InputStream openStream(String name);

    public String getMimeType();
}
