/*
 * Lays out a snackbar's message text and action button. Both are inflated into this LinearLayout
 * and found in onFinishInflate, so the getters return null until then. onMeasure caps the width,
 * then chooses between a horizontal row and a vertical stack and sets the message padding from its
 * line count and the action's width. It measures again when something changes. onLayout tells the
 * Snackbar when the layout has changed, which lets it start its entry animation.
 */
package com.evrivo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AttrIds;
import com.jalnovex.dictionary.french.R;

public class SnackbarLayout extends LinearLayout {

    private int maxWidth;
    private int maxActionWidth;
    private TextView messageView;
    private Button actionView;
    private SnackbarOnLayoutListener callback;

    public SnackbarLayout(Context context) {
        this(context, null);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.noteAttrs);
        // Both limits default to -1. Every check uses > 0, so a missing attribute means no limit.
        maxWidth = a.getDimensionPixelSize(0, -1);
        maxActionWidth = a.getDimensionPixelSize(1, -1);
        a.recycle();
        // A clickable view consumes touches, so taps on the bar do not reach the views under it.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.design_layout_snackbar_include, this);
    }

    /**
     * Returns true when the orientation or the message's vertical padding changed, which tells
     * onMeasure that another measure pass is needed.
     */
    private boolean updateOrientationAndPadding(int orientation, int paddingTop, int paddingBottom) {
        boolean flag = false;
        if (orientation != getOrientation()) {
            setOrientation(orientation);
            flag = true;
        }
        if (messageView.getPaddingTop() != paddingTop || messageView.getPaddingBottom() != paddingBottom) {
            TextView textView = messageView;
            // When the text view uses relative padding, start and end padding are kept through
            // ViewCompat; otherwise left and right are kept.
            if (Build.VERSION.SDK_INT > 16 && textView.isPaddingRelative())
                ViewCompat.setPaddingRelative(textView, ViewCompat.getPaddingStart(textView), paddingTop, ViewCompat.getPaddingEnd(textView), paddingBottom);
            else
                textView.setPadding(textView.getPaddingLeft(), paddingTop, textView.getPaddingRight(), paddingBottom);
            flag = true;
        }
        return flag;
    }

    final TextView getMessageView() {
        return messageView;
    }

    final void setCallback(SnackbarOnLayoutListener callback) {
        this.callback = callback;
    }

    final Button getActionView() {
        return actionView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = (TextView) findViewById(R.id.snackbar_text);
        actionView = (Button) findViewById(R.id.snackbar_action);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reports only layouts that changed the bounds, and only when a callback is set.
        if (changed && callback != null) {
            callback.onLayoutChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures again at exactly maxWidth when the content is wider. For example, maxWidth 600
        // and a measured width of 800 give a second pass at 600.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        int multiLineVPadding = getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines);
        int singleLineVPadding = getResources().getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical);
        // getLayout() reflects the measure pass that just ran. It is read to see whether the
        // message wrapped.
        boolean isMultiLine = messageView.getLayout().getLineCount() > 1;
        boolean remeasure = false;
        // Orientation 1 is vertical: a wrapped message with an action wider than maxActionWidth
        // puts the action below the text. The bottom padding is the difference of the two
        // dimensions. For example, 24 and 14 give a top of 24 and a bottom of 10.
        if (isMultiLine && maxActionWidth > 0 && actionView.getMeasuredWidth() > maxActionWidth) {
            if (updateOrientationAndPadding(1, multiLineVPadding, multiLineVPadding - singleLineVPadding))
                remeasure = true;
        } else {
            // Orientation 0 is horizontal, with equal top and bottom padding. The value is the
            // multi-line one when the text wraps.
            int paddingV = isMultiLine ? multiLineVPadding : singleLineVPadding;
            if (updateOrientationAndPadding(0, paddingV, paddingV))
                remeasure = true;
        }
        // Measures a third time only when orientation or padding changed, because those change the
        // child sizes.
        if (remeasure)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
