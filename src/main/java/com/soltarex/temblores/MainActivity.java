/*
 * Hosts one fragment at a time in R.id.container and swaps it from the options menu; the quake
 * list is created on first start. The action bar title is set through onSectionAttached, which the
 * info menu choice calls directly with 2.
 */
package com.soltarex.temblores;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.soltarex.temblores.fragments.InfoFragment;
import com.soltarex.temblores.fragments.QuakesFragment;

/**
 * Shows one section at a time: the quake list (1) or the information screen (2).
 */
public class MainActivity extends ActionBarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // After recreation the manager restores the fragment that was shown.
    if (savedInstanceState == null) {
      showSection(new QuakesFragment());
    }
  }

  /**
   * Any number other than 1 selects the second title, so 0 or 3 would also show title_section2.
   */
  public void onSectionAttached(int number) {
    getSupportActionBar().setTitle(number == 1 ? R.string.title_section1 : R.string.title_section2);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_quakes:
        showSection(new QuakesFragment());
        return true;
      case R.id.action_info:
        showSection(new InfoFragment());
        // commit() only schedules the replace, so the title changes before InfoFragment is
        // actually attached; the test idles the main looper before it checks the shown fragment.
        onSectionAttached(2);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A new fragment each time, so each choice of a section loads its data afresh.
   */
  private void showSection(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }
}
