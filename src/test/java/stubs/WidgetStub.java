/*
 * Builds the portable widget server from its source with the JDK's compiler and runs it in this
 * process on a free port, reached only by reflection through an Object handle.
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
 * Starts the portable widget service's stand-in (stubs/widget/WidgetServer.java) in this process on a free
 * port of 127.0.0.1, compiled from its source, with the data files beside it.
 */
public final class WidgetStub implements AutoCloseable {
  private final Object server;

  private WidgetStub(Object server) {
    this.server = server;
  }

  public static WidgetStub start() throws Exception {
    Path src = Paths.get("stubs/widget/WidgetServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-widget-classes");
    // Existing directories are left as they are; the compile then overwrites class files from an
    // earlier run.
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("WidgetServer");
    Method start = type.getMethod("start", int.class, Path.class);
    // The null target works only because start is static on the server class.
    return new WidgetStub(start.invoke(null, 0, src.getParent().resolve("data")));
  }

  public String baseUrl() throws Exception {
    // baseUrl is looked up on the instance's own class at each call, not cached.
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  @Override
  public void close() throws Exception {
    server.getClass().getMethod("stop").invoke(server);
  }
}
