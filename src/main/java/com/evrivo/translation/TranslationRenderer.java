package com.evrivo.translation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.EngineCallback;
import com.jalnovex.dictionary.french.SettingsActivity;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Shows articles in a WebView: has the engine translate an item into a page (Translation), loads
 * it, opens the articles that its links point at, and walks back and forward through the articles
 * seen. Subclasses and the listener follow each step (TranslationListener).
 */
public class TranslationRenderer implements TranslationListener {
    /** onMessage: a control of the page was pressed; the query is its name. */
    public static final int MESSAGE_CONTROL = 1;
    /** onMessage: the page could not be loaded; the query is the failing URL. */
    public static final int MESSAGE_ERROR = 2;

    protected final Activity activity;
    protected final InputController controller;
    protected WebView webView;
    private final LinkedList<WordItem> backStack = new LinkedList<WordItem>();
    private final LinkedList<WordItem> forwardStack = new LinkedList<WordItem>();
    private WordItem currentItem;
    private Translation article;
    private TranslationListener listener;
    private PageLoadCallback pageLoadCallback;

    public TranslationRenderer(Activity activity, InputController controller, WebView webView) {
        this.activity = activity;
        this.controller = controller;
        this.webView = webView;
    }

    /**
     * Takes away what an earlier renderer left on the view: its page, clients and script bridge.
     */
    public static void resetWebView(WebView view) {
        view.stopLoading();
        view.setWebViewClient(new WebViewClient());
        view.removeJavascriptInterface(ShddJSEngine.NAME);
        view.clearHistory();
    }

    public static void configureWebView(Context context, WebView view) {
        WebViewSetup.configure(context, view);
        WebViewSetup.applyDefaults(view);
    }

    /**
     * Readies the view: settings, the client that handles links and page loads, the script bridge.
     */
    public void init() {
        WebView view = getWebView();
        if (view != null) {
            configureWebView(activity, view);
            view.setWebViewClient(new ArticleClient());
            view.addJavascriptInterface(new ShddJSEngine(activity, this), ShddJSEngine.NAME);
        }
    }

    public void prepare() {
        init();
    }

    public void render(WordItem item) {
        show(item);
    }

    protected WebView getWebView() {
        return webView;
    }

    public void setListener(TranslationListener listener) {
        this.listener = listener;
    }

    public void setPageLoadCallback(PageLoadCallback callback) {
        this.pageLoadCallback = callback;
    }

    /**
     * Whether translated pages are loaded into the view; false leaves the page to the listener.
     */
    public boolean shouldLoadPage() {
        return true;
    }

    /**
     * Shows the item's article; the article shown before goes onto the back history. Null clears
     * the view.
     */
    public void show(WordItem item) {
        if (item == null) {
            clear();
            return;
        }
        if (currentItem != null && currentItem != item) {
            backStack.push(currentItem);
            forwardStack.clear();
        }
        load(item);
    }

    public WordItem getCurrentItem() {
        return currentItem;
    }

    public Translation getArticle() {
        return article;
    }

    public boolean canGoBack() {
        return !backStack.isEmpty();
    }

    public boolean canGoForward() {
        return !forwardStack.isEmpty();
    }

    public void goBack() {
        if (canGoBack()) {
            forwardStack.push(currentItem);
            load(backStack.pop());
        }
    }

    public void goForward() {
        if (canGoForward()) {
            backStack.push(currentItem);
            load(forwardStack.pop());
        }
    }

    public void reload() {
        if (currentItem != null) {
            load(currentItem);
        }
    }

    public void stop() {
        WebView view = getWebView();
        if (view != null) {
            view.stopLoading();
        }
    }

    /**
     * Stops and lets go of the view: no more pages, links or scripts reach this renderer.
     */
    public void destroy() {
        stop();
        listener = null;
        pageLoadCallback = null;
        WebView view = getWebView();
        if (view != null) {
            view.setWebViewClient(new WebViewClient());
            view.removeJavascriptInterface(ShddJSEngine.NAME);
        }
    }

    /**
     * Empties the view and forgets the articles seen.
     */
    public void clear() {
        currentItem = null;
        article = null;
        backStack.clear();
        forwardStack.clear();
        WebView view = getWebView();
        if (view != null) {
            view.loadDataWithBaseURL("shdd:/clear", "", "text/html", "utf-8", null);
        }
        onClear();
        onStateChanged();
    }

    public void onShow() {
        WebView view = getWebView();
        if (view != null) {
            view.onResume();
        }
    }

    public void onHide() {
        WebView view = getWebView();
        if (view != null) {
            view.onPause();
        }
    }

    /**
     * Translates the item and hands the page on: onTranslation gets it with an observer that loads
     * it, so a subclass or listener may change or hold it first.
     */
    protected void load(WordItem item) {
        WordItem previous = currentItem;
        currentItem = item;
        onStarted();
        onQuery(item.getWord(), new QueryObserver());
        Translation translation = translate(item);
        if (previous != null && item.getState() != null && item.getState().isLinked()) {
            translation.setLinkedArticles(new LinkedArticles(previous, item, previous.getCategory()));
        }
        article = translation;
        onTranslation(item, translation.getHtml(), item.getWord(), new PageObserver(item));
        onStateChanged();
    }

    /**
     * The current article or the history changed (e.g. for the menu's back and forward).
     */
    public void onStateChanged() {
    }

    /**
     * Has the engine translate the item's article into a new page. The engine takes the entry's
     * global index in its list, which differs from its index inside a folder.
     */
    protected Translation translate(WordItem item) {
        Dictionary dictionary = controller.getDictionaryFor(item);
        Translation translation = new Translation(activity, dictionary);
        translation.setWordItem(item);
        translation.setAppend(false);
        synchronized (dictionary.getEngine()) {
            dictionary.selectListIndex(controller.getListIndexFor(item));
            dictionary.getEngine().setCallback(translation);
            try {
                dictionary.translateWordAt(item.getRealGlobalIndex() != -1 ? item.getRealGlobalIndex() : item.getIndex());
            } finally {
                dictionary.getEngine().setCallback((EngineCallback) null);
            }
        }
        return translation;
    }

    /**
     * Runs script in the page.
     */
    protected void runScript(String script) {
        WebView view = getWebView();
        if (view != null) {
            view.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    /**
     * Hands an action (a JSON object) to the page's scripts.
     */
    public void sendAction(String json) {
        runScript("shddAction(" + json + ")");
    }

    /**
     * Opens or closes the page's hideable blocks by a JSON array of booleans, one per block.
     */
    public void applyBlocks(String jsonArray) {
        runScript("shddApplyBlocks(" + jsonArray + ")");
    }

    /**
     * Puts the hiding in force: the page's hideable blocks close.
     */
    public void expandHideBlocks() {
        runScript("shddSetAll(false)");
    }

    /**
     * Lifts the hiding: the page's hideable blocks open.
     */
    public void collapseHideBlocks() {
        runScript("shddSetAll(true)");
    }

    public TranslationRenderer getNavigator() {
        return this;
    }

    /**
     * Goes where a link points: the host of the session decides (it opens the article or the
     * folder); without a host an article is opened here.
     */
    public void navigate(TranslationEvent event) {
        if (controller.getHost() != null) {
            controller.getHost().onNavigate(event);
        } else if (event.type == TranslationEventType.ARTICLE) {
            Dictionary dictionary = controller.getDictionary();
            show(dictionary.getWordItemByGlobalIndex(event.listId, event.position, true));
        }
    }

    /**
     * Follows a URL as a link of the page would.
     */
    public boolean openUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("sound".equals(scheme)) {
            try {
                controller.playSound(Integer.parseInt(uri.getPathSegments().get(0)), Integer.parseInt(uri.getQueryParameter("id")));
            } catch (RuntimeException e) {
                return true;
            }
        } else if ("extsnd".equals(scheme)) {
            int source;
            try {
                source = Integer.parseInt(uri.getPathSegments().get(0));
            } catch (RuntimeException e) {
                source = 0;
            }
            ExternalSoundPlayer.play(activity, controller, uri, source, uri.getQueryParameter("extDixtId"));
        } else if ("dict".equals(scheme)) {
            // dict:/LIST#ANCHOR scrolls the page to the anchor.
            String anchor = uri.getFragment();
            if (anchor != null) {
                runScript("(function(){var e=document.getElementById('" + anchor.replace("'", "\\'")
                        + "')||document.getElementsByName('" + anchor.replace("'", "\\'") + "')[0];if(e){e.scrollIntoView();}})()");
            }
        } else if ("shdd".equals(scheme) && "control".equals(uri.getHost())) {
            onMessage(MESSAGE_CONTROL, uri.getQueryParameter("name"));
        } else if ("http".equals(scheme) || "https".equals(scheme) || "mailto".equals(scheme)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                return true;
            }
        } else {
            TranslationEvent event = TranslationEvent.fromUri(uri);
            if (event == null) {
                return false;
            }
            navigate(event);
        }
        return true;
    }

    // ---- TranslationListener: each step goes on to the listener ----

    @Override
    public void onStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public void onClear() {
        if (listener != null) {
            listener.onClear();
        }
    }

    @Override
    public void onMessage(int msgId, String query) {
        if (listener != null) {
            listener.onMessage(msgId, query);
        }
    }

    @Override
    public void onQuery(String query, TranslationObserver observer) {
        if (listener != null) {
            listener.onQuery(query, observer);
        }
    }

    @Override
    public void onPageState(JSONObject pageState) {
        if (listener != null) {
            listener.onPageState(pageState);
        }
    }

    @Override
    public void onWordLoaded(WordItem item) {
        if (listener != null) {
            listener.onWordLoaded(item);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * The page of an article is ready: the listener may change it; the observer then shows it.
     */
    @Override
    public void onTranslation(WordItem item, String text, String trText, TranslationObserver observer) {
        if (listener != null) {
            listener.onTranslation(item, text, trText, observer);
        } else {
            observer.onResult(text);
        }
    }

    /**
     * Loads a page into the view unless the page is no longer current or pages are not loaded.
     */
    private final class PageObserver implements TranslationObserver {
        private final WordItem item;

        PageObserver(WordItem item) {
            this.item = item;
        }

        @Override
        public void onResult(String html) {
            WebView view = getWebView();
            if (item != currentItem || view == null) {
                return;
            }
            if (shouldLoadPage()) {
                view.loadDataWithBaseURL("shdd:/translation", html, "text/html", "utf-8", null);
            } else {
                onWordLoaded(item);
                onFinished();
            }
        }
    }

    /**
     * Marks the text that was looked for wherever it occurs in the page, while "Highlight the
     * search word" is on.
     */
    private final class QueryObserver implements TranslationObserver {
        @Override
        public void onResult(String query) {
            WebView view = getWebView();
            if (view != null && query != null && query.length() > 0 && SettingsActivity.isHighlightEnabled()) {
                view.findAllAsync(query);
            }
        }
    }

    private final class ArticleClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageLoadCallback != null) {
                pageLoadCallback.onStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageLoadCallback != null) {
                pageLoadCallback.onPageFinished();
            }
            if (currentItem != null && url != null && url.startsWith("shdd:/translation")) {
                onWordLoaded(currentItem);
                onFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (pageLoadCallback != null) {
                pageLoadCallback.onPageError();
            }
            onMessage(MESSAGE_ERROR, failingUrl);
        }
    }
}
