package com.evrivo.translation.article;

/**
 * The state that hideable blocks of an article start in: open, or closed to their header.
 */
public enum CloseButtonStyle {
    Open,
    Close
}
