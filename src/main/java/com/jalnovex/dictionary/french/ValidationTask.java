/*
 * Background task that validates the first-launch trial's promo code. On the main thread it maps
 * the response to a ValidationResult for its owning check. Any exception thrown during validation
 * becomes the task's result and is reported as ERROR.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.promo.api.CodeValidator;
import com.evrivo.promo.api.ResponseStatus;
import com.evrivo.promo.api.ValidationResponse;

final class ValidationTask extends AsyncTask {
  final AsyncTrialCheck owner;

  ValidationTask(final AsyncTrialCheck owner) {
    super();
    this.owner = owner;
  }

  private Object validate() {
    Object result;
    try {
      synchronized (this) {
        // Waits up to 789 ms on its own monitor before calling the validator.
        wait(789L);
      }
      // The cast assumes the manager's trial is a FirstLaunchTrial. If it is not, the exception is
      // returned and reported as ERROR.
      result = new CodeValidator(owner.context).validate(((FirstLaunchTrial)owner.manager.trial).code);
    } catch (Exception e) {
      result = e;
    }
    return result;
  }

  @Override
  protected final Object doInBackground(final Object[] params) {
    return validate();
  }

  @Override
  protected final void onPostExecute(final Object result) {
    super.onPostExecute(result);
    // Invalid responses, rejected responses and accepted ones without a validity date all give
    // BAD. Accepted with a date gives SUCCESS, with dashes replaced by dots to match the
    // yyyy.MM.dd form stored under ed.
    if (result instanceof ValidationResponse) {
      final ValidationResponse validateCodeResponse = (ValidationResponse)result;
      if (validateCodeResponse.isInvalid()) {
        owner.onResult(new Pair(ValidationResult.BAD, "is invalide"));
      } else if (validateCodeResponse.getStatus() == ResponseStatus.ACCEPTED) {
        if (validateCodeResponse.getValidUntil() == null) {
          owner.onResult(new Pair(ValidationResult.BAD, "date valid until missing"));
        } else {
          owner.onResult(new Pair(ValidationResult.SUCCESS, validateCodeResponse.getValidUntil().replace('-', '.')));
        }
      } else {
        owner.onResult(new Pair(ValidationResult.BAD, "rejected by " + validateCodeResponse.getRejectedBy()));
      }
    } else {
      owner.onResult(new Pair(ValidationResult.ERROR, (Exception)result));
    }
  }
}
