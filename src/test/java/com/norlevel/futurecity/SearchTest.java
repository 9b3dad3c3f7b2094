/*
 * Drives SearchActivity's two category spinners, its search field and its button against the
 * server. openSearch waits for the main spinner to load. search enters text, taps the button, and
 * returns the ids of the places in the PlacesActivity intent that gets started. Searches with no
 * results or no network must toast and start nothing.
 */
package com.norlevel.futurecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlevel.futurecity.activity.PlacesActivity;
import com.norlevel.futurecity.activity.SearchActivity;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.Place;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends ServerTest {

    private SearchActivity activity;
    private Spinner main;
    private Spinner sub;

    @Before
    public void openSearch() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        main = activity.findViewById(R.id.sp_main_cat);
        sub = activity.findViewById(R.id.sp_sub_cat);
        // Four entries are expected: a placeholder with id -1 followed by three categories from
        // the server.
        waitFor(() -> main.getCount() == 4);
    }

    @Test
    public void searchesPlacesOfPickedCategory() {
        assertEquals(List.of(-1L, 1L, 2L, 3L), ids(main));
        // Picking a main category loads its subcategories, again led by the -1 placeholder.
        main.setSelection(1);
        waitFor(() -> sub.getCount() == 3);
        assertEquals(List.of(-1L, 11L, 12L), ids(sub));

        // With main category 1 picked and the sub placeholder left selected, "open" matches only
        // place 102.
        assertEquals(List.of(102L), search("open"));
    }

    @Test
    public void placeholderSearchesAllCategories() {
        // Leaving the main placeholder selected searches every category, which matches 102 and
        // 106.
        assertEquals(List.of(102L, 106L), search("open"));
    }

    @Test
    public void searchWithoutResultsToasts() {
        searchFor("nothing like this");
        waitFor(() -> "لا يوجد نتائج".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchOfflineToasts() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        searchFor("open");
        // There is no waitFor here, because the offline toast is expected to be shown
        // synchronously on the click.
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void searchFor(String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.bu_search).performClick();
    }

    private List<Long> search(String text) {
        searchFor(text);
        // peek leaves the intent in the queue, so the get below can still read it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), next.getComponent().getClassName());
        List<Long> ids = new ArrayList<>();
        // Results travel as a Place parcelable list under "places", and their ids are compared in
        // order.
        for (Place place : next.<Place>getParcelableArrayListExtra("places")) ids.add(place.getId());
        return ids;
    }

    private static List<Long> ids(Spinner spinner) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) ids.add(((Category) spinner.getItemAtPosition(i)).getId());
        return ids;
    }
}
