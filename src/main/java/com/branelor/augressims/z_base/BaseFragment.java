/*
 * Subclasses give the layout id and the hooks. initNonUI runs in onCreate before any view exists.
 * Each onCreateView inflates the layout, replaces views with a fresh wrapper, and then runs
 * linkUI, initUI, setData and setActions in that order, so views may be used from linkUI on.
 */
package com.branelor.augressims.z_base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Base for the app's fragments. Non-UI data is read on create; the UI is built on create view.
 */
public abstract class BaseFragment extends Fragment {

  protected Views views;

  //==============================================================================================

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initNonUI();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View mView = inflater.inflate(getFragmentLayoutId(), container, false);
    views = new Views(mView);
    linkUI();
    initUI();
    setData();
    setActions();
    return mView;
  }

  //==============================================================================================

  protected abstract int getFragmentLayoutId();

  protected void initNonUI() {
  }

  protected abstract void linkUI();

  protected abstract void initUI();

  protected abstract void setData();

  protected abstract void setActions();

  //==============================================================================================

  /**
   * Finds views by id in the inflated layout.
   */
  protected static class Views {

    private final View mRoot;

    Views(View root) {
      mRoot = root;
    }

    public WebView getWebView(int id) {
      // Null when the layout holds no view with this id.
      return mRoot.findViewById(id);
    }
  }

}
