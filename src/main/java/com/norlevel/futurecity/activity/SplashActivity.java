/*
 * Shows the splash layout for two seconds and then opens MainActivity. When the launch intent
 * carries push notification extras, it passes them along as a FirebaseNotificationResponce.
 * onCreate reads those extras into the field, the delayed task picks which MainActivity.start
 * overload to call based on whether the field is set, and onDestroy cancels the task.
 */
package com.norlevel.futurecity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.fcm.FirebaseNotificationResponce;

public class SplashActivity extends AppCompatActivity {


    /**
     * Stays null for an ordinary launch, which leads to the plain start of MainActivity.
     */
    FirebaseNotificationResponce firebaseNotificationResponce = null;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        Intent intent = getIntent();
        int flags = getIntent().getFlags();
        // Extras are read only when a title extra is present and the activity was not relaunched
        // from recent apps. Reopening from history therefore starts normally.
        if (intent != null && intent.getExtras() != null &&
                intent.hasExtra("title") && (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            Bundle bundle = intent.getExtras();
            int newsId = -1;
            int instituteId = -1;
            // news_id is checked first, so when both ids are present only the news id is parsed.
            // Whichever id is not parsed stays -1.
            if (bundle.get("news_id") != null) {

                newsId = Integer.parseInt(bundle.getString("news_id"));

            } else if (bundle.get("institute_id") != null) {

                instituteId = Integer.parseInt(bundle.getString("institute_id"));

            }
            // Push data extras are strings. A missing or non-numeric id leaves 0.
            long notificationId = 0;
            try {
                notificationId = Long.parseLong(bundle.getString("notification_id"));
            } catch (Exception ignore) {
            }
            firebaseNotificationResponce = new FirebaseNotificationResponce
                    (bundle.getString("body"),
                            bundle.getString("title"),
                            notificationId,
                            bundle.getString("image"), newsId, instituteId);
        }


        // The no-argument Handler posts to this thread's looper, which is the main thread where
        // the activity is made.
        handler.postDelayed(() -> {


            if (firebaseNotificationResponce == null) {
                MainActivity.start(this);

            } else {
                // The notification data goes along so that MainActivity receives it.
                MainActivity.start(this, firebaseNotificationResponce);
                // Clears the action on the launch intent once the notification has been handed
                // over.
                getIntent().setAction("");

            }
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash cancels the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
