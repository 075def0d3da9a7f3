/*
 * Asks whether to leave the spell game: yes finishes the given activity, and no only dismisses the
 * prompt. The back key cancels it, taps outside do not, and the view wraps its content.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ExitSpellGameDialog extends Dialog
{

    public ExitSpellGameDialog(Activity activity)
    {
        super(activity, R.style.ContainerDialogTheme);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_from_spell_game, null);
        view.findViewById(R.id.yes).setOnClickListener(new ExitConfirmListener(this, activity));
        view.findViewById(R.id.no).setOnClickListener(new ExitCancelListener(this));
        setContentView(view, new ViewGroup.LayoutParams(-2, -2));
    }
}
