/*
 * Compiles and starts the Flox flow server in this process, then publishes its base URL in the
 * JVM-wide system property flox.api.url, which close() removes again before stopping the server.
 * Code that reads the property sees the stub's URL only between start() and close(). Because the
 * property is global, a second stub started meanwhile replaces it, and the first close() clears it
 * for both.
 */
package stubs;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Starts the Flox flow server's stand-in (stubs/flox/FloxServer.java) in this process on a free
 * port of 127.0.0.1, compiled from its source, with the flow files beside it, and sets the
 * setting flox.api.url to its base URL.
 */
public final class FloxStub implements AutoCloseable {
  private final Object server;

  private FloxStub(Object server) {
    this.server = server;
  }

  public static FloxStub start() throws Exception {
    Path src = Paths.get("stubs/flox/FloxServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-flox-classes");
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("FloxServer");
    Method start = type.getMethod("start", int.class, Path.class);
    FloxStub stub = new FloxStub(start.invoke(null, 0, src.getParent().resolve("data")));
    // Set after the server's start has returned, from the port the server actually bound.
    System.setProperty("flox.api.url", stub.baseUrl());
    return stub;
  }

  public String baseUrl() throws Exception {
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  @SuppressWarnings("unchecked")
  public List<String> received() throws Exception {
    return (List<String>) server.getClass().getMethod("received").invoke(server);
  }

  @Override
  public void close() throws Exception {
    System.clearProperty("flox.api.url");
    server.getClass().getMethod("stop").invoke(server);
  }
}
