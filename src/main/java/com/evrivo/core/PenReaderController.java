package com.evrivo.core;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.input.PenNative.IPenreaderInput;

/**
 * Receives the handwriting pad's events for a word list: the pad types recognized text into the
 * search field itself; while it is shown the soft keyboard is kept closed.
 */
public final class PenReaderController implements IPenreaderInput
{
    private final Activity activity;
    private final DirectionSwitchListener list;

    public PenReaderController(Activity activity, DirectionSwitchListener list)
    {
        this.activity = activity;
        this.list = list;
    }

    public final DirectionSwitchListener getList()
    {
        return list;
    }

    @Override
    public final void onRecognized(String text)
    {
        if (activity.getCurrentFocus() != null)
        {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onHide()
    {
    }
}
