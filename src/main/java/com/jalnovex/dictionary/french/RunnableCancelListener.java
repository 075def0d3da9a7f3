/*
 * Runs the given Runnable when a dialog is cancelled; the callback is run without a null check, so
 * it must not be null.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

final class RunnableCancelListener implements DialogInterface.OnCancelListener {
   
   final Runnable callback;

   RunnableCancelListener(Runnable callback) {
      this.callback = callback;
   }

   public final void onCancel(DialogInterface dialog) {
      this.callback.run();
   }
}
