/*
 * Runs HttpUtils against a JDK HttpServer on a free loopback port. Its single handler picks a
 * status from the path and records the last request as its method, raw query and body. Each test
 * builds parameters with params, sends them, then checks the response fields and lastRequest. The
 * server starts before every test and stops after it, so no state carries over from one test to
 * the next.
 */
package cl.valrazo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

  private HttpServer server;
  private String base;
  /**
   * Written on a server pool thread and read on the test thread, hence volatile. The query part is
   * the text "null" when a request has no query.
   */
  private volatile String lastRequest;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system choose any free port; after start the chosen port is read back into
    // base.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
          + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      byte[] body = "hola".getBytes(StandardCharsets.UTF_8);
      int status = 200;
      if (path.equals("/missing")) {
        status = 404;
      } else if (path.equals("/empty")) {
        status = 204;
      } else if (path.equals("/secure")
          && !exchange.getRequestHeaders().containsKey("Authorization")) {
        exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"r\"");
        status = 401;
      } else if (path.equals("/stall")) {
        try {
          // Three seconds is well past the 500 ms timeout the stall test sets; if the thread is
          // interrupted, the handler returns without replying.
          Thread.sleep(3000);
        } catch (InterruptedException e) {
          return;
        }
      }
      exchange.getResponseHeaders().add("X-Test", "si");
      exchange.getResponseHeaders().add("Set-Cookie", "sid=1; Path=/");
      // A length of -1 tells HttpServer there is no body, which a 204 requires; every other status
      // sends the four bytes of hola.
      exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
      if (status != 204) {
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
      exchange.close();
    });
    // A cached pool lets the stalled handler sleep without blocking other requests.
    server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private static HttpUtilsParameters params(String url, HttpUtils.RequestType type) {
    return new HttpUtilsParameters(url, type, Xml.Encoding.UTF_8);
  }

  @Test
  public void getWithPairsReturnsStatusHeadersCookiesAndBody() throws Exception {
    HttpUtilsParameters get = params(base + "/ok", HttpUtils.RequestType.GET);
    get.setNameValuePairs(Arrays.asList(new BasicNameValuePair("comuna", "Peñalolén")));
    HttpUtilsResponse response = new HttpUtils().sendRequest(get);

    // The client percent-encodes the pair as UTF-8 in the query, so ñ becomes %C3%B1 and é becomes
    // %C3%A9; the trailing space stands for the empty body.
    assertEquals("GET comuna=Pe%C3%B1alol%C3%A9n ", lastRequest);
    assertEquals(200, response.getStatusCode());
    assertEquals("OK", response.getStatusMessage());
    assertTrue(Arrays.stream(response.getHeaders()).anyMatch(h -> h.getValue().equals("si")));
    assertEquals("sid", response.getCookies().get(0).getName());
    assertEquals("hola", new String(response.getContent().readAllBytes(), StandardCharsets.UTF_8));
  }

  @Test
  public void postAndPutSendTheirBodies() throws Exception {
    HttpUtilsParameters post = params(base + "/ok", HttpUtils.RequestType.POST);
    post.setNameValuePairs(Arrays.asList(new BasicNameValuePair("comuna", "Peñalolén")));
    assertEquals(200, new HttpUtils().sendRequest(post).getStatusCode());
    // For POST the same pairs move into a form-encoded body, and the query is null.
    assertEquals("POST null comuna=Pe%C3%B1alol%C3%A9n", lastRequest);

    HttpUtilsParameters put = params(base + "/ok", HttpUtils.RequestType.PUT);
    put.setStringEntity(new StringEntity("{\"a\":1}"));
    assertEquals(200, new HttpUtils().sendRequest(put).getStatusCode());
    assertEquals("PUT null {\"a\":1}", lastRequest);
  }

  @Test
  public void deleteAnsweredWithoutBodyKeepsTheStatus() {
    HttpUtilsResponse response =
        new HttpUtils().sendRequest(params(base + "/empty", HttpUtils.RequestType.DELETE));
    assertEquals("DELETE null ", lastRequest);
    assertEquals(204, response.getStatusCode());
    // A 204 answer has no body, so the content stays null rather than being an empty stream.
    assertNull(response.getContent());
  }

  @Test
  public void credentialsAnswerBasicAuthentication() {
    HttpUtilsParameters get = params(base + "/secure", HttpUtils.RequestType.GET);
    // The same parameters object is reused, so adding credentials is the only change that turns
    // the 401 into a 200.
    assertEquals(401, new HttpUtils().sendRequest(get).getStatusCode());
    get.setCredentials(new String[] {"usuario", "clave"});
    assertEquals(200, new HttpUtils().sendRequest(get).getStatusCode());
  }

  @Test
  public void checkRequestIsTrueOnlyFor200() throws Exception {
    HttpUtils httpUtils = new HttpUtils();
    assertTrue(httpUtils.checkRequest(base + "/ok"));
    assertFalse(httpUtils.checkRequest(params(base + "/missing", HttpUtils.RequestType.GET)));
    int closedPort;
    // Binding a ServerSocket and then closing it yields a port that is almost surely unused, so
    // the connection is refused and checkRequest gives false instead of throwing.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      closedPort = socket.getLocalPort();
    }
    assertFalse(httpUtils.checkRequest("http://127.0.0.1:" + closedPort + "/"));
  }

  @Test
  public void stalledServerEndsWithinTheTimeout() {
    HttpUtils httpUtils = new HttpUtils();
    httpUtils.changeTimeout(500);
    long start = System.currentTimeMillis();
    // A timed-out request yields null. The 2500 ms bound leaves slack over the 500 ms timeout but
    // stays under the 3000 ms stall, so a request that ignored the timeout would fail this check.
    assertNull(httpUtils.sendRequest(base + "/stall"));
    assertTrue(System.currentTimeMillis() - start < 2500);
  }
}
