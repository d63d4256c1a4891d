/*
 * The row's tag is taken over entirely by the cache, so a row passed to get must not use setTag
 * for anything else, or the cast fails.
 */
package com.soltarex.temblores.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps each row's child views in the row's tag, so each is looked up once per row.
 */
public class ViewHolder {

  @SuppressWarnings("unchecked")
  public static <T extends View> T get(View row, int id) {
    SparseArray<View> views = (SparseArray<View>) row.getTag();
    if (views == null) {
      views = new SparseArray<View>();
      row.setTag(views);
    }
    View child = views.get(id);
    // An id that is not in the row stores null here, so that id is searched again on every later
    // call.
    if (child == null) {
      child = row.findViewById(id);
      views.put(id, child);
    }
    return (T) child;
  }
}
