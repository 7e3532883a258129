/*
 * Stand-in for the on-demand resources store (images and animations fetched by name), which can't
 * be had here: a small local HTTP server on the JDK alone. GET /{name} answers the file of data/
 * whose name without its extension is {name} (PNG, JPEG, WebP images; JSON animations), 404
 * otherwise. The app finds it through the setting odr.api.url.
 *
 *   java stubs/odr/OdrServer.java [port] [data-dir]      (port 0: any free port)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class OdrServer {
  private static final Map<String, String> TYPES = Map.of(
      "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "webp", "image/webp", "json", "application/json");
  private final Path data;
  private final HttpServer server;

  private OdrServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8083;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/odr/data");
    OdrServer s = start(port, dir);
    System.out.println("ODR stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static OdrServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    OdrServer s = new OdrServer(http, data);
    http.createContext("/", s::handle);
    http.start();
    return s;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8);
    Path file = find(name);
    if (!"GET".equals(ex.getRequestMethod()) || file == null) {
      byte[] body = ("no resource " + name).getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(404, body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
      return;
    }
    String fileName = file.getFileName().toString();
    ex.getResponseHeaders().set("Content-Type", TYPES.get(fileName.substring(fileName.lastIndexOf('.') + 1)));
    byte[] body = Files.readAllBytes(file);
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  /** The data file named {name}.{known extension}; names with a path separator find nothing. */
  private Path find(String name) throws IOException {
    if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
    try (DirectoryStream<Path> files = Files.newDirectoryStream(data)) {
      for (Path f : files) {
        String n = f.getFileName().toString();
        int dot = n.lastIndexOf('.');
        if (dot > 0 && n.substring(0, dot).equals(name) && TYPES.containsKey(n.substring(dot + 1))) return f;
      }
    }
    return null;
  }
}
