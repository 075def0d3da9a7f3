/*
 * Collects a four-part serial and submits it as one upper-case, dash-joined string through
 * DialogHelper.processSerialNumber. The constructor registers the dialog with the activity as a
 * DoneCallback, and onDismiss unregisters it. setupViews builds the whole view tree, and each
 * onDone rebuilds it, carrying over field texts and the OK button's enabled state in a
 * RotationState. OK is enabled only when all four parts have their exact lengths, rechecked after
 * every text change.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.DialogHelper;
import com.torvibex.ActionBarActivity;
import com.torvibex.DoneCallback;
import com.evrivo.branding.BrandingConfig;

import java.util.Locale;

public final class SerialEntryDialog extends Dialog implements DialogInterface.OnDismissListener, TextWatcher, DoneCallback
{
    final ActionBarActivity activity;
    TextView okButton;
    EditText part1;
    EditText part2;
    EditText part3;
    EditText part4;

    public SerialEntryDialog(ActionBarActivity actionbaractivity)
    {
        super(actionbaractivity, R.style.ContainerDialogTheme);
        activity = actionbaractivity;
        activity.addListener(this);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(false);
        super.setOnDismissListener(this);
        // null marks a first build, so OK wiring waits for the show event.
        setupViews(null);
    }

    private void setupViews(RotationState rotationstate)
    {
        View v = LayoutInflater.from(activity).inflate(R.layout.dlg_enter_serial_frame, null);
        ((TextView)v.findViewById(R.id.title)).setText(R.string.shdd_register);
        okButton = (TextView)v.findViewById(R.id.ok);
        ((TextView)v.findViewById(R.id.cancel)).setOnClickListener(new SerialEntryCancelListener(this));
        // On a first build, the OK listener is attached when the dialog shows. On a rebuild, it is
        // attached at once and the saved enabled state is restored.
        if (rotationstate == null)
        {
            super.setOnShowListener(new SerialEntryShowListener(this));
        } else
        {
            okButton.setOnClickListener(new SubmitClickListener(this));
            rotationstate.restoreOkEnabled(okButton);
        }
        // The field layout comes from BrandingConfig, while the frame around it stays fixed.
        View content = LayoutInflater.from(activity).inflate(BrandingConfig.getInstance().getRegisterDialogLayout(), null);
        part1 = (EditText)content.findViewById(R.id.part1);
        part1.setNextFocusDownId(R.id.part2);
        // IME options 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE. The first three
        // fields move on, and the last one finishes, with its editor action going to
        // EditorActionListener.
        part1.setImeOptions(5);
        // Only the first part accepts letters, typed as capitals; parts two to four are numeric.
        part1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        part1.setText("");
        part2 = (EditText)content.findViewById(R.id.part2);
        part2.setNextFocusDownId(R.id.part3);
        part2.setImeOptions(5);
        part2.setInputType(InputType.TYPE_CLASS_NUMBER);
        part3 = (EditText)content.findViewById(R.id.part3);
        part3.setNextFocusDownId(R.id.part4);
        part3.setImeOptions(5);
        part3.setInputType(InputType.TYPE_CLASS_NUMBER);
        part4 = (EditText)content.findViewById(R.id.part4);
        part4.setImeOptions(6);
        part4.setInputType(InputType.TYPE_CLASS_NUMBER);
        part4.setOnEditorActionListener(new EditorActionListener(this));
        part4.addTextChangedListener(this);
        // Saved texts are restored before the focus watchers on parts one to three are attached,
        // so restoring does not trigger them. part4's watcher is already attached and rechecks OK.
        if (rotationstate != null)
            rotationstate.restoreTexts(new EditText[] {
                part1, part2, part3, part4
            });
        part1.addTextChangedListener(new FocusThirdFieldWatcher(this));
        part1.addTextChangedListener(this);
        part2.addTextChangedListener(new FocusFourthFieldWatcher(this));
        part2.addTextChangedListener(this);
        part3.addTextChangedListener(new FocusFifthFieldWatcher(this));
        part3.addTextChangedListener(this);
        ((ViewGroup)v.findViewById(R.id.scroll)).removeAllViews();
        ((ViewGroup)v.findViewById(R.id.scroll)).addView(content);
        super.setContentView(v, new android.view.ViewGroup.LayoutParams(-2, -2));
    }

    // Joins the four parts into an upper-case serial and hands it over for processing
    static void submitSerial(SerialEntryDialog dialog)
    {
        // Locale.ENGLISH makes the upper-casing independent of the device locale.
        String s = (new StringBuilder()).append(dialog.part1.getText()).append("-").append(dialog.part2.getText()).append("-").append(dialog.part3.getText()).append("-").append(dialog.part4.getText()).toString().toUpperCase(Locale.ENGLISH);
        DialogHelper.processSerialNumber(dialog.activity, dialog, s);
    }

    final void updateOkButton()
    {
        if (okButton != null)
            okButton.setEnabled(isInputComplete());
    }

    final boolean isInputComplete()
    {
        // Lengths must match exactly: 6, 5, 5 and 5. For example, ABC123 with 12345 in the other
        // three fields passes, while a five-character first part keeps OK disabled.
        return part1.length() == 6 && part2.length() == 5 && part3.length() == 5 && part4.length() == 5;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.removeListener(this);
    }

    public final void onDone()
    {
        // RotationState is built from the current fields before setupViews replaces them with new
        // views, so the old texts and OK state are captured.
        setupViews(new RotationState(this, okButton, new EditText[] {
            part1, part2, part3, part4
        }));
    }

    /**
     * Shared by all four fields, so any edit re-evaluates OK.
     */
    public final void afterTextChanged(Editable editable)
    {
        updateOkButton();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
