package com.selnevo.customer;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * Not a test (surefire's default includes do not match the name): the program the README's start command
 * runs. Starts the manifest's MAIN/LAUNCHER activity with the server stand-in answering, then the screen it
 * hands over to, and prints each screen's class and visible texts.
 */
public class LauncherScreen extends AppTest {
    @Test
    public void show() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        print(splash);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = next(splash);
        settle();
        print(next);
    }

    private static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName());
        for (String text : texts(activity)) System.out.println("  TEXT " + text);
    }
}
