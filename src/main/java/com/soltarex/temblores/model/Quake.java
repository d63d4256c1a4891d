/*
 * Gson-filled record of one quake. Magnitude and depth are kept as the server's text, and the date
 * is parsed with DataManager's pattern.
 */
package com.soltarex.temblores.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One quake as the server lists it.
 */
public class Quake {

  private long id;
  private String magnitude;
  private String city;
  private String location;
  private String depth;
  private Date date;
  private double lat;
  private double lon;

  public long getId() {
    return id;
  }

  /**
   * The magnitude as text with one decimal, e.g. "4.5".
   */
  public String getMagnitude() {
    return magnitude;
  }

  public String getCity() {
    return city;
  }

  public String getLocation() {
    return location;
  }

  /**
   * The depth in kilometres, as text.
   */
  public String getDepth() {
    return depth;
  }

  public String dateAsString() {
    // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe, is
    // shared between threads. For example, 1 April 2014 at 20:46 prints as 01/04/2014 20:46; a
    // quake with no date gives null.
    return date != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(date) : null;
  }

  public double getLat() {
    return lat;
  }

  public double getLon() {
    return lon;
  }
}
