/*
 * Runs an optional Runnable when any button of a CommonDialog is clicked, without looking at which
 * button it was.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class RunnableDialogButtonListener implements DialogButtonListener {
   
   final Runnable callback;

   RunnableDialogButtonListener(Runnable callback) {
      this.callback = callback;
   }

   public final void onButtonClick(CommonDialog dialog, DialogButton button) {
      // A null callback is allowed, as with message dialogs that have nothing to do on OK.
      if(this.callback != null) {
         this.callback.run();
      }

   }
}
