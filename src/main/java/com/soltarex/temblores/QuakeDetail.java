/*
 * Shows the details of one quake: it reads a quake id from the launching intent, loads that quake
 * through DataManager, writes its magnitude, location, depth and date into a text view, and offers
 * a share action only when a quake was found. A map fragment is reused by its "map" tag or added
 * once. The map is set up from both onCreate and onResume, and setUpMap runs at most once per
 * activity because mMap is never cleared once set.
 */
package com.soltarex.temblores;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltarex.temblores.managers.DataManager;
import com.soltarex.temblores.model.Quake;

public class QuakeDetail extends ActionBarActivity {

    private TextView mDetailsText;
    private ShareActionProvider mShareActionProvider;
    private long mQuakeId;
    private Quake mQuake;
    private SupportMapFragment mMapFragment;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quake_detail);
        mDetailsText = (TextView) findViewById(R.id.quake_detail_text);

        if (getIntent().getExtras() != null) {
            // -1 is both the default for a missing extra and the "no id" marker, so a quake whose
            // id is really -1 is never looked up.
            mQuakeId = getIntent().getLongExtra("quakeId", -1);

            if (mQuakeId != -1) {
                mQuake = DataManager.getInstance(this).getQuakeById(mQuakeId);
            }

            // mQuake stays null when the extras, the id or the lookup are missing, and the text
            // view keeps its layout content.
            if (mQuake != null) {
                mDetailsText.setText(getString(R.string.quake_detail_text, mQuake
                    .getMagnitude(), mQuake.getLocation(), mQuake.getDepth(),
                    mQuake.dateAsString()));
            }
        }

        mMapFragment = (SupportMapFragment) getSupportFragmentManager()
            .findFragmentByTag("map");

        // The lookup by tag finds a fragment the manager restored after recreation, so a second
        // map is not added.
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.map_container, mMapFragment, "map");
            fragmentTransaction.commit();
        }

        // The commit above is asynchronous, so getMap can still return null here; the call in
        // onResume retries.
        setUpMapIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no quake, nothing is inflated and false is returned, so no menu is shown.
        boolean result = false;
        if (mQuake != null) {
            getMenuInflater().inflate(R.menu.quake_detail_menu, menu);
            MenuItem menuItem = menu.findItem(R.id.action_share);
            mShareActionProvider = (ShareActionProvider)
                MenuItemCompat.getActionProvider(menuItem);

            mShareActionProvider.setShareIntent(Utils.getDefaultIntent(mQuake));
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = mMapFragment.getMap();
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    private void setUpMap() {
        mMap.setMyLocationEnabled(false);
        if (mQuake != null) {
            // The camera and the marker use the same coordinates, so the marker sits at the centre
            // of the view.
            mMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(mQuake.getLat(), mQuake.getLon()), 7));
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(mQuake.getLat(), mQuake.getLon()));
            mMap.addMarker(marker);
        }
    }
}
