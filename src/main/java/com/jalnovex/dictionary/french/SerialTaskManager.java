/*
 * Holds at most one running serial task, plus the listeners that are told when a serial is
 * accepted. Starting a task cancels the previous one first.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;

import com.torvibex.ActionBarActivity;

import java.util.HashSet;
import java.util.LinkedList;

public final class SerialTaskManager {
	SerialTask currentTask;
	HashSet listeners;
	private static SerialTaskManager instance;

	private SerialTaskManager() {
		listeners = new HashSet(2);
	}

	public final static SerialTaskManager getInstance() {
		if (instance == null)
			instance = new SerialTaskManager();
		return instance;
	}

	static void clearCurrentTask(SerialTaskManager manager, SerialTask task) {
		// Because this is an identity check, a finished older task cannot clear a newer current
		// one.
		if (manager.currentTask == task)
			manager.currentTask = null;
	}

	static void notifyListeners(SerialTaskManager manager, LinkedList items) {
		// Each listener receives the same items list.
		for (TaskListener listener : (HashSet<TaskListener>) manager.listeners) {
			listener.onFinished(items);
		}
	}

	public final void addListener(TaskListener listener) {
		listeners.add(listener);
	}

	public final void startSerialTask(ActionBarActivity activity, Dialog dialog, LinkedList items, String serial) {
		cancelCurrentTask();
		currentTask = new ProgressSerialTask(activity, dialog, items, serial, (byte) 0);
		currentTask.start();
	}

	public final void cancelCurrentTask() {
		if (currentTask != null) {
			// The flag is set before cancel, so any result the task still delivers is dropped.
			currentTask.cancelled = true;
			currentTask.cancel();
			currentTask = null;
		}
	}

	public final void removeListener(TaskListener listener) {
		listeners.remove(listener);
	}
}
