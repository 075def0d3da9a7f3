package com.evrivo.branding;

/**
 * What the catalog lists of a dictionary set are shown as: additional info, or catalogs.
 */
public enum InfoSection {
    ADDITIONAL_INFO,
    CATALOGS
}
