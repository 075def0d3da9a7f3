/*
 * Holds the request code, result code and returned intent of one activity result as a single
 * value.
 */
package com.torvibex.dictionary;

import android.content.Intent;

final class ActivityResult
{
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data){
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
