/*
 * Builds a styled dialog once, in its constructor, from the options on a DialogBuilder. It
 * inflates common_dialog and makes visible only the title, custom view, messages, list and buttons
 * that the builder set. Button clicks go through one DialogButtonClickListener and list taps
 * through DialogItemClickListener; both read the builder back through this dialog's fields at
 * click time. The static factories fill a fresh builder with a message and a preset button set.
 * Showing always records a string tag, which getDialogTag returns.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;

import java.util.Iterator;

public final class CommonDialog extends Dialog {
    Context context;
    DialogBuilder builder;
    private Object tag;
    private String dialogTag;

    public CommonDialog(Context context, DialogBuilder builder) {
        super(context, R.style.ContainerDialogTheme);
        this.context = context;
        this.builder = builder;

        // Cancel behavior comes from the builder, but a touch outside never dismisses the dialog,
        // even when it is cancelable.
        super.setCancelable(builder.cancelable);
        super.setOnCancelListener(builder.cancelListener);
        super.setCanceledOnTouchOutside(false);

        // Content is built only here, so later builder changes do not alter the views. Fields read
        // at click time, such as buttonListener and autoDismiss, still take effect.
        buildContent();
    }

    public static CommonDialog createWithMessage(Activity activity, String strMsg) {
        DialogBuilder dialogBuilder = new DialogBuilder();

        dialogBuilder.message = strMsg;

        // With no button listener, the OK click reaches only a context that implements
        // DialogButtonListener, and then the dialog auto-dismisses.
        return create(activity, dialogBuilder.withButtons(DialogButton.ofOk(), (DialogButtonListener)null));
    }

    public static CommonDialog createYesNo(Activity activity, String s) {
        DialogBuilder builder = new DialogBuilder();
        builder.message = s;
        return create(activity, builder.withButtons(DialogButton.ofYesNo(), null));
    }

    public static CommonDialog create(Context context, DialogBuilder dialogBuilder) {
        return new CommonDialog(context, dialogBuilder);
    }

    /**
     * Hides all three buttons and the neutral row, then reveals one button per entry in
     * builder.buttons. EnumSet iterates in declaration order (POSITIVE, NEGATIVE, NEUTRAL), so
     * lastButton ends on the last one present; ofYesNo, for example, leaves it on the negative
     * button.
     */
    private void setupButtons(View view) {
        TextView negativeButton = (TextView) view.findViewById(R.id.common_dialog_btn_negative);
        TextView neutralButton = (TextView) view.findViewById(R.id.common_dialog_btn_neutral);
        TextView positiveButton = (TextView) view.findViewById(R.id.common_dialog_btn_positive);
        negativeButton.setVisibility(View.GONE);
        neutralButton.setVisibility(View.GONE);
        ((ViewGroup) neutralButton.getParent()).setVisibility(View.GONE);
        positiveButton.setVisibility(8);
        TextView lastButton = null;

        DialogButtonClickListener clickListener = new DialogButtonClickListener(this);
        for (Iterator<DialogButton> iterator = builder.buttons.iterator(); iterator.hasNext(); ) {
            DialogButton button = iterator.next();
            switch (button) {
                case NEGATIVE:
                    setupButton(negativeButton, button, clickListener);
                    lastButton = negativeButton;
                    break;
                case NEUTRAL:
                    setupButton(neutralButton, button, clickListener);
                    ((ViewGroup) neutralButton.getParent()).setVisibility(View.VISIBLE);
                    lastButton = neutralButton;
                    break;
                case POSITIVE:
                    setupButton(positiveButton, button, clickListener);
                    lastButton = positiveButton;
                    break;
                default:
                    break;
            }
        }

        // With one button, a lone positive gets weight 10, while a lone negative or neutral only
        // loses its right margin. With three buttons, the neutral one gets weight 1.
        if (builder.buttons.size() == 1) {
            if (lastButton == positiveButton)
                ((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).weight = 10F;
            else
                ((LinearLayout.LayoutParams) lastButton.getLayoutParams()).rightMargin = 0;
        } else if (builder.buttons.size() == 3)
            ((LinearLayout.LayoutParams) neutralButton.getLayoutParams()).weight = 1F;
        ((ViewGroup) positiveButton.getParent()).setVisibility(View.VISIBLE);
    }

    private static void setupButton(TextView textView, DialogButton dialogButton, View.OnClickListener listener)
    {
        textView.setVisibility(View.VISIBLE);
        textView.setText(dialogButton.getLabel());
        // The tag carries the DialogButton so the shared click listener can tell which button was
        // pressed.
        textView.setTag(dialogButton);
        textView.setOnClickListener(listener);
    }

    /**
     * Shows only the sections whose builder field is non-null.
     */
    private void buildContent() {
        View v = getLayoutInflater().inflate(R.layout.common_dialog, null);

        if (builder.title != null) {
            TextView titleView = (TextView) v.findViewById(R.id.common_dialog_title);
            titleView.setText(builder.title);
            titleView.setVisibility(View.VISIBLE);
            BrandingConfig.getInstance();
            BrandingConfig.checkDialogTitleStyle();
        }

        if (builder.view != null) {
            ((ViewGroup) v.findViewById(R.id.view)).addView(builder.view);
            ((ViewGroup) v.findViewById(R.id.view)).setVisibility(View.VISIBLE);
        }

        // Both messages go through the same loop, so they share the movement method and the
        // formatter. A null entry is skipped and its view stays as inflated.
        Pair[] arr =  new Pair[] { new Pair<CharSequence, Integer>(builder.message, R.id.common_dialog_message),
                        new Pair<CharSequence, Integer>(builder.secondaryMessage, R.id.common_dialog_message2) };

        for (Pair<CharSequence, Integer> p: arr) {
            if (p.first != null) {
                TextView messageView = (TextView) v.findViewById(p.second);
                messageView.setText(p.first);
                if (builder.movementMethod != null)
                    messageView.setMovementMethod(builder.movementMethod);

                if (ContentTextProvider.isEnabled(builder.formatter))
                    ContentTextProvider.applyText(builder.formatter, messageView);

                messageView.setVisibility(View.VISIBLE);
                ((ViewGroup) messageView.getParent()).setVisibility(View.VISIBLE);
            }
        }

        if (builder.adapter != null) {
            ListView listView = (ListView) v.findViewById(R.id.list);
            listView.setAdapter(builder.adapter);
            if (builder.choiceMode != null)
                listView.setChoiceMode(builder.choiceMode.intValue());
            if (builder.checkedItem != null)
                listView.setItemChecked(builder.checkedItem.intValue(), true);
            // Without an item listener, the list gets a transparent selector and no click handler,
            // so taps neither highlight nor do anything.
            if (builder.itemClickListener == null)
                listView.setSelector(android.R.color.transparent);
            else
                listView.setOnItemClickListener(new DialogItemClickListener(this, listView));
            // With neither a title nor a message above it, the list loses its top margin.
            if (builder.title == null && builder.message == null)
                ((LinearLayout.LayoutParams) listView.getLayoutParams()).topMargin = 0;
            listView.setVisibility(View.VISIBLE);
            // With a message present, the message container's weight drops to 0, so it no longer
            // takes a share of extra space by weight.
            if (builder.message != null)
                ((LinearLayout.LayoutParams) ((ViewGroup) v.findViewById(R.id.common_dialog_message).getParent()).getLayoutParams()).weight = 0F;
        }

        // A null button set skips setupButtons entirely, leaving the button views as the layout
        // inflates them.
        if (builder.buttons != null)
            setupButtons(v);

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes to its content in both
        // directions.
        super.setContentView(v, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * tag is a free slot for callers, separate from dialogTag, which only showWithTag sets.
     */
    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object obj) {
        tag = obj;
    }

    /**
     * A null tag throws IllegalArgumentException before anything is shown. The tag is stored
     * before show, so getDialogTag is already valid while the dialog is showing.
     */
    public final void showWithTag(String s) {
        if (s == null) {
            throw new IllegalArgumentException("You should specify tag for this dialog");
        } else {
            dialogTag = s;
            super.show();
            return;
        }
    }

    public final String getDialogTag() {
        return dialogTag;
    }

    /**
     * Returning false keeps the search key from starting a search while the dialog is open.
     */
    public final boolean onSearchRequested() {
        return false;
    }

    /**
     * Routes through showWithTag with the tag UNKNOWN, so getDialogTag is non-null after either
     * show method.
     */
    public final void show() {
        showWithTag("UNKNOWN");
    }
}
