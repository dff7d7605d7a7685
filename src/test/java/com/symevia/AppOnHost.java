/*
 * Runs the app on the host under Robolectric with native graphics. It builds the launcher activity
 * from a real launcher intent and then builds whichever activity that one started. It lets the
 * main looper run posted work, then prints the screen's name and the saved picture's path.
 */
package com.symevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.symevia.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (`mvn -B test -Dtest=AppOnHost`): launches the launcher activity as
 * the launcher does, through the ApartmentList application, follows it to the screen it reaches,
 * prints that screen's name and saves a picture of it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppOnHost extends HostTest {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.symevia", StartActivity.class.getName());
        // setup() takes the activity through create, start and resume, which is where it starts
        // its next activity.
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent next = nextStarted(start);
        // The class is loaded by name from the started intent, and that same intent is handed to
        // the new activity, as the system would do.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs work queued on the main thread, such as posted layout or data callbacks, so the
        // picture shows the settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Reached screen: " + screen.getClass().getSimpleName()
                + ", picture: " + screenshot(screen, "start").getAbsolutePath());
    }
}
