package stubs;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Starts the document hosts' stand-in (stubs/documents/DocumentServer.java) in this process on a
 * free port of 127.0.0.1, compiled from its source, with the documents beside it. While it runs,
 * the JVM's ProxySelector sends HTTP requests for hosts under ".example" to it (the documents keep
 * their own URLs); close() puts the previous selector back.
 */
public final class DocumentStub implements AutoCloseable {
  private final Object server;
  private final ProxySelector previous;

  private DocumentStub(Object server, int port) {
    this.server = server;
    this.previous = ProxySelector.getDefault();
    final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
    final ProxySelector fallback = previous;
    ProxySelector.setDefault(new ProxySelector() {
      @Override
      public List<Proxy> select(URI uri) {
        if (uri.getHost() != null && uri.getHost().endsWith(".example")) {
          return Collections.singletonList(proxy);
        }
        return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
      }

      @Override
      public void connectFailed(URI uri, SocketAddress address, IOException e) {
      }
    });
  }

  public static DocumentStub start() throws Exception {
    Path src = Paths.get("stubs/documents/DocumentServer.java").toAbsolutePath();
    Path out = Paths.get("target/stub-documents-classes");
    Files.createDirectories(out);
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    if (javac.run(null, null, null, "-d", out.toString(), src.toString()) != 0) {
      throw new IllegalStateException("cannot compile " + src);
    }
    ClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    Class<?> type = loader.loadClass("DocumentServer");
    Method start = type.getMethod("start", int.class, Path.class);
    Object server = start.invoke(null, 0, src.getParent().resolve("data"));
    int port = (Integer) type.getMethod("port").invoke(server);
    return new DocumentStub(server, port);
  }

  @Override
  public void close() throws Exception {
    ProxySelector.setDefault(previous);
    server.getClass().getMethod("stop").invoke(server);
  }
}
