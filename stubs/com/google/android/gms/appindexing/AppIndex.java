// Stand-in for Google App Indexing (no Play services here): started actions are kept while they
// run, inside the app; nothing is indexed anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final IndexApi AppIndexApi = new IndexApi();

    private AppIndex() {
    }

    public static final class IndexApi {
        private final Set<Action> running = new HashSet<Action>();

        public synchronized void start(GoogleApiClient client, Action action) {
            running.add(action);
        }

        public synchronized void end(GoogleApiClient client, Action action) {
            running.remove(action);
        }
    }
}
