// Stand-in for a Google App Indexing action (no Play services here): what the user does in the
// app, with its deep link.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public final String type;
    public final String name;
    public final Uri url;

    private Action(String type, String name, Uri url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public static Action newAction(String type, String name, Uri url) {
        return new Action(type, name, url);
    }
}
