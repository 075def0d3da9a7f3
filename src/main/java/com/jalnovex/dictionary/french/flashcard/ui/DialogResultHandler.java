/*
 * Handles the buttons of the flashcard warning dialog; only the NEUTRAL button acts.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;
import com.torvibex.ActionBarActivity;

final class DialogResultHandler
        implements DialogButtonListener
{
    final ActionBarActivity activity;

    DialogResultHandler(ActionBarActivity actionbaractivity)
    {
        activity = actionbaractivity;
    }

    public final void onButtonClick(CommonDialog commondialog, DialogButton dialogbutton)
    {
        switch(dialogbutton)
        {
        // Calls NavigationHelper.navigateOrDefer with null, the stored activity,
        // AnalyticsEvent.FLASHCARD and true; the other buttons fall through and do nothing.
        case NEUTRAL:
            NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.FLASHCARD, Boolean.valueOf(true));
            break;
        }
    }
}
