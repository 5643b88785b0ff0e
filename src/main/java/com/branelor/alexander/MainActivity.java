/*
 * Sets up the app's one screen: the preference store gets the context first, the main layout is
 * set, and on a first start with an intent address one fragment showing that address goes into the
 * layout's container.
 */
package com.branelor.alexander;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.branelor.alexander.managers.SharedPreferencesManager;

/**
 * Starts the app and shows the page given as the launching intent's data in a WebViewFragment.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this call getInstance returns null.
        SharedPreferencesManager.init(this);
        setContentView(R.layout.main_activity);

        // On recreation the system restores the fragment itself; with no address there is no page.
        Uri address = getIntent().getData();
        if (savedInstanceState == null && address != null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_main_activity_container, WebViewFragment.createNewInstance(address.toString()))
                    .commit();
        }
    }

}
