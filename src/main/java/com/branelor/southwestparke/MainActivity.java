/*
 * Sets up the app's one screen: preferences get the context first, the main layout is set, and on
 * a first start with a page address a single fragment showing it is added to the layout's
 * container.
 */
package com.branelor.southwestparke;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.branelor.southwestparke.managers.SharedPreferencesManager;

/**
 * MainActivity class starts the app
 * and shows page from intent data in WebViewFragment.
 */

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before this call getInstance returns null.
        SharedPreferencesManager.init(this);
        setContentView(R.layout.main_activity);

        // page address, no page is shown without it
        Uri pageAddress = getIntent().getData();
        // fragment is restored by system when activity is recreated
        if (savedInstanceState == null && pageAddress != null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_main_activity_container, WebViewFragment.createNewInstance(pageAddress.toString()))
                    .commit();
        }
    }
}
