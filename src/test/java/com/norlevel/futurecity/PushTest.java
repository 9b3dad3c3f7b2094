/*
 * Sends push data through MyFirebaseMessagingService and inspects the single notification it
 * posts. push clears earlier notifications and checks the title, text and target. It then passes
 * the content intent through a parcel and reads the FirebaseNotificationResponce it carries. Cases
 * cover both the list_news/list_institutes shape and the single news_id/institute_id shape, and
 * how the ids decide the type. register runs FCMRegistrationService to check that the token
 * reaches the server once, again on refresh, with token_sent in the default preferences recording
 * the send.
 */
package com.norlevel.futurecity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norlevel.futurecity.activity.MainActivity;
import com.norlevel.futurecity.fcm.FCMRegistrationService;
import com.norlevel.futurecity.fcm.FirebaseNotificationResponce;
import com.norlevel.futurecity.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class PushTest extends ServerTest {

    @Test
    public void pushOpensNewsInBothShapes() {
        // In the list shape, the first entry of each JSON array is used. A news id takes
        // precedence, so the institute id reads -1, and the id key supplies the notification id.
        FirebaseNotificationResponce list = push("id", "9", "list_news", "[42]", "list_institutes", "[7]");
        assertEquals(42, list.getNewsId());
        assertEquals(-1, list.getInstitutesId());
        assertEquals(9, list.getId());
        // Type 2 goes with a payload that carries a news id.
        assertEquals(2, list.getType());

        // The single shape takes its id from notification_id, and here too the news id wins over
        // institute_id.
        FirebaseNotificationResponce single = push("notification_id", "8", "news_id", "301", "institute_id", "5");
        assertEquals(301, single.getNewsId());
        assertEquals(-1, single.getInstitutesId());
        assertEquals(8, single.getId());
        assertEquals(2, single.getType());
    }

    @Test
    public void instituteOnlyPushHasTypeOne() {
        FirebaseNotificationResponce list = push("id", "9", "list_news", "[]", "list_institutes", "[7]");
        assertEquals(-1, list.getNewsId());
        assertEquals(7, list.getInstitutesId());
        // An empty news array leaves the news id at -1 and keeps the institute id, which gives
        // type 1.
        assertEquals(1, list.getType());

        FirebaseNotificationResponce single = push("notification_id", "8", "institute_id", "5");
        assertEquals(-1, single.getNewsId());
        assertEquals(5, single.getInstitutesId());
        assertEquals(1, single.getType());
    }

    @Test
    public void pushWithoutIdsOrWithSeveralStillNotifies() {
        // With neither key, both ids stay -1, yet push still finds exactly one posted
        // notification.
        FirebaseNotificationResponce none = push("notification_id", "8");
        assertEquals(-1, none.getNewsId());
        assertEquals(-1, none.getInstitutesId());

        // When several ids are sent, only the first one (42 or 7) is kept.
        assertEquals(42, push("id", "9", "list_news", "[42,43]").getNewsId());
        assertEquals(7, push("id", "9", "list_institutes", "[7,8]").getInstitutesId());
    }

    @Test
    public void registrationSendsTokenOnceUnlessRefreshed() {
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The first registration sends the token and then sets token_sent, so polling that flag
        // waits for the network call.
        register(new Intent());
        waitFor(() -> prefs.getBoolean("token_sent", false));
        // The server has received the current instance token exactly once.
        assertEquals(Arrays.asList(token), server.tokens());
        assertEquals(1, subscribedLogs("msg_subscribed)"));

        // A second run without refreshed finds token_sent already set and sends nothing; after
        // idling, the log count is still 1.
        register(new Intent());
        idle();
        assertEquals(1, subscribedLogs("msg_subscribed)"));

        // refreshed forces another send despite token_sent, so the server ends up holding the same
        // token twice.
        register(new Intent().putExtra("refreshed", true));
        waitFor(() -> server.tokens().size() == 2 && prefs.getBoolean("token_sent", false));
        assertEquals(Arrays.asList(token, token), server.tokens());
    }

    @Test
    public void newTokenSubscribesToTopic() {
        // onNewToken is called directly on a created service, and idle runs anything it posted
        // before the log is counted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("t2");
        idle();
        assertEquals(1, subscribedLogs("m sg_subscribed)"));
    }

    /** Delivers a push as the platform does and returns the payload its notification opens. */
    private static FirebaseNotificationResponce push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Park").putExtra("body", "Opens Friday");
        // Arguments alternate key and value, and each pair is added as a string extra.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clearing earlier notifications lets the size check below count only this push.
        manager.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Park", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Opens Friday", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The content intent must start an activity; getSavedIntent exposes the intent it wraps.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // A tap fires the one-shot intent, which ends it.
        notification.contentIntent.cancel();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The system parcels the intent on its way to MainActivity.
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Unparcelling the extras needs a class loader that can find FirebaseNotificationResponce;
        // without one, getParcelableExtra cannot rebuild the payload.
        delivered.setExtrasClassLoader(FirebaseNotificationResponce.class.getClassLoader());
        return delivered.getParcelableExtra("notification_response");
    }

    private static void register(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FCMRegistrationService.class).putExtras(extras);
        // handleIntent runs the service's onHandleIntent synchronously on the test thread.
        Robolectric.buildIntentService(FCMRegistrationService.class, intent).create().handleIntent();
    }

    private static long subscribedLogs(String message) {
        // Counts log entries under that tag whose message exactly equals the given text.
        return ShadowLog.getLogsForTag("aaaaa").stream().filter(log -> log.msg.equals(message)).count();
    }
}
