/*
 * Hides the soft keyboard again, but only while the answer field still has focus; any exception
 * raised while doing so is swallowed.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

final class HideKeyboardRunnable implements Runnable
{
	final ProfitestFragment fragment;
	
	HideKeyboardRunnable(ProfitestFragment fragment)
	{
		this.fragment = fragment;
	}
	
    public final void run() {
        try {
            if (fragment.answerField.isFocused()) {
                fragment.setKeyboardVisible(false);
            }
        } catch (Exception ex) {
        }
    }
}
