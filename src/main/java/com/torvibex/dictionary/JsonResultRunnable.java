/*
 * Passes the JSON object captured at construction to the fragment's handleAction when run. It
 * drops the object if the activity is finishing or the fragment is detached.
 */
package com.torvibex.dictionary;

import org.json.JSONObject;

final class JsonResultRunnable implements Runnable {
	
	final FragmentHolder owner;
	final JSONObject json;
	
	JsonResultRunnable( FragmentHolder fragmentHolder, JSONObject object ) {
		this.owner = fragmentHolder;
		this.json = object;
	}

	@Override
	public final void run() {
	    if ( !owner.fragment.activity.isFinishing() && !owner.fragment.isDetached() ) {
	        owner.fragment.handleAction(json);
	    }
	}
}
