/*
 * Compiles the remedy engine server from its source, loads it apart from the test classpath and
 * starts it with its data directory on a chosen or a free port. start() is start(0); passing the
 * port of a stopped instance keeps the base URL the same for a new start.
 */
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
 * Starts the remedy engine's stand-in (stubs/remedy/RemedyServer.java) in this process on a free
 * port of 127.0.0.1, compiled from its source, with the data files beside it.
 */
public final class RemedyStub implements AutoCloseable {
  private final Object server;

  private RemedyStub(Object server) {
    this.server = server;
  }

  public static RemedyStub start() throws Exception {
    // Port 0 lets the operating system pick a free port, read back through baseUrl().
    return start(0);
  }

  /** On the given port (0: a free one). */
  public static RemedyStub start(int port) throws Exception {
    // Resolved against the working directory, so the tests must run from the project root.
    Path src = Paths.get("stubs/remedy/RemedyServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-remedy-classes");
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("RemedyServer");
    Method start = type.getMethod("start", int.class, Path.class);
    // Whatever the server's start throws reaches the caller wrapped in InvocationTargetException.
    return new RemedyStub(start.invoke(null, port, src.getParent().resolve("data")));
  }

  public String baseUrl() throws Exception {
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  @Override
  public void close() throws Exception {
    server.getClass().getMethod("stop").invoke(server);
  }
}
