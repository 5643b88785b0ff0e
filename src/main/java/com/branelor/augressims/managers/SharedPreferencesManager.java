/*
 * Wraps the private app_preferences file in one static instance that answers two reads: the stored
 * default school id, and whether the FCM token was sent. init builds the instance from the
 * application context so no activity is held, and calling it again replaces the instance.
 */
package com.branelor.augressims.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values stored in the app's SharedPreferences. MainActivity hands in the context first.
 */
public class SharedPreferencesManager {

  private static final String PREFERENCES_NAME = "app_preferences";
  private static final String DEFAULT_SCHOOL_ID = "default_school_id";
  private static final String IS_FCM_TOKEN_SENT_TO_SERVER = "is_fcm_token_sent_to_server";

  private static SharedPreferencesManager mInstance;

  private final SharedPreferences mSharedPreferences;

  private SharedPreferencesManager(Context context) {
    mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public static void init(Context context) {
    mInstance = new SharedPreferencesManager(context.getApplicationContext());
  }

  public static SharedPreferencesManager getInstance() {
    // Null until init has run.
    return mInstance;
  }

  //==============================================================================================

  public int getDefaultSchoolId() {
    // 0 means no default school is stored.
    return mSharedPreferences.getInt(DEFAULT_SCHOOL_ID, 0);
  }

  public boolean isFcmTokenSentToServer() {
    // False when the key was never written.
    return mSharedPreferences.getBoolean(IS_FCM_TOKEN_SENT_TO_SERVER, false);
  }

}
