/*
 * Runs the app outside a device: the outer test first checks that the application class named in
 * the manifest and the word list activity can be loaded. If either is absent it prints a note and
 * ends quietly; otherwise it runs the nested Robolectric test through plain JUnit and rethrows its
 * first failure. That nested test finds the launcher activity and uses follow to reach each
 * activity the app starts on its own. It passes the catalog and demo screens as a user would, and
 * print walks the resulting view trees to the console.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the activity that the manifest marks MAIN/LAUNCHER, with the manifest's application,
 * and prints the texts that its window shows. Run it with the README's start command; surefire's
 * default run leaves it out (its name is not a test's).
 */
public class StartApp {
    @Test
    public void start() throws Exception {
        // The path is relative, so the run must start from the project root or this read throws.
        String manifest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/AndroidManifest.xml")));
        // Takes the android:name of the application element; when no such attribute is found, an
        // empty name is tried in its place and ends the run at the load check below.
        java.util.regex.Matcher application = java.util.regex.Pattern.compile("<application android:name=\"([\\w.]+)\"").matcher(manifest);
        // Each name must load; the first that does not prints the note and returns, so the test
        // passes without opening any screen.
        for (String name : new String[] {application.find() ? application.group(1) : "", "com.torvibex.dictionary.WordsActivity"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is still left out of the build (README, \"Left out of the build\")");
                return;
            }
        }
        // The outer class has no Robolectric runner, so the class check runs before any
        // Robolectric setup; only the nested class gets the simulated Android environment.
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(Run.class);
        // Only the first failure is rethrown, with its stack trace as the message; later failures
        // are not reported.
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            throw new AssertionError(failure.getTrace());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            android.content.Context context = RuntimeEnvironment.getApplication();
            // The package manager resolves the MAIN/LAUNCHER activity; if the manifest declares
            // none, the intent is null and the next line throws.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launcher: " + launcher.getName() + ", application: " + context.getClass().getName());
            // setup() creates, starts and resumes the activity; follow then reaches whatever it
            // starts in turn, such as a catalog screen.
            Activity activity = follow(Robolectric.buildActivity(launcher, intent).setup().get());
            // With no dictionary chosen yet, the app shows its catalog: as a user would, this opens
            // the first product there and its demo.
            android.widget.ListView catalog = (android.widget.ListView) activity.findViewById(R.id.catalog_list);
            // The catalog list exists only on the screen shown when no dictionary is chosen;
            // otherwise the app is already on its word list and these steps are skipped.
            if (catalog != null) {
                print(activity.getWindow().getDecorView().getRootView());
                // Child view 0 is passed as the row for position 0, with id 0.
                catalog.performItemClick(catalog.getChildAt(0), 0, 0);
                activity = follow(activity);
                activity.findViewById(R.id.demo).performClick();
                activity = follow(activity);
            }
            print(activity.getWindow().getDecorView().getRootView());
            android.widget.ListView words = (android.widget.ListView) activity.findViewById(R.id.list);
            if (words != null && words.getAdapter() != null) {
                // At most ten rows are printed; getView with a null convertView inflates a fresh
                // row each time, so rows need not be on screen.
                for (int i = 0; i < Math.min(10, words.getAdapter().getCount()); i++) {
                    print(words.getAdapter().getView(i, null, words));
                }
            }
        }
    }

    /** Starts, as Android would, the activities that the app starts on its way; returns the last. */
    public static Activity follow(Activity activity) throws Exception {
        // Idling first runs work the activity posted to the main looper, which is where it may
        // start the next activity.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Each started intent is built and set up in turn until the newest activity starts nothing
        // more; earlier activities are left as they are, not finished.
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Depth-first: an invisible or gone view is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, buttons included, prints its text; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
