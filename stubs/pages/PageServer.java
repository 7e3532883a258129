/*
 * Stand-in for the web pages the web-view container opens (the product's landing and web-app
 * pages), which can't be had here: a small local HTTP server on the JDK alone. GET /<name> answers
 * with data/<name>.html beside it, its ${...} placeholders filled from the request (query
 * parameters, path, and the x-webkit-landing / x-d2id / Authorization headers the container
 * sends); an unknown page answers 404 with data/404.html.
 *
 *   java stubs/pages/PageServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: PageServer.start(0, dataDir) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageServer {
  private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([a-zA-Z0-9_.-]+)}");
  private static final Pattern NAME = Pattern.compile("[a-zA-Z0-9_-]+");

  private final Path data;
  private final HttpServer server;

  private PageServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/pages/data");
    PageServer s = start(port, dir);
    System.out.println("Pages stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static PageServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    PageServer s = new PageServer(http, data);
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
    try {
      String path = ex.getRequestURI().getPath();
      String name = path.equals("/") ? "index" : path.substring(1).replaceAll("\\.html$", "");
      Map<String, String> values = new LinkedHashMap<>();
      values.put("path", path);
      values.put("landing", header(ex, "x-webkit-landing"));
      values.put("d2id", header(ex, "x-d2id"));
      values.put("authorized", String.valueOf(header(ex, "Authorization").startsWith("Bearer ")));
      String query = ex.getRequestURI().getRawQuery();
      if (query != null) {
        for (String pair : query.split("&")) {
          int eq = pair.indexOf('=');
          String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
          String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
          values.put("query." + key, value);
        }
      }
      Path file = NAME.matcher(name).matches() ? data.resolve(name + ".html") : null;
      int status = 200;
      if (!"GET".equals(ex.getRequestMethod())) {
        status = 405;
        file = data.resolve("404.html");
        values.put("reason", "method " + ex.getRequestMethod() + " not allowed");
      } else if (file == null || !Files.isRegularFile(file)) {
        status = 404;
        file = data.resolve("404.html");
        values.put("reason", "no page named " + name);
      }
      send(ex, status, fill(Files.readString(file, StandardCharsets.UTF_8), values));
    } catch (RuntimeException e) {
      send(ex, 500, "<html><body>" + e + "</body></html>");
    } finally {
      ex.close();
    }
  }

  private static String header(HttpExchange ex, String name) {
    String value = ex.getRequestHeaders().getFirst(name);
    return value == null ? "" : value;
  }

  private static String fill(String template, Map<String, String> values) {
    Matcher m = PLACEHOLDER.matcher(template);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      String value = values.getOrDefault(m.group(1), "");
      m.appendReplacement(out, Matcher.quoteReplacement(escape(value)));
    }
    m.appendTail(out);
    return out.toString();
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static void send(HttpExchange ex, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
  }
}
