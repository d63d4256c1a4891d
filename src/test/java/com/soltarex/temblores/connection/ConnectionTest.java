/*
 * Tests the app's Connection against the local replacement server that the AppServer rule provides
 * for each test. One test sends a device registration carrying two cookies, then reads back the
 * body and Cookie headers the server recorded. The other downloads an avatar through the app's
 * base url and compares the bytes with the server's data file.
 */
package com.soltarex.temblores.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cl.valrazo.network.HttpUtilsResponse;

import com.soltarex.temblores.AppServer;
import com.soltarex.temblores.R;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

  @Rule
  public AppServer server = new AppServer();

  private final Connection connection = Connection.getInstance(RuntimeEnvironment.getApplication());

  @Test
  public void gcmRegistrationSendsJsonAndBothCookies() {
    HttpUtilsResponse response = connection.sendGcmRegistration("{\"regId\":\"abc\"}",
        new BasicClientCookie("auth", "t0k3n"), new BasicClientCookie("JSESSIONID", "s1"));
    assertEquals(200, response.getStatusCode());
    assertEquals("{\"regId\":\"abc\"}", server.server().getRegistration());
    // The server keeps each Cookie header as a separate entry, so this expects two headers,
    // JSESSIONID before auth, even though auth is passed first.
    assertEquals(Arrays.asList("JSESSIONID=s1", "auth=t0k3n"),
        server.server().getRegistrationCookies());
  }

  @Test
  public void downloadImgBringsTheImage() throws Exception {
    HttpUtilsResponse response = connection.downloadImg(
        RuntimeEnvironment.getApplication().getString(R.string.url) + "avatars/avatar_101.png");
    try (InputStream in = response.getContent()) {
      // The expected bytes come from the data file of the same name that the server sends, so the
      // test passes only if the body arrives byte for byte unchanged.
      assertArrayEquals(Files.readAllBytes(server.data("avatar_101.png")), in.readAllBytes());
    }
  }
}
