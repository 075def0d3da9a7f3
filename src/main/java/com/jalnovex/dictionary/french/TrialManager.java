/*
 * Singleton holding the catalog's promo trial, if there is one, and answering whether that trial
 * is active and which products it covers. On first access it builds the trial according to the
 * promo JSON type. start launches a background code check for first-launch trials until a check
 * date is stored, and stopCheck cancels that check.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.BuildType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialManager {
  private static TrialManager instance;

  Trial trial;

  TrialCheck activeCheck;

  HashSet<TrialListener> listeners = new HashSet<>(2);

  private TrialManager() {
  }

  /**
   * instance is assigned before parsing, so after a throw, later calls return it without a trial.
   * Unknown types throw IllegalArgumentException, and JSON errors become IllegalStateException.
   * First-launch trials are built only in debuggable or test builds; otherwise trial stays null.
   */
  public static TrialManager getInstance() {
    if (instance == null) {
      instance = new TrialManager();
      try {
        final JSONObject trialJson = ProductCatalog.getInstance().getPromo();
        if (trialJson != null) {
          final String trialType = trialJson.getString("type");
          if ("by_start_date".equals(trialType)) {
            instance.trial = new StartDateTrial(trialJson, (byte) 0);
          } else if ("by_first_launch".equals(trialType)) {
            if (AppUtils.isDebuggable() || BuildType.current == BuildType.TEST) {
              instance.trial = new FirstLaunchTrial(trialJson, (byte) 0);
            }
          } else {
            throw new IllegalArgumentException();
          }
        }
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
    }
    return instance;
  }

  public final void start(final Activity activity) {
    // Any running check is stopped before a new one may start.
    stopCheck();
    if (trial instanceof FirstLaunchTrial && !LaunchApplication.getInstance()
        .getSharedPreferences("pr", 0).contains("cd")) {
      activeCheck = new AsyncTrialCheck(activity.getApplicationContext(), this, (byte) 0);
    }
    if (activeCheck != null) {
      activeCheck.check();
    }
  }

  public final void addListener(final TrialListener listener) {
    listeners.add(listener);
  }

  public final boolean isTrialProduct(final CatalogProduct product) {
    return trial != null &&
        trial.productIds.contains(product.id) &&
        isTrialActive();
  }

  public final void stopCheck() {
    if (activeCheck != null) {
      activeCheck.finished = true;
      activeCheck.cancel();
      activeCheck = null;
    }
  }

  public final void removeListener(final TrialListener listener) {
    listeners.remove(listener);
  }

  /**
   * Both bounds are exclusive, so at exactly the start or end instant the trial counts as
   * inactive.
   */
  public final boolean isTrialActive() {
    if (trial != null) {
      final Date now = new Date();
      return now.after(trial.startDate.getTime()) && now.before(trial.endDate.getTime());
    }
    return false;
  }

  public final Calendar getTrialEndDate() {
    return trial.endDate;
  }

  /**
   * Needs a trial. The milliseconds until the end go to AppUtils.toDays, so an end in the past
   * passes a negative value.
   */
  public final int getDaysLeft() {
    return AppUtils.toDays(trial.endDate.getTime()
        .getTime() - System.currentTimeMillis());
  }
}
