/*
 * A bar with a message and an optional action button, shown over a screen. make finds a
 * FrameLayout parent above the given view, inflates a SnackbarLayout without attaching it, and
 * stores the text and duration. Showing registers lifecycleCallback with SnackbarManager. showView
 * attaches the layout and animates it in, waiting for the layout's first size if needed.
 * hideAnimated animates it out and then calls dismiss, which detaches the view, tells the optional
 * SnackbarCallback, and removes the entry from the manager.
 */
package com.evrivo.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

public final class Snackbar {

    /**
     * One handler on the main looper, shared by every instance; MessageCallback handles its
     * messages.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    /**
     * The object that stands for this snackbar in SnackbarManager; post, schedule and remove all
     * receive it.
     */
    final SnackbarLifecycleCallback lifecycleCallback = new ShowCallback(this);
    final SnackbarLayout view;
    private final ViewGroup parent;
    private final Context context;
    private int duration;
    SnackbarCallback callback;

    private Snackbar(ViewGroup viewgroup) {
        parent = viewgroup;
        context = viewgroup.getContext();
        // attachToRoot is false, so the parent is used only for layout params until showView adds
        // the view. The layout's root must be a SnackbarLayout, or the cast fails.
        view = (SnackbarLayout) LayoutInflater.from(context).inflate(R.layout.design_layout_snackbar, parent, false);
    }

    // Walks up the hierarchy: the content frame wins, otherwise the outermost FrameLayout found.
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        do {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            if (current != null) {
                ViewParent viewparent = current.getParent();
                if (viewparent instanceof View) {
                    current = (View) viewparent;
                } else {
                    current = null;
                }
            }
        } while (current != null);
        // Is null when no FrameLayout is above the view; the constructor then fails on
        // getContext().
        return fallback;
    }

    @NonNull
    public static Snackbar makeWithResource(@NonNull View view, int i) {
        // The message is always the fixed buffer_empty_message string; i is the duration, not a
        // resource id.
        return make(view, view.getResources().getText(R.string.buffer_empty_message), i);
    }

    @NonNull
    public static Snackbar make(@NonNull View view, @NonNull CharSequence charsequence, int i) {
        Snackbar snackbar = new Snackbar(findSuitableParent(view));
        snackbar.view.getMessageView().setText(charsequence);
        // The duration is stored here and read again only by resetTimeout.
        snackbar.duration = i;
        return snackbar;
    }

    static void access$2900(Snackbar snackbar) {
        // Calls show with 1. The meaning of the int is decided by SnackbarManager.
        snackbar.show(1);
    }

    final void show(int i) {
        SnackbarManager.getInstance().post(lifecycleCallback, i);
    }

    final void showView() {
        // Adds the view only once, because adding a view that already has a parent throws
        // IllegalStateException.
        if (view.getParent() == null) {
            parent.addView(view);
        }
        // A view with no size yet has not been laid out. ShownListener is set as the layout's
        // callback, which SnackbarLayout.onLayout calls once the layout changes, and the animation
        // runs from there.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.setCallback(new ShownListener(this));
        } else {
            animateIn();
        }
    }

    final void dismiss(int i) {
        // The view is removed before the callback runs, and the manager entry is removed last.
        parent.removeView(view);
        if (callback != null)
            callback.onDismissed(this, i);
        SnackbarManager.getInstance().remove(lifecycleCallback);
    }

    final void animateIn() {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_snackbar_in);
        // The fast_out_slow_in interpolator is a platform resource only from API 21, so older
        // devices keep the animation's own interpolator.
        if (Build.VERSION.SDK_INT >= 21)
            animation.setInterpolator(context, android.R.interpolator.fast_out_slow_in);
        animation.setDuration(250L);
        animation.setAnimationListener(new ShowAnimationListener(this));
        view.startAnimation(animation);
    }

    @NonNull
    public final Snackbar setTextColor2(int i) {
        // Colors the action button's text; the message text is left unchanged.
        view.getActionView().setTextColor(i);
        return this;
    }

    @NonNull
    public final Snackbar setDismissAction(android.view.View.OnClickListener l) {
        return setAction(context.getText(R.string.buffer_dismiss_acton), l);
    }

    @NonNull
    public final Snackbar setCallback(SnackbarCallback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    public final Snackbar setAction(CharSequence charsequence, android.view.View.OnClickListener l) {
        final TextView actionView = view.getActionView();
        // An empty label or a null listener hides the action and clears any earlier listener, so a
        // hidden button never reacts.
        if (TextUtils.isEmpty(charsequence) || l == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(charsequence);
            // The listener is wrapped in ActionClickListener together with this snackbar.
            actionView.setOnClickListener(new ActionClickListener(this, l));
        }
        return this;
    }

    public final void resetTimeout() {
        // Schedules again with the duration given to make.
        SnackbarManager.getInstance().schedule(duration, lifecycleCallback);
    }

    public final void showLong() {
        show(3);
    }

    final void hideAnimated(final int i) {
        // A view that is not visible is dismissed at once, with no exit animation. Otherwise
        // HideAnimationListener gets the same reason code i when the animation ends.
        if (view.getVisibility() != View.VISIBLE) {
            dismiss(i);
        } else {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_snackbar_out);
            animation.setDuration(250L);
            animation.setAnimationListener(new HideAnimationListener(this, i));
            view.startAnimation(animation);
        }
    }

}
