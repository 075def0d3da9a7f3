/*
 * Timeout for the account check started by AccountSignInController. If no result has arrived, it
 * unregisters the controller and cancels the check. It then finishes setup if the first draw has
 * already happened.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.LicenseManager;

final class AuthTimeoutTask implements Runnable
{
    final AccountSignInController owner;

    AuthTimeoutTask(AccountSignInController owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        AccountSignInController controller = owner;
        if (!owner.authCompleted)
        {
            LicenseManager.getInstance().removeListener(owner);
            LicenseManager.getInstance().cancelCheck();
            owner.authInProgress = false;
        }
        if (owner.resumed)
        {
            owner.completeSetup();
        }
    }
}
