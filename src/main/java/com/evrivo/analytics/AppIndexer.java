package com.evrivo.analytics;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

@SuppressWarnings("deprecation")
public final class AppIndexer {

    /**
     * Read once when the class loads, from the application metadata key deep_link_scheme; it is
     * the first path segment of every built URI.
     */
    public static final String deepLinkScheme;

    static {
        deepLinkScheme = CoreUtils.getAppMetaData(LaunchApplication.getInstance()).getString("deep_link_scheme");
    }

    /**
     * The action started by startAction and not yet ended; null when none is open.
     */
    private Action currentAction;

    private GoogleApiClient apiClient;

    public AppIndexer(Context appContext) {
        apiClient = new GoogleApiClient.Builder(appContext).addApi(AppIndex.API).build();
    }

    public final void connect() {
        apiClient.connect();
    }

    /**
     * Ends the current action, if any, and disconnects the client.
     */
    public final void disconnect() {
        if (currentAction != null) {
            try {
                endAction(currentAction);
                // Cleared only after a successful end; if endAction throws, the field keeps the
                // action, but the client is still disconnected below.
                currentAction = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        apiClient.disconnect();
    }

    private void endAction(Action action) {
        AppIndex.AppIndexApi.end(apiClient, action);
    }

    private static Uri buildActionUri(ActionType actionType, String dictionaryId, String object) {

        String builtUrl;
        switch (actionType) {
            case API: // fall to SHARE
            case SHARE:
                builtUrl = String.format("android-app://%s/%s/%s?%s=%s",
                        LaunchApplication.getInstance().getPackageName(),
                        deepLinkScheme,
                        "search",
                        "query", Uri.encode(object));
                break;
            case VIEW_DICTIONARY:
                builtUrl = String.format("android-app://%s/%s/%s?%s=%s",
                        LaunchApplication.getInstance().getPackageName(),
                        deepLinkScheme,
                        "wordlist",
                        "base", dictionaryId);
                break;
            case VIEW_ARTICLE: // fall to FAVOURITES
            case FAVOURITES:
            case FLASHCARD:
                builtUrl = String.format("android-app://%s/%s/%s?%s=%s&%s=%s",
                        LaunchApplication.getInstance().getPackageName(),
                        deepLinkScheme,
                        "open",
                        "base", dictionaryId,
                        "word", Uri.encode(object));
                break;
            // startAction and logAction catch this, so an unsupported type sends nothing.
            default:
                throw new IllegalStateException("Unsupported ActionType");
        }
        return Uri.parse(builtUrl);
    }

    /**
     * The started action is ended by the next startAction() or by disconnect().
     */
    public final void startAction(ActionType actionType, String dictionaryId, String object) {
        try {
            // The URI is built before the old action is ended, so an unsupported type leaves the
            // current action open.
            Uri action_uri = buildActionUri(actionType, dictionaryId, object);
            if (currentAction != null) {
                endAction(currentAction);
                currentAction = null;
            }
            currentAction = Action.newAction(actionType.type, object, action_uri);
            AppIndex.AppIndexApi.start(apiClient, currentAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts and immediately ends an action.
     */
    public final void logAction(ActionType actionType, String dictionaryId, String object) {
        try {
            Uri action_uri = buildActionUri(actionType, dictionaryId, object);
            // A local action is used, so any action held in currentAction stays open.
            Action action = Action.newAction(actionType.type, object, action_uri);
            AppIndex.AppIndexApi.start(apiClient, action);
            AppIndex.AppIndexApi.end(apiClient, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
