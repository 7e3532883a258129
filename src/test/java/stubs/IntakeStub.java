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
 * Starts the tracking and metrics intakes' stand-in (stubs/intake/IntakeServer.java) in this
 * process on a free port of 127.0.0.1, compiled from its source; what it received is read back
 * through received(path).
 */
public final class IntakeStub implements AutoCloseable {
  private final Object server;

  private IntakeStub(Object server) {
    this.server = server;
  }

  public static IntakeStub start() throws Exception {
    return start(0);
  }

  /** Starts it on the given port (0: a free one). */
  public static IntakeStub start(int port) throws Exception {
    Path src = Paths.get("stubs/intake/IntakeServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-intake-classes");
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("IntakeServer");
    Method start = type.getMethod("start", int.class, Path.class);
    return new IntakeStub(start.invoke(null, port, Files.createTempFile("intake", ".jsonl")));
  }

  public String baseUrl() throws Exception {
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  /** The requests received at the path (all when null), as a JSON array of path, query, headers, body. */
  public String received(String path) throws Exception {
    return (String) server.getClass().getMethod("received", String.class).invoke(server, path);
  }

  @Override
  public void close() throws Exception {
    server.getClass().getMethod("stop").invoke(server);
  }
}
