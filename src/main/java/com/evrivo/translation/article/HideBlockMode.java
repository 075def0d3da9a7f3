package com.evrivo.translation.article;

/**
 * How hideable blocks are shown: opened, or closed to their header.
 */
public enum HideBlockMode {
    Open,
    Close
}
