/*
 * Walks a view tree depth first and gives every TextView the default typeface that CoreUtils
 * returns for that view's context; other leaf views are left unchanged.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnovex.dictionary.french.TypefaceHelper;
import com.evrivo.core.CoreUtils;

/**
 * Readies an inflated screen: its texts take the app's typeface.
 */
final class ViewUtils {
    private ViewUtils() {
    }

    static void prepare(View view) {
        if (view instanceof TextView) {
            TypefaceHelper.setTypeface((TextView) view, CoreUtils.getDefaultTypeface(view.getContext()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child goes through the same method, so nested groups at any depth are reached,
            // and TextView subclasses such as buttons take the first branch.
            for (int i = 0; i < group.getChildCount(); i++) {
                prepare(group.getChildAt(i));
            }
        }
    }
}
