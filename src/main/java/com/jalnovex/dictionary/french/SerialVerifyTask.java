/*
 * Checks a serial on a background thread and maps the reply to an OperationResult pair for its
 * owner. doInBackground returns either a SerialResponse or the Exception that was thrown.
 * onPostExecute dismisses the progress dialog and picks the message array: a single server or
 * network error string, the branding messages for a refused serial, or a title and text plus the
 * raw date when a dated serial is accepted.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.activation.serial.ResponseStatus;
import com.evrivo.activation.serial.SerialRequest;
import com.evrivo.activation.serial.SerialResponse;
import com.evrivo.branding.BrandingConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class SerialVerifyTask extends AsyncTask {
	final ProgressSerialTask owner;

	SerialVerifyTask(ProgressSerialTask task) {
		super();
		owner = task;
	}

	private Object verifySerial() {
		Object result;
		try {
			// wait must hold this object's monitor or it throws IllegalMonitorStateException.
			// Nothing calls notify, so it pauses up to 789 ms before the request.
			synchronized (this) {
				wait(789L);
			}
			SerialRequest request = new SerialRequest(owner.activity);
			result = request.verify(owner.serial);
		} catch (Exception e) {
			// Any failure becomes the return value instead of propagating.
			result = e;
		}
		return result;
	}

	private String formatDate(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, so today's date is shown.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			java.util.Date d = sdf.parse(date);
			calendar.setTimeInMillis(d.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[] months = owner.activity.getResources().getStringArray(R.array.month);
		// Calendar.MONTH is zero-based, so March reads months[2]; the resource array needs twelve
		// entries.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int year = calendar.get(Calendar.YEAR);
		return String.format("%s %d, %d", months[month], day, year);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return verifySerial();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// This method does not run for a task cancelled through cancel(true); AsyncTask calls
		// onCancelled instead.
		owner.progressDialog.dismiss();
		if (result instanceof SerialResponse) {
			SerialResponse response = (SerialResponse) result;
			if (response.hasError()) {
				String[] errorMessage = new String[1];
				errorMessage[0] = owner.activity.getString(R.string.enter_serial_server_error);
				owner.onResult(new Pair(OperationResult.ERROR, errorMessage));
			} else if (response.getStatus() == ResponseStatus.ACCEPTED) {
				if (response.getDate() == null) {
					String[] messages = new String[2];
					messages[0] = owner.activity.getString(R.string.congratulations);
					messages[1] = BrandingConfig.getInstance().getSerialAcceptedText(owner.activity, null, owner.items);
					owner.onResult(new Pair(OperationResult.SUCCESS, messages));
				} else {
					String[] messages = new String[3];
					messages[0] = owner.activity.getString(R.string.congratulations);
					messages[1] = BrandingConfig.getInstance().getSerialAcceptedText(owner.activity, formatDate(response.getDate()), owner.items);
					messages[2] = response.getDate();
					owner.onResult(new Pair(OperationResult.SUCCESS, messages));
				}
			} else {
				String[] errorMessage = BrandingConfig.getInstance().getSerialMessages(owner.activity, response);
				owner.onResult(new Pair(OperationResult.ERROR, errorMessage));
			}
		} else if ("ERROR_IO".equals(((Exception) result).getMessage())) {
			String[] errorMessage = new String[1];
			errorMessage[0] = owner.activity.getString(R.string.enter_serial_no_network_connection);
			owner.onResult(new Pair(OperationResult.ERROR, errorMessage));
		} else {
			String[] errorMessage = new String[1];
			errorMessage[0] = owner.activity.getString(R.string.enter_serial_server_error);
			owner.onResult(new Pair(OperationResult.ERROR, errorMessage));
		}
	}
}
