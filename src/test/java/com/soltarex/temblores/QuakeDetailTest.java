/*
 * Tests QuakeDetail when it is reached by clicking the first row of the loaded list. The intent
 * must carry the quake id, and the screen must show the formatted text, a single map marker with
 * the camera on it, and a share action whose intent holds the quake text. A second test opens the
 * screen with an id that is not in the list and expects the not-found text and an empty menu.
 */
package com.soltarex.temblores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class QuakeDetailTest {

  @Rule
  public AppServer server = new AppServer();

  private static QuakeDetail open(Intent intent) {
    // setup runs create, start and resume, so the screen is already built from the intent's extra
    // when the assertions run.
    return Robolectric.buildActivity(QuakeDetail.class, intent).setup().get();
  }

  @Test
  public void rowClickShowsQuakeMapAndShare() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    // Waits until row 0 exists, so the click lands on a loaded item.
    MainActivityTest.loadedRow(main, 0);
    ListView list = (ListView) main.findViewById(android.R.id.list);
    list.performItemClick(null, 0, list.getAdapter().getItemId(0));
    Intent intent = shadowOf(main).getNextStartedActivity();
    // The default of -1 makes a missing extra fail this check instead of matching a real id.
    assertEquals(1001L, intent.getLongExtra("quakeId", -1));

    QuakeDetail detail = open(intent);
    // The expected text is built from the same format string, so this checks the arguments:
    // magnitude, location, depth and date, in that order.
    assertEquals(detail.getString(R.string.quake_detail_text, "8.2", "94 km al NO de Iquique", "38",
        "01/04/2014 20:46"),
        ((TextView) detail.findViewById(R.id.quake_detail_text)).getText().toString());

    GoogleMap map = ((SupportMapFragment) detail.getSupportFragmentManager()
        .findFragmentByTag("map")).getMap();
    assertEquals(1, map.getMarkers().size());
    LatLng marker = map.getMarkers().get(0).getPosition();
    assertEquals(-19.61, marker.latitude, 1e-9);
    assertEquals(-70.77, marker.longitude, 1e-9);
    assertEquals(-19.61, map.getCamera().target.latitude, 1e-9);
    // A tolerance of 0 means the zoom must be exactly 7.
    assertEquals(7f, map.getCamera().zoom, 0f);

    MenuBuilder menu = new MenuBuilder(detail);
    assertTrue(detail.onCreateOptionsMenu(menu));
    assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share)) != null);
    // The provider hands its intent to the appcompat chooser model of its history file.
    Method get = Class.forName("android.support.v7.widget.ActivityChooserModel")
        .getMethod("get", Context.class, String.class);
    // Class.forName reaches a class the test cannot name directly, and setAccessible lets its
    // static get be called.
    get.setAccessible(true);
    Object model = get.invoke(null, detail, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
    Method getIntent = model.getClass().getMethod("getIntent");
    getIntent.setAccessible(true);
    Intent share = (Intent) getIntent.invoke(model);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The text must match Utils.getDefaultIntent's wording, filled in from quake 1001.
    assertEquals("Sismo de magnitud 8.2 en Iquique, 94 km al NO de Iquique (01/04/2014 20:46)",
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void unknownIdKeepsLayoutTextAndHasNoMenu() {
    // Nothing in this test loads the quake list, so 42 is an unknown id.
    QuakeDetail detail = open(new Intent().putExtra("quakeId", 42L));
    assertEquals(detail.getString(R.string.quake_not_found),
        ((TextView) detail.findViewById(R.id.quake_detail_text)).getText().toString());
    MenuBuilder menu = new MenuBuilder(detail);
    // With no quake found the menu callback returns false and adds no items, so there is no share
    // action.
    assertFalse(detail.onCreateOptionsMenu(menu));
    assertEquals(0, menu.size());
  }
}
