package com.evrivo.core;

import java.io.Serializable;

/**
 * How the article screen may move from an item to its neighbours: by swiping, and along the list
 * the item was opened from.
 */
public final class NavigationFlags implements Serializable
{
    private boolean swipeNavigation = true;
    private boolean listNavigation = true;

    public NavigationFlags()
    {
    }

    public NavigationFlags(NavigationFlags other)
    {
        if (other != null)
        {
            swipeNavigation = other.swipeNavigation;
            listNavigation = other.listNavigation;
        }
    }

    public final boolean isSwipeNavigation() { return swipeNavigation; }
    public final void setSwipeNavigation(boolean swipeNavigation) { this.swipeNavigation = swipeNavigation; }
    public final boolean isListNavigation() { return listNavigation; }
    public final void setListNavigation(boolean listNavigation) { this.listNavigation = listNavigation; }
}
