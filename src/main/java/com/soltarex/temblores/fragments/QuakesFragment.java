/*
 * Shows the quakes in a swipe-to-refresh list, loading them through a QuakesTask that asks
 * DataManager for quakes off the main thread and then installs a new QuakesAdapter. The first load
 * comes from onActivityCreated and later ones from a swipe; both go through loadQuakes, which lets
 * only one task run at a time. Tapping a row opens the detail screen for that quake's id.
 */
package com.soltarex.temblores.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soltarex.temblores.MainActivity;
import com.soltarex.temblores.QuakeDetail;
import com.soltarex.temblores.R;
import com.soltarex.temblores.adapter.QuakesAdapter;
import com.soltarex.temblores.managers.DataManager;
import com.soltarex.temblores.model.Quake;

import java.util.List;

public class QuakesFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {

  private QuakesTask mQuakesTask = null;
  private SwipeRefreshLayout mSwipeRefreshWidget;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    mQuakesTask = new QuakesTask();

    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_quakes, container, false);

    mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
    mSwipeRefreshWidget.setOnRefreshListener(this);
    // The last colour is passed twice, so the spinner cycles three distinct colours over four
    // slots.
    mSwipeRefreshWidget.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color3);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The first load passes false; a swipe refresh passes true. A view made again while the task
    // runs is filled by that task.
    loadQuakes(false);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    Intent i = new Intent(getActivity(), QuakeDetail.class);
    // id comes from QuakesAdapter.getItemId, the quake's own id, and is sent as a long.
    i.putExtra("quakeId", id);
    startActivity(i);
  }

  @Override
  public void onAttach(Activity activity) {
    // The host must be a MainActivity, which is told that section 1 is attached.
    super.onAttach(activity);
    ((MainActivity) activity).onSectionAttached(1);

  }

  @Override
  public void onRefresh() {
    loadQuakes(true);
  }

  private void loadQuakes(boolean refresh) {
    // The task clears itself when it finishes or is cancelled, so each load after that needs a
    // new one.
    if (mQuakesTask == null) {
      mQuakesTask = new QuakesTask();
    }

    // A load while loading is ignored rather than starting a second request.
    if (!mQuakesTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
      mQuakesTask.execute(refresh);
    }
  }

  public class QuakesTask extends AsyncTask<Boolean, Void, List<Quake>> {

    @Override
    protected void onPreExecute() {
      // The spinner is shown for every load, including the first one that no swipe started.
      mSwipeRefreshWidget.setRefreshing(true);
      super.onPreExecute();
    }

    @Override
    protected List<Quake> doInBackground(Boolean... params) {
      // params[0] is the refresh flag from loadQuakes: false for the first load, true for a swipe.
      return DataManager.getInstance(getActivity()).getQuakes(params[0]);
    }

    @Override
    protected void onPostExecute(List<Quake> data) {
      mSwipeRefreshWidget.setRefreshing(false);
      mQuakesTask = null;

      // A new adapter is made for each result; a null result shows an empty list because getCount
      // returns zero.
      QuakesAdapter adapter = new QuakesAdapter(getActivity());
      adapter.updateQuakes(data);
      setListAdapter(adapter);
    }

    @Override
    protected void onCancelled() {
      mQuakesTask = null;
    }
  }

}
