package stubs;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Starts the ad server stand-in (stubs/ads/AdServer.java) in this process on a free port of
 * 127.0.0.1, compiled from its source, with the ad entries beside it; what it was sent is read
 * back through received(prefix).
 */
public final class AdServerStub implements AutoCloseable {
  private final Object server;

  private AdServerStub(Object server) {
    this.server = server;
  }

  public static AdServerStub start() throws Exception {
    Path src = Paths.get("stubs/ads/AdServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-ads-classes");
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("AdServer");
    Method start = type.getMethod("start", int.class, Path.class);
    return new AdServerStub(start.invoke(null, 0, src.getParent().resolve("data")));
  }

  public String baseUrl() throws Exception {
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  /** The requests received whose path starts with the prefix (all when null), as a JSON array of path, query. */
  public String received(String prefix) throws Exception {
    return (String) server.getClass().getMethod("received", String.class).invoke(server, prefix);
  }

  @Override
  public void close() throws Exception {
    server.getClass().getMethod("stop").invoke(server);
  }
}
