/*
 * Keeps one static instance over the private app_preferences file, with read-only access to the
 * stored default school id and the FCM-token-sent flag. init builds it from the application
 * context so no activity is held, and each further init replaces it.
 */
package com.branelor.southwestparke.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferencesManager class reads stored app data.
 * MainActivity calls init before first use.
 */

public class SharedPreferencesManager {

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String DEFAULT_SCHOOL_ID = "default_school_id";
    private static final String IS_FCM_TOKEN_SENT_TO_SERVER = "is_fcm_token_sent_to_server";

    // the one instance
    private static SharedPreferencesManager instance;

    private final SharedPreferences sharedPreferences;

    private SharedPreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPreferencesManager(context.getApplicationContext());
    }

    public static SharedPreferencesManager getInstance() {
        // Null until init has run.
        return instance;
    }

    // id of default school, 0 when none is stored
    public int getDefaultSchoolId() {
        return sharedPreferences.getInt(DEFAULT_SCHOOL_ID, 0);
    }

    public boolean isFcmTokenSentToServer() {
        // False when the key was never written.
        return sharedPreferences.getBoolean(IS_FCM_TOKEN_SENT_TO_SERVER, false);
    }
}
