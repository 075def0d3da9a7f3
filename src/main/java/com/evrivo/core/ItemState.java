package com.evrivo.core;

import java.io.Serializable;

/**
 * How an opened item stands in its screen: whether it is still valid, shown, highlighted in its list, and linked to the
 * list it was opened from.
 */
public final class ItemState implements Serializable
{
    private boolean valid = true;
    private boolean visible = true;
    private boolean linked = true;
    private boolean highlighted;

    public ItemState()
    {
    }

    public ItemState(ItemState other)
    {
        if (other != null)
        {
            valid = other.valid;
            visible = other.visible;
            linked = other.linked;
            highlighted = other.highlighted;
        }
    }

    public final boolean isValid() { return valid; }
    public final void setValid(boolean valid) { this.valid = valid; }
    public final boolean isVisible() { return visible; }
    public final void setVisible(boolean visible) { this.visible = visible; }
    public final boolean isLinked() { return linked; }
    public final void setLinked(boolean linked) { this.linked = linked; }
    public final boolean isHighlighted() { return highlighted; }
    public final void setHighlighted(boolean highlighted) { this.highlighted = highlighted; }
}
