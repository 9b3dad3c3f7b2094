/*
 * Sends the device's Firebase messaging token to the app's server until one send succeeds, and
 * subscribes the device to the "future" topic with each send. onHandleIntent runs on the
 * IntentService worker thread. It reads the current token and clears the "token_sent" flag in
 * default shared preferences when the start intent carries "refreshed" set to true. It then calls
 * sendTokenToServer only while that flag is false. Only a successful, non-empty server response
 * sets the flag, so a rejected or failed send is tried again the next time the service starts.
 */
package com.norlevel.futurecity.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norlevel.futurecity.models.response.BaseResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCMRegistrationService extends IntentService {
    /**
     * Default shared preferences. Assigned at the start of each onHandleIntent and used later by
     * the server callback to record success.
     */
    SharedPreferences preferences;
    String token;

    public FCMRegistrationService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super("FCM");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        token =
                FirebaseInstanceId.getInstance().getToken();

        // Without extras the stored flag is left alone, so a plain start sends nothing once a
        // token has been delivered.
        if (intent.getExtras() != null) {
            boolean refresh = intent.getExtras().getBoolean("refreshed");
            if (refresh) {
                // Clearing the flag makes the check below send the new token, even though an
                // earlier one was already delivered.
                preferences.edit().putBoolean("token_sent", false).apply();
            }
        }

        // Defaults to false, so on first run, with nothing stored, the token is sent.
        boolean sentToken = preferences.getBoolean("token_sent", false);
        if (!sentToken) {
            sendTokenToServer(token);
        }
    }


    private void sendTokenToServer(final String token) {
        // The subscription result is only logged. It does not gate the server call below, which
        // runs either way.
        FirebaseMessaging.getInstance().subscribeToTopic("future")
                .addOnCompleteListener(task -> {
                    String msg = "msg_subscribed)";
                    if (!task.isSuccessful()) {
                        msg = "msg_subscribe_failed";
                    }
                    Log.d("aaaaa", msg);

                });
        // Label/value pairs for API level, model plus product name (joined with no separator), and
        // manufacturer, sent along with the token.
        String device_type = "_OSAPILevel:" + Build.VERSION.SDK_INT;
        device_type = device_type + "_Model:" + Build.MODEL + Build.PRODUCT;
        device_type = device_type + "_MANUFACTURER:" + Build.MANUFACTURER;
        ApiService apiInterface = ApiClient.getClient(this).create(ApiService.class);
        // The call is asynchronous, so onHandleIntent returns before either callback runs.
        apiInterface.sendFcmToken(device_type, token).enqueue(new Callback<ArrayList<BaseResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseResponse>> call, Response<ArrayList<BaseResponse>> response) {
                // An HTTP error or an empty body leaves token_sent false, so the next start of the
                // service tries again.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(FCMRegistrationService.this, Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                } else {
                    preferences.edit().putBoolean("token_sent", true).apply();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<BaseResponse>> call, Throwable t) {
                // A network failure also leaves the flag false. A toast appears only when the
                // exception has a message.
                if (t.getMessage() != null) {
                    Toast.makeText(FCMRegistrationService.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }


}
