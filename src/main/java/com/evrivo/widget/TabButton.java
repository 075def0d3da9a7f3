/*
 * Button styled as a tab: 16 sp text on a light grey background, with text color and a 3 dp
 * underline that depend on an active flag. setActive swaps the color and redraws. onSizeChanged
 * stores the size that onDraw uses to place the underline at the bottom edge. It also carries a
 * list name string for callers.
 */
package com.evrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.jalnovex.dictionary.french.R;

public class TabButton extends Button {
    private String listName;
    /**
     * The underline color starts from the fts_tab_underline resource and can be replaced with
     * setColor.
     */
    private Paint underlinePaint = new Paint();
    private boolean active = false;
    /**
     * Both stay 0 until the first onSizeChanged, so an underline drawn before that has no width.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    public TabButton(Context context) {
        super(context);
        initView();
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setBackgroundResource(R.drawable.mitem_bg_lightgrey);
        updateTextColor();
        underlinePaint.setColor(getResources().getColor(R.color.fts_tab_underline));
        underlinePaint.setStrokeWidth(1);
    }

    private void updateTextColor() {
        // Picks the active or normal text color from the current flag, so the flag must be set
        // before this is called.
        setTextColor(getResources().getColor(active ? R.color.fts_tab_text_active : R.color.fts_tab_text));
    }

    public final String getListName() {
        return listName;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            // Converts 3 dp to pixels and draws a full-width bar ending at the bottom edge.
            float underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics());
            canvas.drawRect(0, viewHeight - underlineHeight, viewWidth, viewHeight, underlinePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        invalidate();
    }

    /**
     * Text color and underline both follow the flag; invalidate makes onDraw add or drop the
     * underline.
     */
    public void setActive(boolean active) {
        this.active = active;
        updateTextColor();
        invalidate();
    }

    public void setColor(int color) {
        // There is no invalidate here, so the new color shows on the next redraw.
        underlinePaint.setColor(color);
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

}
