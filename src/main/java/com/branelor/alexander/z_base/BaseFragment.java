/*
 * Subclass hooks run in a fixed sequence. initNonUI may run before any view exists, so only linkUI
 * and the later hooks can use views. views is rebuilt on every onCreateView and so always wraps
 * the newest layout.
 */
package com.branelor.alexander.z_base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Base of the app's fragments: reads its data when created, then inflates its layout and links,
 * fills and wires its views in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Views views;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNonUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching to the fragment manager, which adds the returned view to the
        // container.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        views = new Views(view);
        linkUI();
        initUI();
        setData();
        setActions();
        return view;
    }

    protected abstract int getFragmentLayoutId();

    protected void initNonUI() {
    }

    protected abstract void linkUI();

    protected abstract void initUI();

    protected abstract void setData();

    protected abstract void setActions();

    /**
     * Finds views in the fragment's inflated layout.
     */
    protected static class Views {

        private final View root;

        Views(View root) {
            this.root = root;
        }

        public WebView getWebView(int id) {
            // Returns null when the layout has no view with this id.
            return root.findViewById(id);
        }
    }

}
