/*
 * Drag shadow builder whose onDrawShadow draws nothing, so a drag started with it shows no shadow
 * image.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.graphics.Canvas;
import android.view.View;

final class EmptyDragShadowBuilder extends android.view.View.DragShadowBuilder
{
    final SnakeFragment f;

    EmptyDragShadowBuilder(SnakeFragment snakeFragment, View view)
    {
        super(view);
        f = snakeFragment;
    }

    public final void onDrawShadow(Canvas canvas)
    {
    }
}
