package com.amplitude.api;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnelor.lulaprovider.core.AppContext;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Identifies the signed-in user to the analytics backend (Firebase Analytics): the user id and the
 * user properties that later events are attributed to.
 */
public final class Amplitude {
    private static Amplitude instance;

    public static synchronized Amplitude getInstance() {
        if (instance == null) {
            instance = new Amplitude();
        }
        return instance;
    }

    /**
     * Sets the user that later events belong to; null signs the user out of analytics.
     */
    public void setUserId(String userId) {
        if (AppContext.appContext != null) {
            FirebaseAnalytics.getInstance(AppContext.appContext).setUserId(userId);
        }
    }

    /**
     * Sets each key of properties as a user property, with the value as text.
     */
    public void setUserProperties(JSONObject properties) {
        if (properties == null || AppContext.appContext == null) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.appContext);
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            analytics.setUserProperty(key, properties.optString(key, null));
        }
    }
}
