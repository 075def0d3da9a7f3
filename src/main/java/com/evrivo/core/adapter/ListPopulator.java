package com.evrivo.core.adapter;

/**
 * An adapter that fills a list, as the branding hears of it.
 */
public interface ListPopulator {
}
