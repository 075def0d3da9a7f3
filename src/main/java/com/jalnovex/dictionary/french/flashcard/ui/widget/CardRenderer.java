package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.flashcard.model.ArticleKey;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.torvibex.dictionary.LaunchApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CardRenderer {
    final WebView webView;
    private final Map pending = new ConcurrentHashMap();

    /**
     * RankedEntry requests waiting for the WebView; RenderWebViewClient reads and removes entries
     * from it under the renderer lock.
     */
    final List queue = new LinkedList();
    /**
     * True from the moment a page load starts until the queue runs empty.
     */
    private final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Static, so all renderers share one background thread, and saves and deletions run in the
     * order they were submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public CardRenderer(WebView webView) {
        this.webView = webView;
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setBackgroundColor(0);
        busy.set(false);
        // Page-finish events from this client are what drive renderNext and drain the queue.
        webView.setWebViewClient(new RenderWebViewClient(this));
    }

    void loadRequest(RankedEntry request) {
        if (request != null)
            loadHtml(((RankedEntry) (request)).key, ((RankedEntry) (request)).value);
    }

    private void loadHtml(String baseUrl, String html) {
        // Set before the load starts, so render calls made meanwhile are queued instead of
        // replacing the page.
        busy.set(true);
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", baseUrl);
    }

    static String saveBitmap(Bitmap bitmap, String label) throws IOException {
        Context context = LaunchApplication.getInstance();
        // Uses the external cache when external storage is mounted, otherwise the internal cache.
        File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? context.getExternalCacheDir() : context.getCacheDir();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
        // A PNG this small holds only blank rows
        if (os.size() <= bitmap.getHeight() * 3 + 67)
            throw new RuntimeException("Image render is empty");
        // The label is the file name, so a second save under the same label overwrites the first.
        File imageFile = new File(dir, label);
        FileOutputStream fos = new FileOutputStream(imageFile);
        try {
            // All the compressed bytes are written in one step; the finally block closes the file
            // even if writing fails.
            os.writeTo(fos);
        } finally {
            fos.close();
        }
        return imageFile.getAbsolutePath();
    }

    final synchronized void renderNext() {
        String url = webView.getUrl();
        // A missing URL yields an empty key.
        String key = TextUtils.isEmpty(url) ? "" : url.replace("card://", "");
        // Removing the entry means each render is delivered at most once.
        Pair pair = (Pair) pending.remove(key);
        if (pair != null) {
            BitmapCallback callback = (BitmapCallback) pair.second;
            try {
                // Uses the WebView's measured size; a zero width or height makes createBitmap
                // throw, and that lands in the catch below as onLoadFailed.
                Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache();
                webView.draw(new Canvas(bitmap));

                // A request queued without a callback still produces a bitmap and a saved file.
                if (callback != null)
                    callback.onBitmapLoaded((QuizCard) pair.first, bitmap);
                // Saving runs on the shared background thread so the lock is not held during disk
                // writes.
                executor.execute(new SaveTask((QuizCard) pair.first, bitmap, key, (byte) 0));
            } catch (Exception e) {
                if (callback != null)
                    callback.onLoadFailed((QuizCard) pair.first, e);
            }
        }
        // Runs whether or not a pending entry was found, so the queue keeps draining; busy is
        // cleared only once nothing is left.
        if (!queue.isEmpty())
            loadRequest((RankedEntry) queue.remove(0));
        else
            busy.set(false);
    }

    public final synchronized void clear() {
        // The page now loading is not stopped, but when it finishes no pending entry is found, so
        // nothing is delivered.
        queue.clear();
        pending.clear();
    }

    public final synchronized void render(String html, QuizCard quizCard, ArticleKey articleKey, int rank, BitmapCallback callback) {
        // A request with a callback always replaces the entry; one without a callback never
        // overwrites an existing entry, so an earlier callback is kept.
        if (callback != null || !pending.containsKey(articleKey.getStorageKey()))
            pending.put(articleKey.getStorageKey(), new Pair(quizCard, callback));

        String key = "card://" + articleKey.getStorageKey();
        if (busy.get()) {
            RankedEntry entry = new RankedEntry(key, html, rank);
            // Drops an equal entry already queued, as judged by RankedEntry.equals, so the request
            // sits in the queue only once.
            queue.remove(entry);

            if (callback == null)
                queue.add(entry);
            else {
                // Requests with a callback go first; only the head of the queue is ordered
                queue.add(0, entry);
                // Example: on a phone the first min(6, size) entries are sorted, on a tablet
                // min(9, size); sorting the subList reorders the queue itself, using RankedEntry's
                // natural order.
                List subList = queue.subList(0, Math.min(TabletLayoutHelper.isTablet() ? 9 : 6, queue.size()));
                Collections.sort(subList);
            }
        } else {
            // When idle the queue is skipped and the page loads at once.
            loadHtml(key, html);
        }
    }

    public final void deleteCachedFiles(List list) {
        // Deletion uses the same single thread as saves, so it runs after any save submitted
        // earlier.
        executor.execute(new DeleteCachedFilesTask(this, list));
    }
}
