/*
 * Trial with a fixed window read from the promo JSON. It starts at start_date, parsed as
 * yyyy.MM.dd, and ends durationDays later.
 */
package com.jalnovex.dictionary.french;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class StartDateTrial extends Trial {
  private StartDateTrial(final JSONObject json) throws JSONException {
    super(json);
  }

  StartDateTrial(final JSONObject json, final byte b) throws JSONException {
    this(json);
  }

  @Override
  protected final void parseTrial(final JSONObject json) throws JSONException {
    startDate = AppUtils.parseDate("yyyy.MM.dd", json.getString("start_date"));
    // The start is cloned so that adding days to the end leaves the start unchanged.
    endDate = (Calendar)startDate.clone();
    endDate.add(Calendar.DAY_OF_YEAR, durationDays);
  }
}
