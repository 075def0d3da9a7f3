/*
 * Builds two SwipePage views inside one ViewSwitcher and watches touches on their web views for
 * flings. A fling that is mostly horizontal goes to the SwipeListener with its direction and a
 * distance ratio, and this class does not switch pages itself. animateSwipe does the switch, and
 * getCurrentPage maps the switcher's displayed child back to its SwipePage. init must run before
 * any page getter, because the page list starts empty.
 */
package com.torvibex.dictionary;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import com.jalnovex.dictionary.french.R;
import com.evrivo.widget.SwipeListener;
import com.evrivo.widget.SwitcherLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two article pages in a view switcher. A horizontal fling is reported to the swipe listener,
 * which decides whether the neighbour word is shown; the switch to the other page is animated.
 */
final class SwipePager extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final ViewSwitcher switcher;
    private final LayoutInflater inflater;
    private final SwipeListener listener;
    private final ArticleViewFactory factory;
    private final List<SwipePage> pages = new ArrayList<SwipePage>();
    private final GestureDetector detector;
    private TranslationCallback demoCallback;
    /**
     * Set only while animateSwipe runs, and read through isScrolling.
     */
    private boolean scrolling;

    SwipePager(ViewSwitcher switcher, LayoutInflater inflater, SwipeListener listener, ArticleViewFactory factory) {
        this.switcher = switcher;
        this.inflater = inflater;
        this.listener = listener;
        this.factory = factory;
        this.detector = new GestureDetector(switcher.getContext(), this);
    }

    final void init() {
        for (int i = 0; i < 2; i++) {
            // The page is inflated with attachToRoot false and then added explicitly, so the
            // children of pages and switcher line up in the same order.
            SwitcherLayout layout = (SwitcherLayout) inflater.inflate(R.layout.swipe_page, switcher, false);
            switcher.addView(layout);
            SwipePage page = new SwipePage(layout, factory);
            // Touches on each page's web view go to this pager, which passes them to the gesture
            // detector.
            page.article.webView.setOnTouchListener(this);
            pages.add(page);
        }
    }

    final void setDemoCallback(TranslationCallback callback) {
        demoCallback = callback;
    }

    final SwipePage getCurrentPage() {
        // This works because page i in the list is child i of the switcher, as init adds them.
        return pages.get(switcher.getDisplayedChild());
    }

    final SwipePage getDisplayedPage() {
        return getCurrentPage();
    }

    final SwipePage getActivePage() {
        return getCurrentPage();
    }

    final List<SwipePage> getPages() {
        return pages;
    }

    final boolean isScrolling() {
        return scrolling;
    }

    /**
     * Shows the other page.
     */
    final void animateSwipe(boolean showNextPage, float ratio) {
        scrolling = true;
        switcher.setInAnimation(switcher.getContext(), android.R.anim.slide_in_left);
        switcher.setOutAnimation(switcher.getContext(), android.R.anim.slide_out_right);
        if (showNextPage) {
            // With two children, showNext and showPrevious both reach the other page, because
            // ViewSwitcher wraps around.
            switcher.showNext();
        } else {
            switcher.showPrevious();
        }
        // The demo callback is optional, so it is told only once it has been set.
        if (demoCallback != null) {
            demoCallback.hideDemo();
        }
        scrolling = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false leaves the event to the web view too, so it still scrolls and handles
        // taps.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null || end == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        // A fling counts only if its horizontal travel is more than twice its vertical travel; dx
        // -300 with dy 100 qualifies, since 300 > 200. A switcher that has no width yet is
        // skipped, because the ratio below divides by that width.
        if (Math.abs(dx) <= Math.abs(dy) * 2 || switcher.getWidth() == 0) {
            return false;
        }
        // A leftward fling (dx < 0) asks for the next word. The ratio is the share of the width
        // covered, capped at 1, so dx -300 on a 600 px switcher gives 0.5.
        listener.onSwipe(dx < 0, Math.min(1f, Math.abs(dx) / switcher.getWidth()));
        return true;
    }
}
