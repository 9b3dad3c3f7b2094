/*
 * Drives MainActivity under Robolectric against the server held by ServerTest, covering the home
 * grid, the ad slider, offline caching, failed loads and navigation. home() builds the activity
 * and waits until the grid has rows and the pull spinner has stopped. grid() returns the list of
 * the last attached fragment that has a view, which is the top screen after navigation. setOnline
 * switches the shadow connectivity that NetworkManager reads.
 */
package com.norlevel.futurecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlevel.futurecity.activity.MainActivity;
import com.norlevel.futurecity.activity.PlacesActivity;
import com.norlevel.futurecity.activity.SearchActivity;
import com.norlevel.futurecity.fcm.FCMRegistrationService;
import com.norlevel.futurecity.fragment.SecondCategoryFragment;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.server.ApiServerStandIn;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class HomeTest extends ServerTest {

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid counts as loaded only when it has rows and the spinner is off, so later taps
        // act on a settled screen.
        waitFor(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing()
                && grid(main).getAdapter().getItemCount() > 0);
        return main;
    }

    private static RecyclerView grid(MainActivity main) {
        // A one-slot array lets the lambda assign a result. Each fragment with a view overwrites
        // it, so the last one added wins.
        RecyclerView[] grids = {null};
        main.getSupportFragmentManager().getFragments().forEach(f -> {
            if (f.getView() != null)
                grids[0] = f.getView().findViewById(R.id.recycler_view);
        });
        return grids[0];
    }

    private static String title(RecyclerView grid, int position) {
        return text(row(grid, position), R.id.tv_title);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a connected Wi-Fi network or none at all; NetworkManager reads null as offline
        // and this network as online.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void homeShowsCategoriesOfTheCityAndCyclesAds() {
        MainActivity main = home();
        assertEquals(FCMRegistrationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        RecyclerView grid = grid(main);
        // The server data gives three categories; rows 0 and 2 are checked by title.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Restaurants", title(grid, 0));
        assertEquals("Pharmacies", title(grid, 2));

        SliderView slider = main.findViewById(R.id.imageSlider);
        waitFor(() -> slider.getChildCount() == 1);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals("Grand Palace summer offer", text(slider, R.id.tv_auto_image_slider));
        // Advances the main looper clock by 4 seconds, which is enough for the slider's automatic
        // cycling to reach page 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, slider.getCurrentPagePosition());
        assertEquals("Blue Cup Cafe opening", text(slider, R.id.tv_auto_image_slider));
    }

    @Test
    public void offlineShowsTheCachedGridAndRefreshLoadsIt() throws Exception {
        // Offline from the start, the first activity gets no answer, so its grid stays empty and
        // the no-internet toast shows.
        setOnline(false);
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, grid(empty).getAdapter().getItemCount());
        assertEquals(empty.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        SwipeRefreshLayout refresh = empty.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps the listener private, so reflection reads mListener and calls
        // it just as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> grid(empty).getAdapter().getItemCount() == 3);

        // Offline again, a new activity still shows Hotels at row 1, so the grid loaded by the
        // refresh was kept and read back without the network.
        setOnline(false);
        MainActivity cached = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Hotels", title(grid(cached), 1));
    }

    @Test
    public void failedLoadToastsAndAnEmptyAdListHidesTheSlider() throws Exception {
        // With the server down the request fails, and the toast carries the connection error,
        // which names 127.0.0.1.
        server.shutdown();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));

        // Copies the server data with an empty ads array into a temp file and restarts the server
        // on the same port with that file.
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8"), JsonObject.class);
        data.add("ads", new JsonArray());
        File noAds = File.createTempFile("data", ".json");
        Files.write(noAds.toPath(), data.toString().getBytes("UTF-8"));
        server = ApiServerStandIn.start(port(), noAds);
        SliderView slider = home().findViewById(R.id.imageSlider);
        waitFor(() -> slider.getVisibility() == View.GONE);
    }

    @Test
    public void leavingHomeBeforeItLoadsIsSafe() {
        // Created and started but never resumed, then stopped and destroyed before the answer
        // arrives; the grid from the destroyed activity still fills to 3 rows without anything
        // throwing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        RecyclerView grid = grid(controller.get());
        controller.stop().destroy();
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void categoryTapOpensSubCategoriesOrPlaces() {
        MainActivity main = home();
        // Row 2 is a last child, so the tap starts PlacesActivity for category id 3.
        tap(grid(main), 2);
        Intent places = shadowOf(main).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), places.getComponent().getClassName());
        assertEquals(3, ((Category) places.getParcelableExtra("category")).getId());

        // Row 0 has children, so a tagged SecondCategoryFragment is added, and grid() then returns
        // its two sub categories.
        tap(grid(main), 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SecondCategoryFragment.class.getSimpleName()) != null
                && grid(main).getAdapter().getItemCount() == 2);
        RecyclerView subs = grid(main);
        assertEquals("Grills", title(subs, 0));
        tap(subs, 1);
        assertEquals(12, ((Category) shadowOf(main).getNextStartedActivity().getParcelableExtra("category")).getId());

        // Back pops the sub category screen, and idle lets the pop finish before the home grid of
        // 3 is checked.
        main.onBackPressed();
        idle();
        assertEquals(3, grid(main).getAdapter().getItemCount());
    }

    @Test
    public void drawerOpensSearchAndHomeDropsWhatLiesOnTop() {
        MainActivity main = home();
        RecyclerView drawer = main.findViewById(R.id.nav_recycler_view);
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(2, drawer.getAdapter().getItemCount());
        tap(drawer, 1);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is not a leaf, so the tap puts one entry on the back stack; drawer row 0 then pops
        // the stack back to 0.
        tap(grid(main), 1);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        tap(drawer, 0);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(3, grid(main).getAdapter().getItemCount());
    }
}
