/*
 * Static helpers that build and show dialogs through DialogBuilder and CommonDialog, turning
 * button clicks into Runnable calls through small listener classes. Most message helpers funnel
 * into showMessageWithButton or showConfirmDialog, which show the dialog and return it. The
 * purchase and restore-purchases dialogs are also kept in one static weak reference, so
 * isDialogShowing can report them and a new restore dialog can dismiss the previous one.
 * processSerialNumber checks a serial's prefix, looks up products by its next four characters and
 * checks connectivity, then hands off to the serial task manager.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.SerialEntryDialog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.LinkedList;

public final class DialogHelper {
   
   public static int dialogDepth;
   /**
    * Holds the most recent purchase or restore dialog weakly, so this static field does not keep
    * that dialog alive once it is otherwise released.
    */
   private static WeakReference currentDialog = null;

   public static Dialog showMessage(Context context, String message) {
      return showMessageWithButton(context, (String)null, message, (Runnable)null);
   }

   /**
    * Shows Cancel and OK, is cancelable, and gives the callback only to OK; Cancel gets none.
    */
   public static Dialog showMessageWithCallback(Context context, String message, Runnable callback) {
      return showConfirmDialog(context, (String)null, message, true, context.getString(R.string.cancel), (Runnable)null, context.getString(R.string.ok), callback);
   }

   /**
    * A single OK button; title and callback may be null, and the listener skips a null callback.
    */
   public static Dialog showMessageWithButton(Context context, String title, String message, Runnable callback) {
      CommonDialog dialog = CommonDialog.create(context, (new DialogBuilder()).withTitle(title).withMessage((CharSequence)message).withButtons(DialogButton.ofOk(), new RunnableDialogButtonListener(callback)));
      dialog.show();
      return dialog;
   }

   public static Dialog showMessageWithTwoButtons(Context context, String title, String message, String neutralButtonLabel, Runnable callback) {
      CommonDialog dialog = CommonDialog.create(context, (new DialogBuilder()).withTitle(title).withMessage((CharSequence)message).withCancelable(true, null).withButtons(EnumSet.of(DialogButton.POSITIVE.setLabel(context.getString(R.string.ok)), DialogButton.NEUTRAL.setLabel(neutralButtonLabel)), new NeutralButtonListener(callback)));
      dialog.show();
      return dialog;
   }

   /**
    * The NEGATIVE and POSITIVE buttons go in an EnumSet, which iterates in the enum's declaration
    * order rather than the order they are listed here.
    */
   public static Dialog showConfirmDialog(Context context, String title, String message, boolean cancelable, String negativeButtonLabel, Runnable negativeCallback, String positiveButtonLabel, Runnable positiveCallback) {
      CommonDialog dialog = CommonDialog.create(context, (new DialogBuilder()).withTitle(title).withMessage((CharSequence)message).withCancelable(cancelable, null).withButtons(EnumSet.of(DialogButton.NEGATIVE.setLabel(negativeButtonLabel), DialogButton.POSITIVE.setLabel(positiveButtonLabel)), new NegativePositiveButtonListener(negativeCallback, positiveCallback)));
      dialog.show();
      return dialog;
   }

   public static void showInfoDialog(ActionBarActivity activity) {
      (new SerialEntryDialog(activity)).show();
   }

   /**
    * messageKey is used as the dialog title, while titleKey goes to the branding lookup that
    * yields the main and secondary message lines. Cancelling and pressing OK both run the same
    * manage task.
    */
   public static void showPurchaseDialog(ActionBarActivity activity, String messageKey, String titleKey, CatalogProduct... games) {
      OpenDictionaryManageTask task = new OpenDictionaryManageTask(activity, games);
      DialogBuilder dialogBuilder = (new DialogBuilder()).withCancelable(true, new RunnableCancelListener(task)).withTitle(messageKey);
      Pair messages = BrandingConfig.getInstance().getTitlePair(activity, titleKey, games);
      dialogBuilder.withMessage((CharSequence)messages.first);
      dialogBuilder.withSecondaryMessage((CharSequence)messages.second);
      PurchaseItemAdapter itemAdapter = new PurchaseItemAdapter(activity, games, activity);
      CommonDialog dialog = CommonDialog.create(activity, dialogBuilder.withAdapter(itemAdapter, null).withButtons(EnumSet.of(DialogButton.POSITIVE.setLabel(LaunchApplication.getAppResources().getString(R.string.ok))), new PositiveButtonListener(task)));
      dialog.show();
      // Tracked for isDialogShowing and for the next restore dialog to dismiss; this method itself
      // does not dismiss an earlier dialog.
      currentDialog = new WeakReference(dialog);
   }

   public static void showRestorePurchasesDialog(ActionBarActivity activity, String messageKey, LinkedList games, Runnable callback) {
      ActionBarActivity act = activity;
      String message = messageKey;
      LinkedList itms = games;
      Runnable cb = callback;
      // only one such dialog is kept on screen at a time
      if(currentDialog != null) {
         // If the referenced dialog was already collected, the stale reference stays and is simply
         // overwritten below.
         Dialog task = (Dialog)currentDialog.get();
         if(task != null) {
            task.dismiss();
            currentDialog = null;
         }
      }

      // The cancel listener and the button listener share this one task; the neutral button
      // carries the restore-more instruction label and the callback goes to the same button
      // listener.
      OpenManageDictionariesTask task1 = new OpenManageDictionariesTask(activity);
      CommonDialog dialog = CommonDialog.create(act, (new DialogBuilder()).withCancelable(true, new RunOnCancelListener(task1)).withTitle(message).withAdapter(new CatalogItemAdapter(act, itms, activity), null).withButtons(EnumSet.of(DialogButton.POSITIVE.setLabel(LaunchApplication.getAppResources().getString(R.string.ok)), DialogButton.NEUTRAL.setLabel(activity.getString(R.string.restore_more_purchases_instruction))), new NeutralPositiveButtonListener(cb, task1)));
      dialog.show();
      currentDialog = new WeakReference(dialog);
   }

   public static boolean isDialogShowing() {
      boolean shown;
      if(currentDialog == null) {
         shown = false;
      } else {
         Dialog d = (Dialog)currentDialog.get();
         // False when the reference was cleared or the dialog is no longer showing.
         shown = d != null && d.isShowing();
      }

      return shown;
   }

   public static boolean processSerialNumber(ActionBarActivity activity, Dialog dialog, String serialNumber) {
      boolean processed = true;
      // Takes the first two characters; a serial shorter than two gives "", which fails the prefix
      // check below.
      String serialNumberTrimmed = serialNumber.length() >= 2?serialNumber.substring(0, 2):"";
      if(!"A1".equals(serialNumberTrimmed) && !"DP".equals(serialNumberTrimmed)) {
         showErrorMessage(activity, activity.getString(R.string.enter_serial_invalid));
         processed = false;
      } else {
         // Characters 2 to 5 are the lookup code, e.g. "A1" followed by four characters yields
         // those four. A serial with a valid prefix must therefore be at least six characters
         // long, or substring throws.
         LinkedList itemList = ProductCatalog.getInstance().getProductsByLanguage(serialNumber.substring(2, 6));
         if(itemList.isEmpty()) {
            showErrorMessage(activity, activity.getString(R.string.enter_serial_invalid));
            processed = false;
         } else if(!AppUtils.isNetworkConnected(activity)) {
            String[] texts = BrandingConfig.getInstance().getNoNetworkMessage(activity);
            // Uses the second branding text as the title when present, otherwise the generic error
            // title, with the first text as the message.
            showMessageWithButton(activity, texts.length > 1?texts[1]:activity.getString(R.string.shdd_error), texts[0], (Runnable)null);
            processed = false;
         } else {
            // Returns true once the task is started; "processed" means handed off, not that the
            // serial was accepted.
            SerialTaskManager.getInstance().startSerialTask(activity, dialog, itemList, serialNumber);
         }
      }

      return processed;
   }

   public static Dialog showErrorMessage(Context context, String message) {
      return showMessageWithButton(context, context.getString(R.string.shdd_error), message, (Runnable)null);
   }

   /**
    * Yes runs the callback; No is given no callback.
    */
   public static Dialog showYesNoDialog(Context context, String message, Runnable onPositiveButtonClickListener) {
      return showYesNoDialogWithTitle(context, (String)null, message, onPositiveButtonClickListener);
   }

   public static Dialog showCancelableMessage(Context context, String message, String positiveButtonText, Runnable onPositiveButtonClickListener) {
      return showConfirmDialog(context, (String)null, message, true, context.getString(R.string.cancel), (Runnable)null, positiveButtonText, onPositiveButtonClickListener);
   }

   public static Dialog showYesNoDialogWithTitle(Context context, String title, String message, Runnable onPositiveButtonClickListener) {
      return showConfirmDialog(context, title, message, true, context.getString(R.string.no), (Runnable)null, context.getString(R.string.yes), onPositiveButtonClickListener);
   }

}
