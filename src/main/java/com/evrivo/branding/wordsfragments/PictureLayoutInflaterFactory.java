package com.evrivo.branding.wordsfragments;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

/**
 * While the picture fragment inflates its view, the word list (a ListView or GridView in the
 * layout) is replaced by the fragment's own grid; every other view goes to the factory the
 * inflater had before.
 */
final class PictureLayoutInflaterFactory implements LayoutInflaterFactory {
    final WordsFragmentPONSPictureDictionary fragment;
    private final LayoutInflaterFactory previous;

    PictureLayoutInflaterFactory(WordsFragmentPONSPictureDictionary fragment, LayoutInflaterFactory previous) {
        this.fragment = fragment;
        this.previous = previous;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("ListView".equals(name) || "GridView".equals(name)) {
            return fragment.createView(context, attrs);
        }
        return previous != null ? previous.onCreateView(parent, name, context, attrs) : null;
    }
}
