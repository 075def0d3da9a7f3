package com.evrivo.branding;

import android.content.Context;

import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * One import of the favourite topics XML into a dictionary: begin is called before parsing, then
 * exactly one finish. A successful finish marks the favourites as initialized, which is what
 * isFavouritesInitialized reads.
 */
public class XmlSource {
    private final Context context;
    private final Dictionary dictionary;
    private final List topics = new ArrayList();
    private boolean running;

    public XmlSource(Context context, Dictionary dictionary) {
        this.context = context;
        this.dictionary = dictionary;
    }

    public void begin() {
        running = true;
        topics.clear();
    }

    public Context getContext() {
        return context;
    }

    public Dictionary getDictionary() {
        return dictionary;
    }

    public void addTopic(String topic) {
        topics.add(topic);
    }

    public List getTopics() {
        return topics;
    }

    public void finish(boolean success) {
        running = false;
        if (success) {
            context.getSharedPreferences("INIT_FAVS_PREFS", 0).edit().putBoolean("ALREADY_INITIALIZED", true).commit();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
