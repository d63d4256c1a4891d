/*
 * Builds and sends the app's HTTP requests through HttpUtils: the quake list, a device
 * registration carrying two session cookies, a developer profile lookup and image downloads. One
 * shared instance is kept, and the Context from its first creation is used for every URL and key
 * read from string resources. Each request method builds a fresh client, header list and
 * parameters, stores them in the shared fields and returns the library's response.
 */
package com.soltarex.temblores.connection;

import android.content.Context;
import android.util.Xml;

import cl.valrazo.network.HttpUtils;
import cl.valrazo.network.HttpUtilsParameters;
import cl.valrazo.network.HttpUtilsResponse;

import com.soltarex.temblores.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class Connection {
  /**
   * Created on the first getInstance call; later calls return it unchanged and ignore their
   * context argument.
   */
  private static Connection mInstance = null;
  private static Context mCtx = null;
  /**
   * Every request method overwrites these fields, so they hold only the most recent request's
   * objects.
   */
  private HttpUtils mHttpUtils;
  private List<Header> mHeaders;
  private HttpUtilsParameters mParams;

  private List<BasicNameValuePair> mValues;

  public static Connection getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new Connection();
      mCtx = context;
    }
    return mInstance;
  }

  public HttpUtilsResponse downloadImg(String url) {
    mHttpUtils = new HttpUtils();
    mHeaders = new ArrayList<Header>(5);
    mHeaders.add(new BasicHeader("Content-type", "image/*"));

    mParams = new HttpUtilsParameters(url, HttpUtils.RequestType.GET, Xml.Encoding.UTF_8);
    mParams.setHeaders(mHeaders);

    return mHttpUtils.sendRequest(mParams);
  }

  public HttpUtilsResponse sendGcmRegistration(String json, BasicClientCookie authCookie,
                                               BasicClientCookie jSessionCookie) {
    mHttpUtils = new HttpUtils();
    mHeaders = new ArrayList<Header>(4);

    mHeaders.add(new BasicHeader("Content-type", "application/json"));
    // The session cookie goes first, then the auth cookie, each as its own Cookie header in
    // name=value form.
    mHeaders.add(new BasicHeader("Cookie", jSessionCookie.getName() + "=" + jSessionCookie.getValue()));
    mHeaders.add(new BasicHeader("Cookie", authCookie.getName() + "=" + authCookie.getValue()));

    mParams = new HttpUtilsParameters(getUrl(R.string.url_device_register), HttpUtils.RequestType.POST, Xml.Encoding.UTF_8);
    mParams.setHeaders(mHeaders);

    StringEntity se = null;

    // If the JSON cannot be encoded, the stack trace is printed and se stays null, which is still
    // passed to setStringEntity.
    try {
      se = new StringEntity(json);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    mParams.setStringEntity(se);

    return mHttpUtils.sendRequest(mParams);
  }

  public HttpUtilsResponse loadQuakes() {
    mHttpUtils = new HttpUtils();
    mHeaders = new ArrayList<Header>(4);

    mHeaders.add(new BasicHeader("Content-type", "application/json"));

    mParams = new HttpUtilsParameters(getUrl(R.string.url_temblores), HttpUtils.RequestType.GET, Xml.Encoding.UTF_8);
    mParams.setHeaders(mHeaders);

    return mHttpUtils.sendRequest(mParams);
  }

  public HttpUtilsResponse loadDeveloper(String profileId) {
    mHttpUtils = new HttpUtils();
    mHeaders = new ArrayList<Header>(4);

    mHeaders.add(new BasicHeader("Content-type", "application/json"));

    mValues = new ArrayList<BasicNameValuePair>();
    // The key is handed over as a name-value pair, while the profile id is appended straight to
    // the base URL.
    mValues.add(new BasicNameValuePair("key", mCtx.getString(R.string.google_plus_key)));

    mParams = new HttpUtilsParameters(mCtx.getString(R.string.google_plus_url) + profileId,
        HttpUtils.RequestType.GET, Xml.Encoding.UTF_8);

    mParams.setHeaders(mHeaders);
    mParams.setNameValuePairs(mValues);

    return mHttpUtils.sendRequest(mParams);
  }

  private String getUrl(int urlResource) {
    // The full address is the shared base string followed by the endpoint path, for example url
    // then url_temblores for the quake list.
    return mCtx.getString(R.string.url) + mCtx.getString(urlResource);
  }
}
