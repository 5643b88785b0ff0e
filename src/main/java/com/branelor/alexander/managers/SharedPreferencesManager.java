/*
 * Holds one process-wide instance over the private app_preferences file and answers two read-only
 * questions: which school is the stored default, and whether the FCM token has been sent. Each
 * init call replaces the instance. It is built on the application context, so it keeps no activity
 * alive.
 */
package com.branelor.alexander.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the values the app keeps in its SharedPreferences. MainActivity calls init first.
 */
public class SharedPreferencesManager {

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String DEFAULT_SCHOOL_ID = "default_school_id";
    private static final String IS_FCM_TOKEN_SENT_TO_SERVER = "is_fcm_token_sent_to_server";

    private static SharedPreferencesManager instance;

    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPreferencesManager(context.getApplicationContext());
    }

    public static SharedPreferencesManager getInstance() {
        return instance;
    }

    /**
     * @return the stored default school's id, 0 when none is stored
     */
    public int getDefaultSchoolId() {
        return preferences.getInt(DEFAULT_SCHOOL_ID, 0);
    }

    public boolean isFcmTokenSentToServer() {
        // False when the key was never written.
        return preferences.getBoolean(IS_FCM_TOKEN_SENT_TO_SERVER, false);
    }

}
