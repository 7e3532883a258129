/*
 * Compiles the data preferences server from its source, loads it apart from the test classpath and
 * starts it, then forwards baseUrl() and close() to it by reflection.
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
 * Starts the personal data preferences API's stand-in (stubs/dataprivacy/DataPrivacyServer.java) in this process on a free
 * port of 127.0.0.1, compiled from its source, with its data file beside it.
 */
public final class DataPrivacyStub implements AutoCloseable {
  private final Object server;

  private DataPrivacyStub(Object server) {
    this.server = server;
  }

  public static DataPrivacyStub start() throws Exception {
    Path src = Paths.get("stubs/dataprivacy/DataPrivacyServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-dataprivacy-classes");
    Files.createDirectories(out);
    // The system compiler is null on a runtime without one, so these tests need a JDK.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("DataPrivacyServer");
    Method start = type.getMethod("start", int.class, Path.class);
    // Unlike a data directory, the server gets the single properties file as its second argument.
    return new DataPrivacyStub(start.invoke(null, 0, src.getParent().resolve("data/preferences.properties")));
  }

  public String baseUrl() throws Exception {
    return (String) server.getClass().getMethod("baseUrl").invoke(server);
  }

  @Override
  public void close() throws Exception {
    // Each call looks the method up again by name; an exception thrown inside stop arrives wrapped
    // in InvocationTargetException.
    server.getClass().getMethod("stop").invoke(server);
  }
}
