/*
 * Invalidates the options menu when run, but skips it if by then the fragment is detached or its
 * activity is finishing.
 */
package com.torvibex.dictionary;

final class InvalidateMenuRunnable implements Runnable {
	
	final FragmentHolder owner;
	
	InvalidateMenuRunnable( FragmentHolder fragmentHolder ) {
		this.owner = fragmentHolder;
	}

	@Override
	public final void run() {
	    if ( !owner.fragment.isDetached() && !owner.fragment.activity.isFinishing() ) {
	        owner.fragment.activity.supportInvalidateOptionsMenu();
	    }
	}
}
