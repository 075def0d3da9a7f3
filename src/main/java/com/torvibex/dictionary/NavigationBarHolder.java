/*
 * Holds a navigation bar view with back and forward arrows, each paired with a disabled-looking
 * image. The active arrows get click listeners that call the given NavigationListener. Callers
 * turn clickability off during selection and choose active or disabled images depending on whether
 * history allows moving each way.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

abstract class NavigationBarHolder {

    final View view;
    protected final ActionBarActivity activity;
    private final ImageView backButton;
    private final ImageView backDisabled;
    private final ImageView forwardButton;
    private final ImageView forwardDisabled;

    /**
     * The view must contain back, back_dis, forward and forward_dis. A missing back or forward id
     * makes setOnClickListener throw NullPointerException here; a missing disabled image fails
     * later in setNavigationVisibility.
     */
    private NavigationBarHolder(ActionBarActivity actionBarActivity, View view, NavigationListener navigationListener) {
        this.activity = actionBarActivity;
        this.view = view;
        this.backButton = (ImageView) this.view.findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener(this, navigationListener));
        this.backDisabled = (ImageView) this.view.findViewById(R.id.back_dis);
        this.forwardButton = (ImageView) this.view.findViewById(R.id.forward);
        this.forwardButton.setOnClickListener(new ForwardClickListener(this, navigationListener));
        this.forwardDisabled = (ImageView) this.view.findViewById(R.id.forward_dis);
    }

    NavigationBarHolder(ActionBarActivity actionBarActivity, View view, NavigationListener navigationListener, byte marker) {
        this(actionBarActivity, view, navigationListener);
    }

    /**
     * Arrows are clickable only when selected is false. The click listeners check isClickable, so
     * passing true silences both arrows without hiding them.
     */
    public final void setNavigationClickable(boolean selected) {
        this.backButton.setClickable(!selected);
        this.forwardButton.setClickable(!selected);
    }

    public final void setNavigationVisibility(boolean canBack, boolean canForward) {
        boolean showForwardDisabled = false;
        // When either direction is possible, each arrow shows its active or its disabled image,
        // never both. For example, canBack=true and canForward=false shows back and forward_dis.
        if (canBack || canForward) {
            this.backButton.setVisibility(canBack ? 0 : 8);
            this.backDisabled.setVisibility(!canBack ? 0 : 8);
            this.forwardButton.setVisibility(canForward ? 0 : 8);
            ImageView imageView = this.forwardDisabled;
            if (!canForward) {
                showForwardDisabled = true;
            }
            imageView.setVisibility(showForwardDisabled ? 0 : 8);
            return;
        }
        // Neither direction is possible here, so all four images end up hidden. canForward is
        // false, so showForwardDisabled stays false.
        this.backButton.setVisibility(8);
        this.backDisabled.setVisibility(8);
        this.forwardButton.setVisibility(8);
        ImageView imageView = this.forwardDisabled;
        if (canForward) {
            showForwardDisabled = true;
        }
        imageView.setVisibility(showForwardDisabled ? 0 : 8);
    }
}
