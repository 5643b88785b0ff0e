/*
 * Fixes when subclass hooks run. initNonUI runs in onCreate, before any view exists. Then on every
 * onCreateView the layout is inflated, views gets a fresh wrapper, and linkUI, initUI, setData and
 * setActions follow in turn, so views can be used from linkUI onward.
 */
package com.branelor.southwestparke.z_base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * BaseFragment class is the base of all fragments.
 * It reads data on create and builds the UI on create view.
 */

public abstract class BaseFragment extends Fragment {

    // views of inflated layout
    protected Views views;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNonUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(getFragmentLayoutId(), container, false);
        // Replaced on each call, so it never wraps an earlier layout.
        views = new Views(fragmentView);
        linkUI();
        initUI();
        setData();
        setActions();
        return fragmentView;
    }

    // layout resource of fragment
    protected abstract int getFragmentLayoutId();

    // non UI data, like arguments
    protected void initNonUI() {
    }

    // find views
    protected abstract void linkUI();

    // set up views
    protected abstract void initUI();

    // fill views with data
    protected abstract void setData();

    // set listeners
    protected abstract void setActions();

    /**
     * Views class finds views in fragment layout.
     */
    protected static class Views {

        private final View fragmentView;

        Views(View fragmentView) {
            this.fragmentView = fragmentView;
        }

        public WebView getWebView(int id) {
            // Null when the layout holds no view with this id.
            return fragmentView.findViewById(id);
        }
    }
}
