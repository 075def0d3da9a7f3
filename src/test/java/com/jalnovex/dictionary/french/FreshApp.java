package com.jalnovex.dictionary.french;

import com.torvibex.dictionary.LaunchApplication;

/**
 * The manifest's application, for test classes that start the app more than once: Robolectric
 * keeps the app's singletons from one test to the next, and the media watcher would unregister its
 * receiver from the new application, which never registered it.
 */
public class FreshApp extends LaunchApplication {
    @Override
    public void onCreate() {
        forgetMediaWatcher();
        super.onCreate();
    }

    /** Call in an @After too, so that the next test class starts clean. */
    public static void forgetMediaWatcher() {
        try {
            java.lang.reflect.Field instance = MediaMountWatcher.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
