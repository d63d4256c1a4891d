/*
 * JUnit rule that copies every file in stubs/data to a new temp directory and starts a
 * ReplacementServer on the port taken from the app's url string. After each test it stops the
 * server and deletes the copy. Tests change what the server answers by editing files through
 * data(name), and stubs/data itself is never touched. waitFor is a static polling helper for
 * conditions that only become true after work on the main looper.
 */
package com.soltarex.temblores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.soltarex.temblores.server.ReplacementServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * Test rule: the replacement server of stubs/ at strings.xml's url, serving a copy of stubs/data
 * that a test may edit.
 */
public class AppServer extends ExternalResource {

  private Path data;
  private ReplacementServer server;

  @Override
  protected void before() throws Throwable {
    data = Files.createTempDirectory("data");
    for (File file : new File("stubs/data").listFiles()) {
      Files.copy(file.toPath(), data.resolve(file.getName()));
    }
    // Only the port is read from the URL, so the app's requests to that address reach this server.
    int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
    server = new ReplacementServer(port, data.toFile());
    server.start();
  }

  @Override
  protected void after() {
    server.stop();
    // The files are removed first because File.delete removes only an empty directory.
    for (File file : data.toFile().listFiles()) {
      file.delete();
    }
    data.toFile().delete();
  }

  public Path data(String name) {
    return data.resolve(name);
  }

  public ReplacementServer server() {
    return server;
  }

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      // When the deadline passes while the condition is still false, the test fails with "timed
      // out"; each loop sleeps 10 ms and then idles the main looper.
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
