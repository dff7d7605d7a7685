/*
 * Gives the host tests shared helpers that drive Robolectric's main looper until asynchronous work
 * settles. waitFor is the core: nextStarted, startAsGuest and the tests' own conditions all poll
 * through it. get reaches into the application's Dagger object graph by reflection, so tests use
 * the same singletons as the app, while text and screenshot read and capture views.
 */
package com.symevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.symevia.model.PrefsManager;

import dagger.ObjectGraph;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the tests that run the app on its host: Robolectric with the ApartmentList application
 * from the manifest, talking to the server stand-in that ServerListener starts for the test run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    /**
     * Runs the main looper's tasks until the condition holds, giving network answers time. The
     * looper's clock moves on with each round, so delayed posts (ImageLoader's batched answers,
     * animations) run too.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline of 20 s, since network answers arrive on other threads and do not
        // follow the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                // fail throws AssertionError, an Error rather than an Exception, so it passes the
                // catch below unwrapped.
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                // Each round moves the looper's clock 20 ms and also sleeps 20 ms of real time, so
                // background threads can post their answers before the condition is checked again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition, or an interrupted sleep, becomes a test failure.
            throw new AssertionError(e);
        }
        // A last idle runs whatever became due once the condition held, so the caller sees the
        // settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, waiting for it if a network answer starts it. */
    public static Intent nextStarted(final Activity activity) {
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the assignment keeps the first
        // non-null one for the return.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Starts the test as a guest of the server's. PrefsManager keeps its preferences in a static
     * field, which outlives each test's app; without a user, the app's first saved-search sync is
     * refused and registers a guest.
     */
    public static void startAsGuest() {
        PrefsManager prefs = new PrefsManager();
        prefs.clearUser();
        // Only polls; it fails after 20 s if no sync sets a valid user.
        waitFor(() -> prefs.getUser().isValid());
    }

    /** One of the app's singletons, from the application's object graph. */
    public static <T> T get(Class<T> type) {
        try {
            // The field is private to ApartmentList, so it is read reflectively from the object
            // ApartmentListModule.getContext returns; a missing field surfaces as an
            // AssertionError.
            Field graph = ApartmentList.class.getDeclaredField("objectGraph");
            graph.setAccessible(true);
            return ((ObjectGraph) graph.get(ApartmentListModule.getContext())).get(type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View parent, int id) {
        // Throws ClassCastException if the view is no TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Draws the activity's window into target/NAME.png (under @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Max with 1 keeps both sides positive: a window not yet laid out has width or height 0,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
