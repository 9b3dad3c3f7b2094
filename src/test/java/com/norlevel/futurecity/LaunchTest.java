/*
 * Drives the launch path under Robolectric against the server that ServerTest starts for each
 * test. SplashActivity is built with a launch intent, the main looper is advanced by simulated
 * time, and the activity it starts is read from its shadow and then built itself. afterSplash
 * wraps that splash-then-read step, so the notification tests vary only the extras that
 * notification builds.
 */
package com.norlevel.futurecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.activity.MainActivity;
import com.norlevel.futurecity.activity.SplashActivity;
import com.norlevel.futurecity.fcm.FirebaseNotificationResponce;
import com.norlevel.futurecity.fragment.MainCategoryFragment;
import com.norlevel.futurecity.fragment.OneNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LaunchTest extends ServerTest {

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1900 ms and then 100 ms pins the splash delay: nothing has started just before
        // two seconds, and MainActivity has started at two seconds.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The grid fills from a network response, so the count is polled rather than read once;
        // three categories are expected.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("الرئيسية", ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void notificationLaunchOpensItsNews() {
        Intent next = afterSplash(notification("news_id", "301"));
        assertEquals(301, ((FirebaseNotificationResponce) next.getParcelableExtra("notification_response")).getNewsId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = main.findViewById(R.id.tv_place_name);
        // The title shown for news 301 arrives from the server, so the view is polled until it
        // matches.
        waitFor(() -> name != null && name.getText().toString().equals("New park opens in the centre"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OneNewsFragment);
    }

    @Test
    public void instituteOrHistoryLaunchShowsNoNews() {
        Intent next = afterSplash(notification("institute_id", "5"));
        FirebaseNotificationResponce response = next.getParcelableExtra("notification_response");
        assertEquals(5, response.getInstitutesId());
        // Type 1 goes with an institute-only payload, and the container keeps MainCategoryFragment
        // instead of opening a news page.
        assertEquals(1, response.getType());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainCategoryFragment);

        // These are the same news extras, but flagged as launched from history, so the splash
        // forwards no notification_response extra.
        Intent history = notification("news_id", "301").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        assertFalse(afterSplash(history).hasExtra("notification_response"));
    }

    @Test
    public void flutterMainActivityOpens() throws Exception {
        // A second MainActivity lives in the root package; getActivityInfo throws if the manifest
        // does not declare it.
        ComponentName flutter = new ComponentName(RuntimeEnvironment.getApplication(), com.norlevel.futurecity.MainActivity.class);
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(flutter, 0);
        assertNotNull(Robolectric.buildActivity(com.norlevel.futurecity.MainActivity.class).setup().get());
    }

    private static Intent notification(String key, String id) {
        return new Intent(Intent.ACTION_MAIN).putExtra("title", "Park").putExtra("body", "Opens Friday")
                .putExtra(key, id).putExtra("image", "").putExtra("notification_id", "8");
    }

    private static Intent afterSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds is exactly the splash delay, so the next activity is already recorded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }
}
