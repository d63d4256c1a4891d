/*
 * Static helpers for the screens: one resolves a drawable from its resource name, the other builds
 * the plain-text intent used to share a quake.
 */
package com.soltarex.temblores;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.soltarex.temblores.model.Quake;

public class Utils {

  /**
   * The drawable of that name; throws Resources.NotFoundException when there is none.
   */
  public static Drawable getImageDrawable(Context context, String name) {
    // getIdentifier returns 0 for an unknown name, and passing id 0 to the next call is what
    // raises the exception.
    int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    return ContextCompat.getDrawable(context, id);
  }

  /**
   * A plain text intent that tells the quake, for the share menu.
   */
  public static Intent getDefaultIntent(Quake quake) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // A quake without a date makes dateAsString return null, which string concatenation turns into
    // the text "null".
    intent.putExtra(Intent.EXTRA_TEXT, "Sismo de magnitud " + quake.getMagnitude() + " en "
        + quake.getCity() + ", " + quake.getLocation() + " (" + quake.dateAsString() + ")");
    return intent;
  }
}
