// Stand-in for the sliding-panel library's panel listener (the class that ShareActivity's
// SlidePanelListener extends; the served com.sothree.slidinguppanel:library builds have no class
// of this name). a() is called when the panel has slid up (expanded), b() when it has slid down
// (collapsed).
package com.sothree.slidinguppanel;

public abstract class g {
    /** The panel is expanded. */
    public void a() {
    }

    /** The panel is collapsed. */
    public void b() {
    }
}
