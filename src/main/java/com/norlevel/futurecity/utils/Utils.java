package com.norlevel.futurecity.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.norlevel.futurecity.models.response.BaseResponse;

import retrofit2.Response;

public class Utils {

    /**
     * Stores value as JSON under key; the callers read it back with Gson.
     */
    public static void setData(Context context, String key, Object value) {
        PreferenceController.getInstance(context).set(key, new Gson().toJson(value));
    }

    /**
     * The message of the server's error body, else the HTTP status.
     */
    public static String getErrorMessage(Response<?> response) {
        try {
            BaseResponse error = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            if (error.getMessage() != null)
                return error.getMessage();
        } catch (Exception ignore) {
        }
        return response.code() + " " + response.message();
    }
}
