/*
 * Scroll listener that toggles the left and right arrow views from the horizontal scroll offset,
 * taking boardWidth as the visible width.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.jalnovex.dictionary.french.R;

final class ScrollArrowsListener implements ViewTreeObserver.OnScrollChangedListener
{
    final SnakeFragment f;

    ScrollArrowsListener(SnakeFragment snakeFragment, HorizontalScrollView horizontalscrollview)
    {
        super();
        f = snakeFragment;
        scrollView = horizontalscrollview;
    }

    public final void onScrollChanged()
    {
        int i = scrollView.getScrollX();
        // The right arrow hides once scrollX plus boardWidth reaches gameLayout's width; e.g.
        // width 900 and boardWidth 600 hide it from scrollX 300 on.
        if (f.gameLayout.getWidth() <= i + f.boardWidth)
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
