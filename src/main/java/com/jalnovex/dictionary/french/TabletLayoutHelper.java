/*
 * Adjusts layouts for tablet and landscape screens and applies the app font, using two static
 * flags that initTabletFlags fills from boolean resources. initTabletFlags must run before
 * isTablet, isLargeTablet or ensureSpacers read the flags, which otherwise stay false. Weights are
 * changed in place on existing LinearLayout.LayoutParams and followed by requestLayout so the new
 * proportions take effect.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;

public final class TabletLayoutHelper {

    private static boolean tablet;
    private static boolean largeTablet;


    /**
     * Gives both spacers the weight from one float resource and shows their separators only when
     * it is positive. A screen without spacer1 is left untouched, but once spacer1 exists, spacer2
     * and both separators must exist too.
     */
    public static void setSpacerWeights(Activity activity, int weights_resource) {
        View spacer1 = activity.findViewById(R.id.spacer1);
        if (spacer1 == null)
            return;
        TypedValue tv = new TypedValue();
        // resolveRefs true follows resource references so getFloat sees the final value; the
        // resource must be stored as a float.
        activity.getResources().getValue(weights_resource, tv, true);
        float weight = tv.getFloat();
        View spacer2 = activity.findViewById(R.id.spacer2);

        ((LinearLayout.LayoutParams) spacer1.getLayoutParams()).weight = weight;
        activity.findViewById(R.id.spacer1_sep).setVisibility(weight > 0 ? View.VISIBLE : View.GONE);

        ((LinearLayout.LayoutParams) spacer2.getLayoutParams()).weight = weight;
        activity.findViewById(R.id.spacer2_sep).setVisibility(weight > 0 ? View.VISIBLE : View.GONE);

        // Weights are read only during layout, so the parent must be asked to measure again.
        spacer2.getParent().requestLayout();
    }

    public static void initTabletFlags(Context context) {
        tablet = context.getResources().getBoolean(R.bool.isTablet);
        largeTablet = context.getResources().getBoolean(R.bool.isLargeTablet);
        // Also hands the application context to the branding singleton, so this call serves as its
        // setup.
        BrandingConfig.getInstance().initContext(context.getApplicationContext());
    }

    /**
     * Splits the activity_content row between its two children by integer resource weights; a
     * missing row or any child count other than two leaves the layout as it is.
     */
    public static void setColumnWeights(Resources resources, View dialog) {
        if (dialog == null)
            return;

        LinearLayout cont = (LinearLayout) dialog.findViewById(R.id.activity_content);

        if (cont == null || cont.getChildCount() != 2) return;

        View left_screen = cont.getChildAt(0);
        View right_screen = cont.getChildAt(1);

        ((LinearLayout.LayoutParams) left_screen.getLayoutParams()).weight = resources.getInteger(R.integer.left_screen_part);
        ((LinearLayout.LayoutParams) right_screen.getLayoutParams()).weight = resources.getInteger(R.integer.right_screen_part);

        cont.requestLayout();
    }

    public static void ensureSpacers(LinearLayout container) {
        // Spacers take width on tablets or in landscape; on a portrait phone both weights drop to
        // 0.
        boolean landscape = tablet || container.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Spacers are recognised by the tag "spacer" on the first and last child, so repeated
        // calls reuse them instead of stacking new ones. The container needs at least one child,
        // since getChildAt(0) is dereferenced.
        View spacer1 = "spacer".equals(container.getChildAt(0).getTag()) ? container.getChildAt(0) : null;
        if (spacer1 == null) {
            spacer1 = new View(container.getContext());
            // Width 0 with MATCH_PARENT (-1) height lets the weight alone set the spacer's width.
            spacer1.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
            spacer1.setTag("spacer");
            container.addView(spacer1, 0);
        }
        ((LinearLayout.LayoutParams) spacer1.getLayoutParams()).weight = landscape ? .1f : 0;

        View spacer2 = "spacer".equals(container.getChildAt(container.getChildCount() - 1).getTag()) ? container.getChildAt(container.getChildCount() - 1) : null;
        if (spacer2 == null) {
            spacer2 = new View(container.getContext());
            spacer2.setLayoutParams(new LinearLayout.LayoutParams(0, -1));
            spacer2.setTag("spacer");
            // Appending at getChildCount() puts spacer2 last even after spacer1 was inserted at
            // the front.
            container.addView(spacer2, container.getChildCount());
        }
        ((LinearLayout.LayoutParams) spacer2.getLayoutParams()).weight = landscape ? .05f : 0;

        container.requestLayout();
    }

    /**
     * Keeps the bold and italic flags of the current typeface and swaps in the app typeface for
     * them; a view with no typeface counts as NORMAL. Example: a BOLD_ITALIC view asks for bold
     * true and italic true.
     */
    public static void applyFont(TextView view) {
        Typeface prevTypeface = view.getTypeface();
        int prevStyle = Typeface.NORMAL;
        if (prevTypeface != null)
            prevStyle = prevTypeface.getStyle();
        Typeface newTypeface = CoreUtils.getTypeface(LaunchApplication.getInstance().getApplicationContext(), prevStyle == Typeface.BOLD || prevStyle == Typeface.BOLD_ITALIC, prevStyle == Typeface.ITALIC || prevStyle == Typeface.BOLD_ITALIC);
        TypefaceHelper.setTypefaceStyle(view, newTypeface, prevStyle);
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static boolean isLargeTablet() {
        return largeTablet;
    }
}
