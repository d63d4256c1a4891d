/*
 * Robolectric tests of MainActivity against the AppServer data: the quake rows, a refresh after
 * the served JSON is edited, and the switch to the info screen from the menu. loadedRow waits for
 * the list to fill and then builds one row view; QuakeDetailTest reuses it. remakeView detaches
 * and reattaches the shown fragment, so a test can check what a rebuilt view shows.
 */
package com.soltarex.temblores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.soltarex.temblores.fragments.InfoFragment;
import com.soltarex.temblores.fragments.QuakesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Rule
  public AppServer server = new AppServer();

  private static Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** Makes the shown fragment's view again without a new onCreate, as the back stack does. */
  private static void remakeView(MainActivity activity) {
    Fragment fragment = shown(activity);
    // commitNow runs each transaction at once, so the fragment's view is destroyed and rebuilt
    // before the next line runs.
    activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
    activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
  }

  static View loadedRow(MainActivity activity, int position) throws Exception {
    QuakesFragment list = (QuakesFragment) shown(activity);
    // The wait requires rows as well as an adapter, so position is in range when getView is
    // called.
    AppServer.waitFor(() -> list.getListAdapter() != null && !list.getListAdapter().isEmpty());
    return list.getListAdapter().getView(position, null, list.getListView());
  }

  @Test
  public void listShowsServerQuakes() throws Exception {
    View row = loadedRow(Robolectric.setupActivity(MainActivity.class), 1);
    assertEquals("Valparaíso", ((TextView) row.findViewById(R.id.row_quake_city)).getText());
    assertEquals("35 km al O de Valparaíso",
        ((TextView) row.findViewById(R.id.row_quake_location)).getText());
    // Row 1 is the second quake; its date is printed through dateAsString's day-first pattern.
    assertEquals("05/04/2014 08:12", ((TextView) row.findViewById(R.id.row_quake_date)).getText());
    ImageView icon = row.findViewById(R.id.row_quake_img);
    // getCreatedFromResId tells which resource the icon was loaded from, so this check fixes the
    // drawable chosen for this row.
    assertEquals(R.drawable.u4_5, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void refreshShowsChangedServerData() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    loadedRow(activity, 0);
    Path quakes = server.data("temblores.json");
    // Editing the temp copy changes the server's next answer; the trailing quote limits the match
    // to JSON string values that end in Iquique.
    String changed = new String(Files.readAllBytes(quakes), StandardCharsets.UTF_8)
        .replace("Iquique\"", "Arica\"");
    Files.write(quakes, changed.getBytes(StandardCharsets.UTF_8));

    ((QuakesFragment) shown(activity)).onRefresh();
    AppServer.waitFor(() -> "Arica".contentEquals(
        ((TextView) loadedRow(activity, 0).findViewById(R.id.row_quake_city)).getText()));

    // After its view is rebuilt the fragment must still show the refreshed data, not the list from
    // before the refresh.
    remakeView(activity);
    assertEquals("Arica",
        ((TextView) loadedRow(activity, 0).findViewById(R.id.row_quake_city)).getText());
  }

  @Test
  public void startsOnQuakeListAndMenuShowsInfo() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    assertTrue(shown(activity) instanceof QuakesFragment);
    assertEquals(activity.getString(R.string.title_section1),
        activity.getSupportActionBar().getTitle());

    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_info)));
    // The replace was only committed; idling the looper runs it before the shown fragment is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shown(activity) instanceof InfoFragment);
    assertEquals(activity.getString(R.string.title_section2),
        activity.getSupportActionBar().getTitle());
    TextView name2 = (TextView) activity.findViewById(R.id.info_contact2_name);
    // The test waits on the second name and then reads the first directly, so it relies on both
    // names being set together.
    AppServer.waitFor(() -> "A. Vargas".contentEquals(name2.getText()));
    assertEquals("S. Lagos",
        ((TextView) activity.findViewById(R.id.info_contact1_name)).getText().toString());
    ImageView avatar = (ImageView) activity.findViewById(R.id.info_contact1_img);
    AppServer.waitFor(() -> avatar.getDrawable() != null);

    // The click must start an activity whose data is the second profile's link.
    activity.findViewById(R.id.info_contact2_plus).performClick();
    assertEquals("http://localhost:8089/perfil/102",
        shadowOf(activity).getNextStartedActivity().getDataString());

    // The rebuilt view must show the names again without a new onCreate of the fragment.
    remakeView(activity);
    TextView remade = (TextView) activity.findViewById(R.id.info_contact2_name);
    AppServer.waitFor(() -> "A. Vargas".contentEquals(remade.getText()));
  }
}
