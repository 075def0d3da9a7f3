// Stand-in for the picture-dictionary vendor's reorderable grid view (a grid whose cells can be
// dragged into a new order), which is not published. It lays its children out as a plain grid
// with the column count the picture fragments set; reordering by drag is not provided.
package com.pons.bildwoerterbuch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class ReorderGridLayout extends GridLayout {

    public ReorderGridLayout(Context context) {
        super(context);
    }

    public ReorderGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
