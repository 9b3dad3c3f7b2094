/*
 * Exercises PlacesActivity both as a list of places and as the host of the news detail fragment.
 * open builds a plain Activity, lets a start method launch from it, and keeps the captured
 * PlacesActivity in host. show then adds OneNewsFragment for a news id into the container, and
 * park waits until news 301 has loaded from the server. The tests cover list titles, place details
 * and back navigation, offline reuse of loaded news, removal while loading, sharing, and the two
 * ways of opening images.
 */
package com.norlevel.futurecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlevel.futurecity.activity.HomePagerActivity;
import com.norlevel.futurecity.activity.ImagesActivity;
import com.norlevel.futurecity.activity.PlacesActivity;
import com.norlevel.futurecity.fragment.ImageDialog;
import com.norlevel.futurecity.fragment.OneNewsFragment;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.Place;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

public class PlacesTest extends ServerTest {

    private static final String PARK = "New park opens in the centre";
    private static final String PARK_TEXT = "The city park opens on Friday with a playground and a fountain.";

    /**
     * This holds the PlacesActivity most recently built by open; every helper reads its fragment
     * manager and views from it.
     */
    private PlacesActivity host;

    @Test
    public void categoryListsItsPlacesAndTapShowsDetails() {
        open(c -> PlacesActivity.start(c, new Category(3, "Pharmacies", "")));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Category 3 is expected to hold two places, and they are filled in asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Al Noor Pharmacy", "Health Pharmacy"), titles(list));
        // Tapping the second row shows that place's details in the container; after back and an
        // idle, the container is empty again.
        tap(list, 1);
        assertEquals("Health Pharmacy", text(details(), R.id.tv_place_name));
        details().findViewById(R.id.ivBack).performClick();
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void givenPlacesShowWithoutRequest() {
        // Gson's lenient parsing accepts the unquoted keys and single quotes, giving two places
        // with only id and name set.
        ArrayList<Place> given = new Gson().fromJson("[{id:101,name:'Old Town Grill'},{id:103,name:'Blue Cup Cafe'}]",
                new TypeToken<ArrayList<Place>>() {}.getType());
        open(c -> PlacesActivity.start(c, given));
        // There is no waitFor here, because the places passed in the intent are expected to be
        // listed right after setup.
        assertEquals(List.of("Old Town Grill", "Blue Cup Cafe"), titles(host.findViewById(R.id.recycler_view)));
    }

    @Test
    public void newsIsLoadedAndCachedForOffline() {
        // Loading news 301 while online comes first, so that the later offline show can still find
        // its name.
        assertEquals(PARK_TEXT, text(park(), R.id.tv_place_details));
        // With no active network, the second show must still display the park's name and also
        // toast the no-internet message.
        shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        show(301);
        assertEquals(PARK, text(details(), R.id.tv_place_name));
        assertEquals(host.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeNewsArrivesIsSafe() {
        show(301);
        // The fragment is removed while its request and loading dialog are still open; the test
        // passes only if the dialog later stops showing without a crash.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareWaitsForTheNews() {
        // The network is off before the fragment opens, so the news is not expected to load and
        // share must start nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        show(301);
        details().findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void unknownNewsToastsServerMessage() {
        show(999);
        // For an unknown id the server answers with a message, which the fragment shows as a
        // toast.
        waitFor(() -> "News not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSendsNameDescriptionAndStoreLink() {
        park().findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and its text must hold the
        // name, the description and the store link.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(PARK) && text.contains(PARK_TEXT)
                && text.contains("https://play.google.com/store/apps/details?id=com.norlevel.futurecity"));
    }

    @Test
    public void allImagesOpensGridAndTapShowsImage() {
        View all = park().findViewById(R.id.tv_all_images);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        // started checks the launched class and builds it, so this grid is the ImagesActivity list
        // holding the news's two images.
        RecyclerView grid = started(host, ImagesActivity.class).findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stripImageOpensPagerAtIt() {
        // Tapping the second image of the inline strip starts HomePagerActivity over both images,
        // positioned at index 1.
        row(park().findViewById(R.id.detailsRcycleImage), 1).performClick();
        ViewPager pager = started(host, HomePagerActivity.class).findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Opens news 301, waits until its name is shown, and returns the fragment's root view.
     */
    private View park() {
        show(301);
        waitFor(() -> PARK.equals(text(details(), R.id.tv_place_name)));
        return details();
    }

    private void show(long id) {
        // The host starts with an empty list, as in givenPlacesShowWithoutRequest, so it has no
        // places of its own to show.
        open(c -> PlacesActivity.start(c, new ArrayList<>()));
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, OneNewsFragment.newInstance(id, null)).commitNow();
    }

    private void open(Consumer<Activity> start) {
        // A bare Activity acts as the caller, so the intent that PlacesActivity.start fires can be
        // captured from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        host = started(caller, PlacesActivity.class);
    }

    /**
     * Asserts that the last started intent targets type, then builds that activity from the intent
     * so it receives the same extras.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private View details() {
        return host.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static List<String> titles(RecyclerView list) {
        // Reads tv_title from each row in adapter order; row idles first so that each holder is
        // laid out.
        return IntStream.range(0, list.getAdapter().getItemCount())
                .mapToObj(i -> text(row(list, i), R.id.tv_title)).toList();
    }
}
