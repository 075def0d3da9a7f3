/*
 * Single shared coordinator that owns at most one running purchase checker, picks its type from
 * the current store, and holds the StateListeners that handleResult notifies.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.ContextWrapper;

import com.evrivo.core.GoogleServices;

import java.util.HashSet;

public  final class VendingConnection
{
    private static VendingConnection instance;
    /**
     * Cleared by stop() or by the checker's own handleResult, so isRunning() is true only while a
     * query is outstanding.
     */
    BaseVendingChecker checker;
     HashSet listeners;


    private VendingConnection()
    {
        listeners = new HashSet(2);
    }

    public static VendingConnection getInstance()
    {
        if(instance == null)
            instance = new VendingConnection();
        return instance;
    }


    public final void stop()
    {
        if(checker != null)
        {
            checker.cancelled = true;
            checker.stop();
            checker = null;
        }
    }

    public final boolean isRunning()
    {
        return checker != null;
    }

    public final void start(ContextWrapper contextWrapper)
    {
        BaseVendingChecker checker1;
        // Stopping first marks any earlier checker cancelled, so its late result is dropped.
        stop();
        switch(com.jalnovex.dictionary.french.StoreEnumSwitchMap.STORE_ENUM_SWITCH_MAP[GoogleServices.current.ordinal()])
        {
            default:
                throw new IllegalArgumentException();

            case 2:
                // The SAMSUNG path requires the context to be an Activity.
                checker1 = new SamsungVendingChecker((Activity)contextWrapper);
                break;

            case 1:
                checker1 = new GoogleVendingChecker(contextWrapper);
                break;

        }
        checker = checker1;
        checker.start();
    }

    public final void addListener(StateListener stateListener)
    {
        // A HashSet, so adding the same listener twice registers it once.
        listeners.add(stateListener);

    }

    public final void removeListener(StateListener stateListener)
    {
        listeners.remove(stateListener);

    }

}
