/*
 * Shows two developer profiles, each with a name, a picture and a button that opens that profile's
 * page. A ProfileTask fetches the profiles from DataManager off the main thread, stores them in
 * mDevelopers and then fills the views; the click handler reads the same list. The task field is
 * the shared state: it is cleared when the task ends or is cancelled, created again when a view is
 * made, and cancelled when the fragment is destroyed.
 */
package com.soltarex.temblores.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.soltarex.temblores.R;
import com.soltarex.temblores.managers.DataManager;
import com.soltarex.temblores.model.PlusProfile;

import java.util.List;

public class InfoFragment extends Fragment implements View.OnClickListener {

  private ProfileTask mProfileTask;
  /**
   * Written by the background task and read on the main thread; at least two entries are needed
   * before anything is shown or opened.
   */
  private List<PlusProfile> mDevelopers;

  private Button mProfile1Plus;
  private ImageView mProfile1Img;
  private TextView mProfile1Name;

  private ImageView mProfile2Img;
  private TextView mProfile2Name;
  private Button mProfile2Plus;

  public InfoFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An AsyncTask can execute only once; the task clears itself when it finishes, so a view made
    // again after that (back stack, detach and attach) gets a new one in onCreateView.
    mProfileTask = new ProfileTask();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_info, container, false);

    mProfile1Img = (ImageView) rootView.findViewById(R.id.info_contact1_img);
    mProfile1Name = (TextView) rootView.findViewById(R.id.info_contact1_name);
    mProfile1Plus = (Button) rootView.findViewById(R.id.info_contact1_plus);
    mProfile1Plus.setOnClickListener(this);

    mProfile2Img = (ImageView) rootView.findViewById(R.id.info_contact2_img);
    mProfile2Name = (TextView) rootView.findViewById(R.id.info_contact2_name);
    mProfile2Plus = (Button) rootView.findViewById(R.id.info_contact2_plus);
    mProfile2Plus.setOnClickListener(this);

    // Null here means an earlier task finished or was cancelled.
    if (mProfileTask == null) {
      mProfileTask = new ProfileTask();
    }

    // A view made again while the task still runs is filled by that task.
    if (!mProfileTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
      mProfileTask.execute((Void) null);
    }

    return rootView;
  }

  @Override
  public void onDestroy() {
    if (mProfileTask != null) {
      // A cancelled task runs onCancelled instead of onPostExecute, so the views are not filled
      // after destruction.
      mProfileTask.cancel(true);
    }

    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    String url = "";

    // With fewer than two profiles a click does nothing; otherwise the first button maps to index
    // 0 and the second to index 1.
    if (mDevelopers != null && mDevelopers.size() > 1) {
      switch (v.getId()) {
        case (R.id.info_contact1_plus):
          url = mDevelopers.get(0).getUrl();
          break;
        case (R.id.info_contact2_plus):
          url = mDevelopers.get(1).getUrl();
          break;
      }

      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
  }

  public class ProfileTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... param) {
      mDevelopers = DataManager.getInstance(getActivity()).getDevelopersInfo();
      // The result is always true and onPostExecute ignores it; whether anything is shown depends
      // only on mDevelopers.
      return true;
    }

    @Override
    protected void onPostExecute(Boolean data) {
      mProfileTask = null;

      if (mDevelopers != null && !mDevelopers.isEmpty() && mDevelopers.size() > 1) {
        PlusProfile slagos = mDevelopers.get(0);
        mProfile1Name.setText(slagos.getDisplayName());
        // Only the text sz=50 in the image URL is replaced with sz=200; a URL without it is loaded
        // unchanged.
        UrlImageViewHelper.setUrlDrawable(mProfile1Img, slagos.getImage().getUrl().replace("sz=50", "sz=200"));

        PlusProfile avargas = mDevelopers.get(1);
        mProfile2Name.setText(avargas.getDisplayName());
        UrlImageViewHelper.setUrlDrawable(mProfile2Img, avargas.getImage().getUrl().replace("sz=50", "sz=200"));
      }
    }

    @Override
    protected void onCancelled() {
      mProfileTask = null;
    }
  }
}
