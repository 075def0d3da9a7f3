/*
 * Closes the demo dialog when its cancel button is tapped and leaves the host activity open.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class CancelDemoListener
    implements android.view.View.OnClickListener
{

    CancelDemoListener(DemoDialog demodialog)
    {
        demoDialog = demodialog;
    }

    public final void onClick(View view)
    {
        demoDialog.dismiss();
    }

    final DemoDialog demoDialog;
}
