package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.LanguagePicker;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.torvibex.dictionary.LaunchApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The manifest's application, for test classes that start the app more than once. Robolectric
 * keeps the app's singletons from one test to the next, as one process would never see: the media
 * watcher would unregister its receiver from an application that never registered it, and the
 * managers would tell the screens of the last test, whose dictionaries are closed, and the last
 * test's product would stay chosen. Robolectric's media player, unlike a device's, must be told
 * what a file holds before it plays it: here, whatever it is handed.
 */
public class FreshApp extends LaunchApplication {
    @Override
    public void onCreate() {
        forgetSingletons();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }

    /** The first name of forgetSingletons, which some tests call. */
    public static void forgetMediaWatcher() {
        forgetSingletons();
    }

    /** Call in an @After too, so that the next test class starts clean. */
    public static void forgetSingletons() {
        // A store query still running would keep the next test's words screen from asking again.
        VendingConnection.getInstance().stop();
        try {
            for (Class<?> type : new Class<?>[] {MediaMountWatcher.class, PurchaseManager.class, LicenseManager.class,
                    IvsManager.class, SerialTaskManager.class, DownloadManager.class, CategoryFilter.class, LanguagePicker.class}) {
                forget(type, "instance");
            }
            // The chosen product, as a new process reads it again from the (new) preferences.
            for (String name : new String[] {"currentProduct", "licenseType", "baseName"}) {
                forget(LaunchApplication.class, name);
            }
            forget(DictionarySwitcher.class, "currentProduct");
            forget(PendingAction.class, "pending");
            // FileProvider keeps the files folder of the first application that asked it.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map) roots.get(null)).clear();
            // The drawer keeps the first application's preferences for good: the last screen.
            NavDrawer.prefs.edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void forget(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
