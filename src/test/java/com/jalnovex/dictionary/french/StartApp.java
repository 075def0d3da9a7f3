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
        String manifest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/AndroidManifest.xml")));
        java.util.regex.Matcher application = java.util.regex.Pattern.compile("<application android:name=\"([\\w.]+)\"").matcher(manifest);
        for (String name : new String[] {application.find() ? application.group(1) : "", "com.torvibex.dictionary.WordsActivity"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is still left out of the build (README, \"Left out of the build\")");
                return;
            }
        }
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(Run.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            throw new AssertionError(failure.getTrace());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launcher: " + launcher.getName() + ", application: " + context.getClass().getName());
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            print(activity.getWindow().getDecorView().getRootView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
