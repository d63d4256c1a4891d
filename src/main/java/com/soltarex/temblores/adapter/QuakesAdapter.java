/*
 * Feeds a list of quakes to a ListView, one row per quake, showing city, location, date and a
 * magnitude icon. Until updateQuakes hands in a list the count is zero, and each new list triggers
 * a redraw. A row layout is inflated only when no old view is given, and its child views are
 * looked up through ViewHolder on every call.
 */
package com.soltarex.temblores.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltarex.temblores.R;
import com.soltarex.temblores.Utils;
import com.soltarex.temblores.model.Quake;

import java.util.List;

public class QuakesAdapter extends BaseAdapter {

  /**
   * Used both to inflate rows and to look up icons by name.
   */
  private final Activity context;
  /**
   * Null until updateQuakes is first called; getCount and getItem treat null as an empty list.
   */
  private List<Quake> quakeList;

  public QuakesAdapter(Activity context) {
    super();
    this.context = context;
  }

  public void updateQuakes(List<Quake> quakeList) {
    this.quakeList = quakeList;
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView quakeImg;
    TextView quakeCity;
    TextView quakeLocation;
    TextView quakeDate;
    String city;
    String location;
    String date;
    Drawable image = null;

    if (convertView == null) {
      convertView = context.getLayoutInflater().inflate(R.layout.row_quake_item, parent, false);
    }

    quakeImg = ViewHolder.get(convertView, R.id.row_quake_img);
    quakeCity = ViewHolder.get(convertView, R.id.row_quake_city);
    quakeLocation = ViewHolder.get(convertView, R.id.row_quake_location);
    quakeDate = ViewHolder.get(convertView, R.id.row_quake_date);

    Quake quake = getItem(position);

    if (quake != null) {
      city = quake.getCity();
      location = quake.getLocation();
      date = quake.dateAsString();

      if (TextUtils.isEmpty(city)) {
        city = "";
      }
      if (TextUtils.isEmpty(location)) {
        location = "";
      }
      if (TextUtils.isEmpty(date)) {
        date = "";
      }

      // Every field is set on each call, since a reused row still holds the previous quake's text.
      quakeCity.setText(city);
      quakeLocation.setText(location);
      quakeDate.setText(date);

      // Magnitude icons are named like "u4_5" for magnitude 4.5
      try {
        image = Utils.getImageDrawable(context, "u" + quake.getMagnitude().replace(".", "_"));
      } catch (Exception e) {
        Log.e("QuakeAdapter", e.getMessage());
      } finally {
        // Runs even when the lookup throws, so image stays null and a reused row's previous icon
        // is cleared rather than left showing another magnitude.
        quakeImg.setImageDrawable(image);
      }
    }


    return convertView;
  }

  @Override
  public int getCount() {
    return quakeList != null ? quakeList.size() : 0;
  }

  @Override
  public Quake getItem(int position) {
    return quakeList != null ? quakeList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // This is the quake's own id, which QuakesFragment passes on to the detail screen as quakeId.
    return getItem(position).getId();
  }
}
