/*
 * Callback run for every registered listener after new purchases are saved.
 */
package com.jalnovex.dictionary.french;

public interface StateListener
{
    public abstract void onStateChanged();
}
