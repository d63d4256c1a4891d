/*
 * Stand-in for Google Maps' GoogleMap: draws nothing, keeps the camera and the markers it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

  private CameraUpdate mCamera;
  private final List<Marker> mMarkers = new ArrayList<Marker>();

  /**
   * No location layer is drawn either way.
   */
  public void setMyLocationEnabled(boolean enabled) {
  }

  public void moveCamera(CameraUpdate update) {
    mCamera = update;
  }

  /**
   * getCamera and getMarkers exist only in this stub; the real GoogleMap has neither.
   */
  public CameraUpdate getCamera() {
    return mCamera;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options.getPosition());
    mMarkers.add(marker);
    return marker;
  }

  public List<Marker> getMarkers() {
    return mMarkers;
  }
}
