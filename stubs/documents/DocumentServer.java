/*
 * Stand-in for the document hosts the PDF viewer downloads from (the sites' own domains, which
 * can't be had here): a small local HTTP server on the JDK alone. GET and HEAD /<path> answer
 * with the file data/<host>/<path> when the request names a host (a proxied request's absolute
 * URI or its Host header) and that folder exists, else data/<path>; its Content-Type comes from
 * its extension (pdf: application/pdf, html: text/html, else text/plain). A missing file answers
 * 404. It also takes requests sent to it as a plain HTTP proxy, so a client pointed at it by its
 * ProxySelector reaches the documents under their own URLs.
 *
 *   java stubs/documents/DocumentServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: DocumentServer.start(0, dataDir) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DocumentServer {
  private final HttpServer server;
  private final Path data;

  private DocumentServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data.toAbsolutePath().normalize();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8097;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/documents/data");
    DocumentServer s = start(port, dir);
    System.out.println("Document server stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static DocumentServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    DocumentServer s = new DocumentServer(http, data);
    http.createContext("/", s::handle);
    http.start();
    return s;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String method = exchange.getRequestMethod();
      if (!"GET".equals(method) && !"HEAD".equals(method)) {
        send(exchange, 405, "text/plain", new byte[0], true);
        return;
      }
      Path file = resolve(exchange);
      if (file == null || !Files.isRegularFile(file)) {
        send(exchange, 404, "text/plain", "not found".getBytes(), "HEAD".equals(method));
        return;
      }
      send(exchange, 200, contentType(file), Files.readAllBytes(file), "HEAD".equals(method));
    } finally {
      exchange.close();
    }
  }

  private Path resolve(HttpExchange exchange) {
    String path = exchange.getRequestURI().getPath();
    String host = exchange.getRequestURI().getHost();
    if (host == null) {
      host = exchange.getRequestHeaders().getFirst("Host");
      if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
    }
    String relative = path == null ? "" : path.replaceFirst("^/+", "");
    Path base = data;
    if (host != null && Files.isDirectory(data.resolve(host))) base = data.resolve(host);
    Path file = base.resolve(relative).normalize();
    return file.startsWith(data) ? file : null;
  }

  private static String contentType(Path file) {
    String name = file.getFileName().toString().toLowerCase();
    if (name.endsWith(".pdf")) return "application/pdf";
    if (name.endsWith(".html")) return "text/html";
    return "text/plain";
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean head)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    if (head) {
      exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
      exchange.sendResponseHeaders(status, -1);
      return;
    }
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
