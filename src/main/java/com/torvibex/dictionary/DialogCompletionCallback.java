/*
 * Completion callback for purchase restoring. On failure it refreshes the owning fragment's demo
 * state through updateDemo.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.Action2;

final class DialogCompletionCallback extends Action2 {
	
	final ShowDialogClickListener owner;
	
	DialogCompletionCallback( ShowDialogClickListener clickListener ) {
		this.owner = clickListener;
	}

	@Override
	public final void onFailure() {
		owner.fragment.updateDemo();
	}
}
