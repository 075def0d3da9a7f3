/*
 * Scales one word picture to the given width in the background and sets it on the image view
 * afterwards. The view is held weakly. The result is dropped when the task was cancelled or when
 * the view's image_path_key tag no longer equals this task's key, so a recycled view never shows a
 * picture meant for another word. The execute arguments are ignored; getKey lets callers compare a
 * running task with a new request.
 */
package com.torvibex.dictionary;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.lang.ref.WeakReference;

/**
 * Decodes one word picture off the main thread and shows it in its view, unless the view has
 * been given another word meanwhile.
 */
final class AsyncImageLoader extends AsyncTask<ArticleKey, Void, Bitmap> {
    /**
     * Weak, so a pending task does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final Dictionary dictionary;
    private final WordItem wordItem;
    private final int width;
    private final ArticleKey key;

    AsyncImageLoader(ImageView imageView, Dictionary dictionary, WordItem wordItem, int width, ArticleKey key) {
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.dictionary = dictionary;
        this.wordItem = wordItem;
        this.width = width;
        this.key = key;
    }

    final ArticleKey getKey() {
        return key;
    }

    @Override
    protected Bitmap doInBackground(ArticleKey... keys) {
        // A task cancelled before it starts skips the decoding.
        return isCancelled() ? null : dictionary.getWordPictureScaled(wordItem, width);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = viewRef.get();
        // The tag check drops the picture when the view was given another word while this task
        // ran.
        if (imageView != null && !isCancelled() && key.equals(imageView.getTag(R.id.image_path_key))) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
