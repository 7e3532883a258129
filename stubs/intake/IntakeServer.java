/*
 * Stand-in for the tracking and metrics intakes (melidata tracks at https://api.store.example/
 * and https://api.wallet.example/, the metrics and logs intakes of app monitoring), which can't
 * be had here: a small local HTTP server on the JDK alone. Every POST or PUT it receives is kept,
 * in memory and as one JSON line in the file given (gzip bodies unpacked), and answered from what
 * was sent: melidata's batch answer { "failed_record_count": 0, "records": [ one per item ] }.
 * GET /__received[?path=/tracks/mobile] serves back what was stored, so a test can read what the
 * app sent.
 *
 *   java stubs/intake/IntakeServer.java [port] [store-file]      (port 0: any free port)
 *
 * Tests start it in-process: IntakeServer.start(0, storeFile) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class IntakeServer {
  private final HttpServer server;
  private final Path store;
  private final List<String> received = new ArrayList<>();

  private IntakeServer(HttpServer server, Path store) {
    this.server = server;
    this.store = store;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    Path file = args.length > 1 ? Paths.get(args[1]) : Paths.get("target/intake-received.jsonl");
    IntakeServer s = start(port, file);
    System.out.println("Intake stand-in on " + s.baseUrl() + " (stored in " + file + ")");
  }

  public static IntakeServer start(int port, Path store) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    IntakeServer s = new IntakeServer(http, store);
    http.createContext("/", s::handle);
    http.start();
    return s;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  /** The records stored so far whose path is the one given (all when null), as a JSON array. */
  public synchronized String received(String path) {
    StringBuilder out = new StringBuilder("[");
    for (String record : received) {
      if (path == null || record.startsWith("{\"path\":" + quote(path) + ",")) {
        if (out.length() > 1) out.append(',');
        out.append(record);
      }
    }
    return out.append(']').toString();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String method = ex.getRequestMethod();
      String path = ex.getRequestURI().getPath();
      if ("GET".equals(method) && path.equals("/__received")) {
        String query = ex.getRequestURI().getRawQuery();
        String wanted = null;
        if (query != null && query.startsWith("path=")) {
          wanted = URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8);
        }
        send(ex, 200, received(wanted));
        return;
      }
      if (!"POST".equals(method) && !"PUT".equals(method)) {
        send(ex, 405, "{\"error\":\"only POST and PUT are taken\"}");
        return;
      }
      byte[] raw = ex.getRequestBody().readAllBytes();
      String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
      String body = new String("gzip".equalsIgnoreCase(encoding) ? gunzip(raw) : raw, StandardCharsets.UTF_8);
      keep(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
      StringBuilder records = new StringBuilder();
      for (int i = 0, n = countItems(body); i < n; i++) {
        records.append(i == 0 ? "" : ",").append("{\"status\":200}");
      }
      send(ex, 200, "{\"failed_record_count\":0,\"records\":[" + records + "]}");
    } catch (IOException | RuntimeException e) {
      send(ex, 400, "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}");
    }
  }

  private synchronized void keep(String path, String query, Map<String, List<String>> headers, String body)
      throws IOException {
    StringBuilder h = new StringBuilder("{");
    for (Map.Entry<String, List<String>> e : headers.entrySet()) {
      if (h.length() > 1) h.append(',');
      h.append(quote(e.getKey().toLowerCase())).append(':').append(quote(String.join(",", e.getValue())));
    }
    h.append('}');
    String record = "{\"path\":" + quote(path) + ",\"query\":" + (query == null ? "null" : quote(query))
        + ",\"headers\":" + h + ",\"body\":" + quote(body) + "}";
    received.add(record);
    if (store.getParent() != null) Files.createDirectories(store.getParent());
    Files.writeString(store, record + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
  }

  /** Top-level elements of a JSON array body (an object or any other body counts as one). */
  static int countItems(String body) {
    String s = body.trim();
    if (!s.startsWith("[")) return s.isEmpty() ? 0 : 1;
    int depth = 0, items = 0;
    boolean inString = false, any = false;
    for (int i = 1; i < s.length(); i++) {
      char c = s.charAt(i);
      if (inString) {
        if (c == '\\') i++;
        else if (c == '"') inString = false;
        continue;
      }
      if (c == '"') inString = true;
      if (c == '[' || c == '{') depth++;
      else if ((c == ']' || c == '}') && depth > 0) depth--;
      else if (c == ']' && depth == 0) break;
      else if (c == ',' && depth == 0) items++;
      if (!Character.isWhitespace(c) && c != ']') any = true;
    }
    return any ? items + 1 : 0;
  }

  private static byte[] gunzip(byte[] raw) throws IOException {
    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
      return in.readAllBytes();
    }
  }

  private static String quote(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c == '\n') b.append("\\n");
      else if (c == '\r') b.append("\\r");
      else if (c == '\t') b.append("\\t");
      else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    }
    return b.append('"').toString();
  }

  private static void send(HttpExchange ex, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
  }
}
