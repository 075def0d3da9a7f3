/*
 * Bridges an article page's JavaScript to the app. String values persist in a private
 * shared-preferences file, so they survive page loads. Page-state JSON is parsed on the calling
 * thread and delivered to the listener on the main thread. Log messages go to the Android log
 * under the tag "shdd".
 */
package com.evrivo.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object that an article's scripts reach as window._shdd_js_engine: they keep small values
 * between pages, report the page's state to the view that shows it, and log.
 */
public class ShddJSEngine {
    /**
     * The name under which the object is registered, so scripts reach it as
     * window._shdd_js_engine.
     */
    public static final String NAME = "_shdd_js_engine";

    private final SharedPreferences store;
    private final TranslationListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShddJSEngine(Context context) {
        // Without a listener, page-state reports are dropped.
        this(context, null);
    }

    public ShddJSEngine(Context context, TranslationListener listener) {
        this.store = context.getSharedPreferences("shdd_js_engine", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    @JavascriptInterface
    public String getValue(String key) {
        // Returns null for a key that was never set.
        return store.getString(key, null);
    }

    @JavascriptInterface
    public void setValue(String key, String value) {
        // apply() writes to disk in the background, but a following getValue already sees the new
        // value.
        store.edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public void pageState(final String json) {
        if (listener == null) {
            // The JSON is not even parsed when nobody listens.
            return;
        }
        try {
            // Parsing before posting means malformed JSON is only logged and never reaches the
            // listener. JavaScript-interface calls arrive off the main thread, hence the post.
            final JSONObject state = new JSONObject(json);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPageState(state);
                }
            });
        } catch (JSONException e) {
            Log.w("shdd", "bad page state: " + json);
        }
    }

    @JavascriptInterface
    public void log(String message) {
        Log.i("shdd", message);
    }
}
