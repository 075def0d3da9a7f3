package com.evrivo.core;

import java.io.Serializable;

/**
 * How the article screen may move from an item to its neighbours: by swiping, along the list
 * the item was opened from, and back and forward through the articles seen.
 */
public final class NavigationFlags implements Serializable
{
    private boolean swipeNavigation = true;
    private boolean listNavigation = true;
    private boolean backNavigation = true;
    private boolean forwardNavigation = true;

    public NavigationFlags()
    {
    }

    public NavigationFlags(NavigationFlags other)
    {
        if (other != null)
        {
            swipeNavigation = other.swipeNavigation;
            listNavigation = other.listNavigation;
            backNavigation = other.backNavigation;
            forwardNavigation = other.forwardNavigation;
        }
    }

    public final boolean isSwipeNavigation() { return swipeNavigation; }
    public final void setSwipeNavigation(boolean swipeNavigation) { this.swipeNavigation = swipeNavigation; }
    public final boolean isListNavigation() { return listNavigation; }
    public final void setListNavigation(boolean listNavigation) { this.listNavigation = listNavigation; }
    public final boolean isBackNavigation() { return backNavigation; }
    public final void setBackNavigation(boolean backNavigation) { this.backNavigation = backNavigation; }
    public final boolean isForwardNavigation() { return forwardNavigation; }
    public final void setForwardNavigation(boolean forwardNavigation) { this.forwardNavigation = forwardNavigation; }
}
