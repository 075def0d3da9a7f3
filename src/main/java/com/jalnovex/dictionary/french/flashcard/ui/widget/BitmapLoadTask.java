/*
 * Decodes an image file on a background thread and hands the bitmap to the owning FlashcardView on
 * the main thread.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class BitmapLoadTask extends AsyncTask
{
    final FlashcardView owner;

    BitmapLoadTask(FlashcardView cardholder)
    {
        super();
        owner = cardholder;
    }

    protected final Object doInBackground(Object[] args)
    {
        // The first argument is the file path; decodeFile returns null if it cannot decode the
        // file.
        return BitmapFactory.decodeFile(((String[]) args)[0]);
    }

    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap)obj;
        // A null result is passed on as it is.
        owner.showBitmap(bitmap);
    }
}
