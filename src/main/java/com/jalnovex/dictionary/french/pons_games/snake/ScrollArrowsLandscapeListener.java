/*
 * Scroll listener that shows or hides the left and right arrow views as the horizontal scroll view
 * moves, taking the screen side that matches the current orientation as the visible width.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.jalnovex.dictionary.french.R;

final class ScrollArrowsLandscapeListener implements ViewTreeObserver.OnScrollChangedListener
{
    final SnakeFragment f;

    ScrollArrowsLandscapeListener(SnakeFragment snakeFragment, HorizontalScrollView horizontalscrollview)
    {
        super();
        f = snakeFragment;
        scrollView = horizontalscrollview;
    }

    public final void onScrollChanged()
    {
        int i = scrollView.getScrollX();
        int j;
        // Orientation 1 is portrait, where the short screen side is the width.
        if (f.gameActivity.getResources().getConfiguration().orientation == 1)
            j = f.screenShortSide;
        else
            j = f.screenLongSide;
        // Right arrow hides once the offset plus visible width, less winMargin on each side,
        // reaches the layout width; e.g. scrollX 300, side 800 and winMargin 50 give 1000.
        if (i + j - 2 * f.winMargin >= f.gameLayout.getWidth())
            f.findView(R.id.goRight).setVisibility(4);
        else
            f.findView(R.id.goRight).setVisibility(0);
        if (i == 0)
            f.findView(R.id.goLeft).setVisibility(4);
        else
            f.findView(R.id.goLeft).setVisibility(0);
    }

    final HorizontalScrollView scrollView;
}
