package com.norlevel.futurecity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.norlevel.futurecity.server.ApiServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Runs the server stand-in on the port of the app's base URL for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ApiServerStandIn.start(port());
    }

    /** The port of the app's base URL. */
    protected static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    @After
    public void stopServer() throws Exception {
        // Runs what a test left posted, such as ButterKnife's re-enabling of clicks.
        idle();
        server.shutdown();
    }

    /** The laid-out row at position of a list on screen. */
    protected static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at position and runs what the tap posted. */
    protected static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lets the main looper and the network run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
