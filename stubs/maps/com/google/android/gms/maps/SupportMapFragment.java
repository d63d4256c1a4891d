/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps), which no registry serves in
 * the form the app calls and whose renderer is not rebuilt here. Its view is a plain grey panel.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

  private GoogleMap mMap;

  public static SupportMapFragment newInstance() {
    return new SupportMapFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = new View(inflater.getContext());
    view.setBackgroundColor(Color.LTGRAY);
    mMap = new GoogleMap();
    return view;
  }

  /**
   * Null until the fragment's view exists, as with the real map.
   */
  public GoogleMap getMap() {
    return mMap;
  }
}
