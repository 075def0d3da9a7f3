/*
 * A FrameLayout that, once marked game over, takes touch input away from its child views.
 */
package com.jalnovex.dictionary.french.pons_games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GameLayout extends FrameLayout {
    public boolean gameOver;

    public GameLayout(Context context) {
        super(context);
    }

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts the gesture, so children stop receiving touches while gameOver
        // is true.
        return this.gameOver || super.onInterceptTouchEvent(ev);
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }
}
