/*
 * Replacement for the servers the app talks to, which can't be had here: the app's own server
 * (the quake list at url + url_temblores, the device registration at url + url_device_register)
 * and the profile service (google_plus_url + id, with its key, and the avatars the profiles name).
 * It serves the data files of a folder (stubs/data), read again on every request, on localhost
 * at the port that strings.xml's url names. The start command (AppLauncher) and the tests start it.
 */
package com.soltarex.temblores.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

public class ReplacementServer {

  private final HttpServer server;
  private final File dataDir;
  private volatile String registration;
  private volatile List<String> registrationCookies;

  public ReplacementServer(int port, File dataDir) throws IOException {
    this.dataDir = dataDir;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/temblores", exchange -> {
      File file = new File(dataDir, "temblores.json");
      send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(file.toPath()));
    });
    server.createContext("/dispositivos", exchange -> {
      registration = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      registrationCookies = exchange.getRequestHeaders().get("Cookie");
      System.out.println("Registro: " + registration + " cookies " + registrationCookies);
      send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    });
    server.createContext("/plus/v1/people/", this::person);
    server.createContext("/avatars/", exchange -> {
      File file = new File(dataDir, new File(exchange.getRequestURI().getPath()).getName());
      if (file.isFile()) {
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
      } else {
        send(exchange, 404, "text/plain", new byte[0]);
      }
    });
  }

  private void person(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getQuery();
    // Only the presence of a non-empty key is checked, whatever its value; the real profile
    // service also rejects keys that are not valid.
    if (query == null || !("&" + query).matches(".*&key=[^&]+.*")) {
      send(exchange, 400, "text/plain", "Falta key".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String id = exchange.getRequestURI().getPath().substring("/plus/v1/people/".length());
    String profiles = new String(Files.readAllBytes(new File(dataDir, "profiles.json").toPath()),
        StandardCharsets.UTF_8);
    JsonObject person = JsonParser.parseString(profiles).getAsJsonObject().getAsJsonObject(id);
    if (person == null) {
      send(exchange, 404, "text/plain", new byte[0]);
    } else {
      send(exchange, 200, "application/json; charset=utf-8",
          person.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  /** The body of the last device registration, or null. */
  public String getRegistration() {
    return registration;
  }

  /** The Cookie headers of the last device registration, or null. */
  public List<String> getRegistrationCookies() {
    return registrationCookies;
  }
}
