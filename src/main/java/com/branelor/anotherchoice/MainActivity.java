/*
 * Starts the app's only screen: the preference store receives its context before anything else,
 * the main layout is set, and a fragment made from the intent's page address is placed into the
 * layout's container.
 */
package com.branelor.anotherchoice;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.branelor.anotherchoice.managers.SharedPreferencesManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // getInstance returns null until this runs.
        SharedPreferencesManager.init(this);
        setContentView(R.layout.main_activity);

        // The page address comes as the intent's data; without one no page is shown.
        // A recreated activity gets its fragment back from the system.
        Uri pageUri = getIntent().getData();
        if ( savedInstanceState == null && pageUri != null ) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_main_activity_container, WebViewFragment.createNewInstance(pageUri.toString()))
                    .commit();
        }
    }
}
