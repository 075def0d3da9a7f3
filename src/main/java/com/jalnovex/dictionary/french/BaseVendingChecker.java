/*
 * Base for the store-specific purchase checkers: VendingConnection creates one and calls start()
 * to begin an asynchronous purchase query. A subclass reports back through handleResult, which
 * saves any purchases and notifies the registered StateListeners.
 */
package com.jalnovex.dictionary.french;

import android.content.ContextWrapper;

import com.torvibex.vending.PurchaseResult;

import java.util.Iterator;

abstract class BaseVendingChecker
{
    final ContextWrapper context;
    boolean cancelled;

    BaseVendingChecker(ContextWrapper contextWrapper)
    {
        context = contextWrapper;
    }

    protected abstract void start();

    protected final void handleResult(PurchaseResult result)
    {
        VendingConnection connection;

        connection = VendingConnection.getInstance();
        // Only clears the slot if this checker is still the current one, so a newer checker
        // started meanwhile stays registered.
        if(connection.checker == this)
            connection.checker = null;
        // An error, an empty item list or a prior cancel saves nothing and notifies nobody.
        if(!cancelled && result.error == null && !result.items.isEmpty())
        {
            ProductType.savePurchases(context, result.items);
            Iterator iterator = VendingConnection.getInstance().listeners.iterator();
            while(iterator.hasNext())
            {
                StateListener stateListener = (StateListener)iterator.next();
                stateListener.onStateChanged();
            }
        }
    }

    protected abstract void stop();

}
