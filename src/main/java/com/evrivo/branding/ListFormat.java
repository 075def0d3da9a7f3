package com.evrivo.branding;

/**
 * How lists in an article are written out: as an HTML list or as an HTML table.
 */
public enum ListFormat {
    AsHtmlList,
    AsHtmlTable
}
