/*
 * Receives back and forward requests from the navigation bar's arrow clicks.
 */
package com.torvibex.dictionary;

public interface NavigationListener {

    void goBack();

    void goForward();
}
