/*
 * Sets up the single screen: preferences are initialised from this activity, the main layout is
 * set, and on a first start with a page address one fragment showing it is added to the container.
 */
package com.branelor.augressims;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.branelor.augressims.managers.SharedPreferencesManager;

/**
 * Start of the app, showing the page in the intent's data.
 */
public class MainActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getInstance returns null until this runs.
    SharedPreferencesManager.init(this);
    setContentView(R.layout.main_activity);

    // The fragment is added on first creation only, the system restores it after that. Without an
    // address no page is shown.
    Uri mUri = getIntent().getData();
    if (savedInstanceState == null && mUri != null) {
      getFragmentManager().beginTransaction()
          .add(R.id.fl_main_activity_container, WebViewFragment.createNewInstance(mUri.toString()))
          .commit();
    }
  }

}
