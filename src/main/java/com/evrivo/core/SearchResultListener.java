/*
 * Declares the callback that receives search progress as an int and returns a boolean.
 */
package com.evrivo.core;

public interface SearchResultListener
{
    public boolean onResult(int resultIndex);
}
