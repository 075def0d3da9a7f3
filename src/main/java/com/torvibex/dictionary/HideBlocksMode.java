/*
 * Names two modes, PREVIEW and TIPP, with no data of their own.
 */
package com.torvibex.dictionary;

enum HideBlocksMode {
    PREVIEW, TIPP;
}
