/*
 * Subclasses supply the layout id and five hooks. onCreate calls initNonUI before any view exists.
 * Each onCreateView inflates the layout, replaces views with a new wrapper, and then runs linkUI,
 * initUI, setData and setActions in that order, so views is usable only from linkUI onward.
 */
package com.branelor.anotherchoice.z_base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class BaseFragment extends Fragment {

    /** Views of the inflated layout */
    protected Views views;

    // Layout resource inflated as this fragment's view
    protected abstract int getFragmentLayoutId ();

    // Reads non-UI data such as the arguments, when the fragment is created
    protected void initNonUI () {
    }

    protected abstract void linkUI ();

    protected abstract void initUI ();

    protected abstract void setData ();

    protected abstract void setActions ();

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        initNonUI();
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Not attached here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        views = new Views(view);
        linkUI();
        initUI();
        setData();
        setActions();
        return view;
    }

    // Looks up views in the fragment's layout
    protected static class Views {

        private final View view;

        Views ( View view ) {
            this.view = view;
        }

        public WebView getWebView ( int id ) {
            // Null when no view in the layout has this id.
            return view.findViewById(id);
        }
    }
}
