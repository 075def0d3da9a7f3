package com.evrivo.widget.popup;

/**
 * Told when a PopupPanel has been closed, to release what it showed.
 */
public interface PopupPanelListener {

    void release();
}
