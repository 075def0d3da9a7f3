/*
 * Runnable that finishes the controller's setup; onDrawOnce posts it with a 700 ms delay.
 */
package com.torvibex.dictionary;

final class CompleteSetupTask implements Runnable
{

    final AccountSignInController owner;

    CompleteSetupTask(AccountSignInController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.completeSetup();
    }
}
