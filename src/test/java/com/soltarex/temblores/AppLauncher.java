/*
 * Starts the activity and waits until the fragment in the container has an adapter. It then prints
 * the action bar title and one line per row, with city, location and date separated by bars. Each
 * row is built by calling the adapter's getView with no view to recycle, outside any real list.
 */
package com.soltarex.temblores;

import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: runs MainActivity under Robolectric against the replacement server
 * of stubs/ and prints what its screen shows. `mvn -B test -Dtest=AppLauncher`
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  @Rule
  public AppServer server = new AppServer();

  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    ListFragment list = (ListFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.container);
    // The adapter appears only after the main looper has run further, and waitFor keeps driving
    // the looper until it does.
    AppServer.waitFor(() -> list.getListAdapter() != null);

    System.out.println("== " + activity.getSupportActionBar().getTitle());
    ListAdapter adapter = list.getListAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, list.getListView());
      System.out.println(text(row, R.id.row_quake_city) + " | " + text(row, R.id.row_quake_location)
          + " | " + text(row, R.id.row_quake_date));
    }
  }

  private static CharSequence text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText();
  }
}
