/*
 * Collects the options for a CommonDialog in package-private fields that CommonDialog and its
 * listeners read directly. Setters return this for chaining, except disableAutoDismiss, which
 * returns nothing. Nothing is validated here, and unset fields stay null, which CommonDialog
 * treats as leaving that section hidden.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.content.DialogInterface;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnovex.dictionary.french.ContentTextKey;

import java.util.EnumSet;

public final class DialogBuilder
{
    Integer checkedItem;
    Integer choiceMode;
    boolean autoDismiss;
    boolean cancelable;
    DialogButtonListener buttonListener;
    ContentTextKey formatter;
    AdapterView.OnItemClickListener itemClickListener;
    MovementMethod movementMethod;
    DialogInterface.OnCancelListener cancelListener;
    EnumSet buttons;
    CharSequence message;
    CharSequence secondaryMessage;
    String title;
    ListAdapter adapter;
    View view;

    {
        // Defaults: button clicks dismiss the dialog, and cancelling with back is allowed.
        autoDismiss = true;
        cancelable = true;
    }

    public final DialogBuilder withView(View view)
    {
        this.view = view;
        return this;
    }

    /**
     * Sets no choice mode. A null listener leaves the list untappable; otherwise every tap
     * forwards to the listener and then dismisses the dialog.
     */
    public final DialogBuilder withAdapter(ListAdapter listadapter, android.widget.AdapterView.OnItemClickListener onitemclicklistener)
    {
        adapter = listadapter;
        itemClickListener = onitemclicklistener;
        return this;
    }

    public final DialogBuilder withSingleChoiceAdapter(ListAdapter listadapter, Integer integer, android.widget.AdapterView.OnItemClickListener onitemclicklistener)
    {
        adapter = listadapter;
        itemClickListener = onitemclicklistener;
        // A tap on checkedItem is then ignored and the dialog stays open.
        choiceMode = Integer.valueOf(ListView.CHOICE_MODE_SINGLE);
        checkedItem = integer;
        return this;
    }

    public final DialogBuilder withFormatter(ContentTextKey contenttextkey)
    {
        formatter = contenttextkey;
        return this;
    }

    public final DialogBuilder withMessage(CharSequence charsequence)
    {
        message = charsequence;
        return this;
    }

    public final DialogBuilder withTitle(String s)
    {
        title = s;
        return this;
    }

    /**
     * With no listener, clicks reach only a context that implements DialogButtonListener.
     */
    public final DialogBuilder withButtons(EnumSet enumset)
    {
        return withButtons(enumset, null);
    }

    public final DialogBuilder withButtons(EnumSet enumset, DialogButtonListener dialogbuttonlistener)
    {
        buttons = enumset;
        buttonListener = dialogbuttonlistener;
        return this;
    }

    /**
     * Touch-outside cancel stays off whatever the flag is. The listener is passed on to
     * Dialog.setOnCancelListener.
     */
    public final DialogBuilder withCancelable(boolean flag, DialogInterface.OnCancelListener oncancellistener)
    {
        cancelable = flag;
        cancelListener = oncancellistener;
        return this;
    }

    /**
     * Affects button clicks only; list item taps still dismiss the dialog.
     */
    public final void disableAutoDismiss()
    {
        autoDismiss = false;
    }

    public final DialogBuilder withSecondaryMessage(CharSequence charsequence)
    {
        secondaryMessage = charsequence;
        return this;
    }
}
