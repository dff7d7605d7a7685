package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.symevia.activity.MyFavoritesActivity;
import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.DataManager;

import dagger.ObjectGraph;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** My List and the favourites' sync with the server (issue 7, jobs 1 and 2). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListTest extends HostTest {

    /** One of the app's singletons, from the application's object graph. */
    static <T> T get(Class<T> type) {
        try {
            Field graph = ApartmentList.class.getDeclaredField("objectGraph");
            graph.setAccessible(true);
            return ((ObjectGraph) graph.get(ApartmentListModule.getContext())).get(type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts as a new guest, as a fresh install does: the first saved-search sync, sent without a
     * user token, is refused (401, code 10060) and registers a guest. Local favourites and the
     * prefs (static in the app, so kept from earlier tests) are reset first.
     */
    static PrefsManager guest() {
        final PrefsManager prefs = new PrefsManager();
        prefs.clearUser();
        prefs.enableLoginBanner();
        get(DataManager.class).clearFavorites();
        get(SavedSearchSyncManager.class);
        waitFor(() -> !prefs.getUser().getAuthToken().isEmpty());
        return prefs;
    }

    @Test
    public void myList() throws Exception {
        PrefsManager prefs = guest();
        ActivityController<MyFavoritesActivity> controller =
                Robolectric.buildActivity(MyFavoritesActivity.class).setup();
        MyFavoritesActivity activity = controller.get();
        final View spinner = activity.findViewById(R.id.list_spinner);
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_image).getVisibility());
        screenshot(activity, "mylist-empty");
    }
}
