/*
 * Sets word pictures into ImageViews. If a filter is given and accepts the word, the scaled
 * picture is fetched on the calling thread and cached by word index in a per-instance SparseArray.
 * Otherwise an AsyncImageLoader runs on a thread pool shared by all instances. View tags link each
 * view to its wanted key and, weakly, to its running task. A reused view then cancels a task for a
 * different key and leaves one for the same key running.
 */
package com.torvibex.dictionary;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
    /**
     * Unbounded queue: ThreadPoolExecutor adds threads beyond the core count only when the queue
     * rejects a task, so no more than cpuCount + 1 threads are used.
     */
    private static final BlockingQueue workQueue;
    private static final ThreadFactory threadFactory;
    private static final int cpuCount;
    private static ThreadPoolExecutor executor;
    /**
     * When null, every word takes the asynchronous path.
     */
    private final ItemFilter listener;

    public ImageLoader() {
        this(null);
    }

    public ImageLoader(ItemFilter listener) {
        drawableCache = new SparseArray();
        this.listener = listener;
    }

    public final void clearCache() {
        drawableCache.clear();
    }

    public final void loadImage(ImageView imageView, Dictionary dictionary, WordItem wordItem) {
        boolean flag = true;
        // The target width comes from the branding config for this word and is used on both paths.
        int width = BrandingConfig.getInstance().getIconSize(LaunchApplication.getInstance(), wordItem);
        if (listener != null && listener.accept(wordItem)) {
            // The cache is keyed by word index and emptied only through clearCache.
            Drawable drawable = (Drawable) drawableCache.get(wordItem.getIndex());
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                return;
            }
            imageView.setImageBitmap(dictionary.getWordPictureScaled(wordItem, width));
            // Caches the drawable the view created from the bitmap, so later hits skip decoding.
            drawableCache.put(wordItem.getIndex(), imageView.getDrawable());
            return;
        }
        // Identifies the picture wanted now; compared below with the key of any task already tied
        // to the view.
        ArticleKey articlekey = ArticleKey.fromWordItem(wordItem);
        AsyncImageLoader asyncimageloader = null;
        if (imageView != null) {
            Object obj = imageView.getTag(R.id.image_loader_key);
            if (obj != null) {
                // A weak reference, so the tag does not keep a task alive; if it has been
                // collected, get returns null and a new task starts.
                asyncimageloader = (AsyncImageLoader) ((WeakReference) obj).get();
            }
        }
        // a task already loading the same key for this view is left running
        if (asyncimageloader != null) {
            ArticleKey articlekey1 = asyncimageloader.getKey();
            // A task with a different or null key is cancelled with interruption, and a new one
            // replaces it.
            if (articlekey1 == null || !articlekey1.equals(articlekey)) {
                asyncimageloader.cancel(true);
            } else {
                flag = false;
            }
        }
        if (flag) {
            // Cleared so the view does not show an old picture while the new one loads.
            imageView.setImageDrawable(null);
            asyncimageloader = new AsyncImageLoader(imageView, dictionary, wordItem, width, articlekey);
            imageView.setTag(R.id.image_path_key, articlekey);
            imageView.setTag(R.id.image_loader_key, new WeakReference(asyncimageloader));
            asyncimageloader.executeOnExecutor(executor, new ArticleKey[]{
                    articlekey
            });
        }
    }

    static {
        threadFactory = new ImageLoaderThreadFactory();
        workQueue = new LinkedBlockingQueue();
        cpuCount = Runtime.getRuntime().availableProcessors();
        // Example: with 4 processors the core size is 5 and the maximum 9, and threads above the
        // core count stop after 1 second idle.
        executor = new ThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * Per-instance cache of drawables by word index, used only on the filtered path.
     */
    private SparseArray drawableCache;
}
