/*
 * Base class for one serial check on a list of catalog products. Subclasses implement start and
 * cancel, and onResult turns the outcome pair into saved serials, listener calls and dialogs.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

abstract class SerialTask {
	final ActionBarActivity activity;
	final String serial;
	final Dialog dialog;
	final LinkedList items;
	/**
	 * The manager sets this before calling cancel, so any result that still arrives is ignored.
	 */
	boolean cancelled;

	private SerialTask(ActionBarActivity activity, Dialog dialog, LinkedList items, String serial) {
		this.activity = activity;
		this.dialog = dialog;
		this.items = items;
		this.serial = serial;
	}

	SerialTask(ActionBarActivity activity, Dialog dialog, LinkedList items, String serial, byte b) {
		this(activity, dialog, items, serial);
	}

	protected abstract void start();

	protected final void onResult(Pair result) {
		// Frees the manager's slot first, even for a cancelled task. The identity check leaves any
		// newer task in place.
		SerialTaskManager.clearCurrentTask(SerialTaskManager.getInstance(), this);
		if (!cancelled) {
			switch ((OperationResult) result.first) {
				case SUCCESS: {
					for (CatalogProduct p : (LinkedList<CatalogProduct>) items) {
						// When the server sent a date, the third element is saved with each
						// product; otherwise null is saved.
						ProductType.saveSerial(p, serial, ((String[]) result.second).length != 3 ? null : ((String[]) result.second)[2]);
					}

					SerialTaskManager.notifyListeners(SerialTaskManager.getInstance(), items);
					DialogHelper.showPurchaseDialog(activity, ((String[]) result.second)[0], ((String[]) result.second)[1], (CatalogProduct[]) items.toArray(new CatalogProduct[items.size()]));
					dialog.dismiss();
				}
				break;

				case ERROR: {
					String errorMessage = ((String[]) result.second)[0];
					DialogHelper.showErrorMessage(activity, errorMessage);
				}
				break;

				default:
					// CANCELED, the only remaining value, is rejected.
					throw new IllegalArgumentException();
			}
		}
	}

	protected abstract void cancel();
}
