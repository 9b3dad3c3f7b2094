/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a system notification that opens
 * MainActivity. onMessageReceived reads string fields from the data payload and picks one linked
 * news or institute id, from either a list form or a single-id form. It packs the result into a
 * FirebaseNotificationResponce and passes it to sendNotification together with a picture
 * downloaded from the message's image URL. onNewToken only re-subscribes to the "future" topic and
 * logs the token. The image download blocks the thread that delivered the message until it
 * finishes or fails.
 */
package com.norlevel.futurecity.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Every new token re-subscribes the device to the topic. The outcome is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic("future")
                .addOnCompleteListener(task -> {
                    String msg = "m sg_subscribed)";
                    if (!task.isSuccessful()) {
                        msg = "msg_subscribe_failed";
                    }
                    Log.d("aaaaa", msg);

                });
        Log.e("NEW_TOKEN", s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Fall back to the intent extras when the message carries no data payload
        Map<String, String> map = remoteMessage.getData();
        if (map == null || map.size() == 0) {
            for (String str : remoteMessage.toIntent().getExtras().keySet()) {
                map.put(str, remoteMessage.toIntent().getExtras().getString(str));
            }
        }
        String notificationId = map.get("notification_id");
        String newsId = map.get("news_id");
        String institutesId = map.get("institute_id");
        String title = map.get("title");
        String body = map.get("body");
        String image = map.get("image");
        String id = map.get("id");
        String newsList = map.get("list_news");
        String institutesList = map.get("list_institutes");


        // Defaults used when a field is missing: message id 0, and news and institute ids -1,
        // which FirebaseNotificationResponce.getType reads as no linked news.
        long notificationIdLong = 0;
        long idLong = 0;
        int newsIdInt = -1;
        int institutesIdInt = -1;
        // Either list key selects the list form, whose message id comes from "id". The single-id
        // form reads "notification_id" instead.
        if (newsList != null || institutesList != null) {
            if (id != null)
                try {
                    // A non-numeric id is ignored and leaves 0.
                    idLong = Long.parseLong(id);
                } catch (Exception ignore) {
                }
            // A missing list counts as empty. Stripping the brackets turns "[42]" into "42" and
            // then 42. Of "[1,2]" only the first id, 1, is used.
            newsList = newsList == null ? "" : newsList.replace("[", "").replace("]", "");
            institutesList = institutesList == null ? "" : institutesList.replace("[", "").replace("]", "");
            // Unlike the id above, a non-numeric first entry makes parseInt throw
            // NumberFormatException here, and nothing in this method catches it.
            if (newsList.length() > 0) newsIdInt = Integer.parseInt(newsList.split(",")[0].trim());
            else if (institutesList.length() > 0)
                institutesIdInt = Integer.parseInt(institutesList.split(",")[0].trim());

            sendNotification(new FirebaseNotificationResponce(body, title, idLong, image, newsIdInt, institutesIdInt), getBitmapfromUrl(image));
        } else {
            if (notificationId != null)
                try {
                    notificationIdLong = Long.parseLong(notificationId);
                } catch (Exception ignore) {
                }
            // news_id takes precedence. institute_id is read only when news_id is absent. With
            // neither, both stay -1.
            if (newsId != null) newsIdInt = Integer.parseInt(newsId);
            else if (institutesId != null && institutesId.length() > 0)
                institutesIdInt = Integer.parseInt(institutesId);

            sendNotification(new FirebaseNotificationResponce(body, title, notificationIdLong, image, newsIdInt, institutesIdInt), getBitmapfromUrl(image));
        }
    }

    /**
     * Create and show a notification for the received FCM message.
     *
     * @param notificationResponce data of the received message.
     * @param imageBitmap          optional picture shown in the expanded notification.
     */

    private void sendNotification(FirebaseNotificationResponce notificationResponce, Bitmap imageBitmap) {
        // Day, hour, minute and second as digits: the 5th at 14:03:27 gives "05140327", which
        // parses to 5140327. The largest value, 31235959, fits in an int. It serves as both
        // request code and notification id, so messages in different seconds get separate
        // notifications and PendingIntents, while two messages in the same second share them and
        // the later one replaces the earlier.
        int uniqueIDFromTiming = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));
        Intent intent = new Intent(this, MainActivity.class);
        // The Parcelable carries the message to MainActivity under this key.
        intent.putExtra("notification_response", notificationResponce);

        // If MainActivity is already in the task, the activities above it are finished rather than
        // a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqueIDFromTiming /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(notificationResponce.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationResponce.getBody()))
                .setContentText(notificationResponce.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // Above API 23 the mipmap icon is used. At 23 and below a drawable icon tinted light blue
        // is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification_foreground);

        } else {
            notificationBuilder.setSmallIcon(R.drawable.splash_logo);
            notificationBuilder.setColor(getResources().getColor(R.color.light_blue));
        }
        // A picture replaces the BigTextStyle set above, because the builder keeps only the last
        // style.
        if (imageBitmap != null)
            notificationBuilder.setStyle(
                    new NotificationCompat.BigPictureStyle()
                            .bigPicture(imageBitmap));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 every notification needs a channel. Creating a channel whose id already
        // exists updates its name and description instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationChannel mChannel = new NotificationChannel(channelId, notificationResponce.getTitle(), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(notificationResponce.getBody());
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(channelId);
        }


        notificationManager.notify(uniqueIDFromTiming /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Returns null on any failure, including a null or malformed URL, a connection error or data
     * that cannot be decoded. The notification then shows text only.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream, and finally disconnects, whether or not
            // decoding succeeds.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
