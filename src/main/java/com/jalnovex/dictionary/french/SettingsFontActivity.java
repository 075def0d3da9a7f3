/*
 * Hosts SettingsFontFragment and announces font size changes through the ContentResolver under the
 * app's /font Uri. The list text size and the article size each notify their own child Uri.
 */
package com.jalnovex.dictionary.french;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The screen of the list text and article font sizes. Their observers hear each change.
 */
public class SettingsFontActivity extends ChildDrawerActivity {
    /**
     * Read at class load, so LaunchApplication's instance must exist first.
     */
    private static final Uri FONT_URI = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/font");

    public static void registerObserver(ContentObserver observer) {
        // Registration includes descendants, so one observer hears both /font/list and
        // /font/article. It can tell them apart only by the Uri passed to onChange.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(FONT_URI, true, observer);
    }

    static void notifyListTextChanged() {
        LaunchApplication.getInstance().getContentResolver().notifyChange(Uri.withAppendedPath(FONT_URI, "list"), null);
    }

    static void notifyArticleFontChanged() {
        LaunchApplication.getInstance().getContentResolver().notifyChange(Uri.withAppendedPath(FONT_URI, "article"), null);
    }

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new SettingsFontFragment());
    }
}
