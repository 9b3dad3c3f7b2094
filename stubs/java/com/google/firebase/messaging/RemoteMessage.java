// Stand-in for Firebase's received push message (Google's push service is not rebuilt):
// built from the delivered extras; getData() holds the string extras other than "from".
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    @SuppressWarnings("deprecation")
    public RemoteMessage(Bundle extras) {
        this.extras = new Bundle(extras);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!"from".equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        return data;
    }

    public Intent toIntent() {
        return new Intent().putExtras(extras);
    }
}
