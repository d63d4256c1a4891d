/*
 * Process-wide singleton that fetches JSON through Connection and parses it with Gson. It serves a
 * cached quake list, which id lookups search, and the developer profiles, which are fetched again
 * on every call. All parsing goes through read, which turns a non-200 answer, a missing body or
 * bad JSON into null, so callers get null rather than an exception. Dates in the JSON must match
 * the pattern yyyy-MM-dd HH:mm:ss. The list field is volatile, so a list written by one thread is
 * visible to readers on others.
 */
package com.soltarex.temblores.managers;

import android.content.Context;
import android.util.Log;

import cl.valrazo.network.HttpUtilsResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.soltarex.temblores.R;
import com.soltarex.temblores.connection.Connection;
import com.soltarex.temblores.model.PlusProfile;
import com.soltarex.temblores.model.Quake;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the app's data through {@link Connection} and keeps the last quake list.
 */
public class DataManager {
  private static DataManager mInstance = null;
  private final Context mCtx;
  private final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
  private volatile List<Quake> mQuakes;

  private DataManager(Context context) {
    // Keeping the application context rather than the caller's means the singleton never holds on
    // to an Activity.
    mCtx = context.getApplicationContext();
  }

  public static synchronized DataManager getInstance(Context context) {
    // The context matters only on the first call; every later call returns the same instance,
    // whatever context it passes.
    if (mInstance == null) {
      mInstance = new DataManager(context);
    }
    return mInstance;
  }

  /**
   * The list last loaded, loaded again from the server when there is none yet or refresh is true;
   * null when that load fails.
   */
  public List<Quake> getQuakes(boolean refresh) {
    if (mQuakes == null || refresh) {
      // A failed load replaces any earlier list with null, so getQuakeById then returns null for
      // every id until a later load succeeds.
      mQuakes = read(Connection.getInstance(mCtx).loadQuakes(),
          new TypeToken<List<Quake>>() { }.getType());
    }
    return mQuakes;
  }

  public Quake getQuakeById(long id) {
    // The field is read once into a local, so a refresh running at the same time cannot swap the
    // list in the middle of the loop.
    List<Quake> quakes = mQuakes;
    if (quakes != null) {
      for (Quake quake : quakes) {
        if (quake.getId() == id) {
          return quake;
        }
      }
    }
    return null;
  }

  /**
   * The developers' profiles in the order of R.array.developer_ids, or null if one fails to load.
   */
  public List<PlusProfile> getDevelopersInfo() {
    // The 2 is only the initial capacity; the loop adds one entry for each id in the array,
    // however many there are.
    List<PlusProfile> developers = new ArrayList<PlusProfile>(2);
    for (String profileId : mCtx.getResources().getStringArray(R.array.developer_ids)) {
      PlusProfile profile = read(Connection.getInstance(mCtx).loadDeveloper(profileId),
          PlusProfile.class);
      if (profile == null) {
        return null;
      }
      developers.add(profile);
    }
    return developers;
  }

  private <T> T read(HttpUtilsResponse response, Type type) {
    if (response == null || response.getStatusCode() != HttpStatus.SC_OK
        || response.getContent() == null) {
      return null;
    }
    Reader reader = null;
    try {
      // The body is always decoded as UTF-8, whatever charset the response declares; closing the
      // reader in finally also closes the response stream.
      reader = new InputStreamReader(response.getContent(), "UTF-8");
      return mGson.fromJson(reader, type);
    } catch (IOException | JsonParseException e) {
      Log.e("DataManager", "Invalid response", e);
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Log.e("DataManager", "Error closing stream", e);
        }
      }
    }
  }
}
