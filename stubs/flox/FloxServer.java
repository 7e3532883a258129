/*
 * Stand-in for the Flox flow server (the backend that sends the server-driven screens), which
 * can't be had here: a small local HTTP server on the JDK alone. Each flow is a JSON file in
 * data/ beside it ("<flow>.json") holding the event that starts the flow and the events that
 * answer the flow's requests; each answer is filled from the request.
 *
 *   GET  /flows/<flow>[?k=v]          the flow's "start" event
 *   ANY  /flows/<flow>/<event>[?k=v]  the flow's "events"/<event> answer
 *
 * Placeholders in a file's strings: ${query.k}, ${body.k}, ${header.k} (the request's query,
 * JSON body and headers), ${next:body.k} (that number plus one), ${method}, ${path};
 * "${x|default}" gives default when x is missing. A flow or event that the data doesn't hold
 * answers 404; a flow's "status" makes its start answer with that HTTP status.
 *
 *   java stubs/flox/FloxServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: FloxServer.start(0, dataDir) on 127.0.0.1.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloxServer {
  private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}|]+)(?:\\|([^}]*))?\\}");

  private final Path data;
  private final HttpServer server;
  private final List<String> received = new ArrayList<>();

  private FloxServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/flox/data");
    FloxServer s = start(port, dir);
    System.out.println("Flox flow server stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static FloxServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    FloxServer s = new FloxServer(http, data);
    http.createContext("/", s::handle);
    http.start();
    return s;
  }

  /** The base URL a flow is given: requests name their path below it. */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** "METHOD /path?query body" of every request received, in order. */
  public synchronized List<String> received() {
    return new ArrayList<>(received);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    String method = ex.getRequestMethod();
    String path = ex.getRequestURI().getPath();
    String rawQuery = ex.getRequestURI().getRawQuery();
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    synchronized (this) {
      received.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery) + (body.isEmpty() ? "" : " " + body));
    }
    Map<String, String> values = new LinkedHashMap<>();
    values.put("method", method);
    values.put("path", path);
    for (Map.Entry<String, String> q : parseQuery(rawQuery).entrySet()) values.put("query." + q.getKey(), q.getValue());
    for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
      values.put("header." + h.getKey().toLowerCase(), h.getValue().get(0));
    }
    Object parsedBody = body.isBlank() ? null : new Json(body).value();
    if (parsedBody instanceof Map) {
      for (Map.Entry<?, ?> b : ((Map<?, ?>) parsedBody).entrySet()) values.put("body." + b.getKey(), Json.text(b.getValue()));
    }

    String[] parts = path.replaceAll("^/+|/+$", "").split("/");
    if (parts.length < 2 || parts.length > 3 || !parts[0].equals("flows") || !parts[1].matches("[\\w-]+")) {
      send(ex, 404, "{\"error\":\"not_found\",\"path\":" + Json.quote(path) + "}");
      return;
    }
    Path file = data.resolve(parts[1] + ".json");
    if (!Files.isRegularFile(file)) {
      send(ex, 404, "{\"error\":\"flow_not_found\",\"flow\":" + Json.quote(parts[1]) + "}");
      return;
    }
    Map<?, ?> flow = (Map<?, ?>) new Json(Files.readString(file)).value();
    Object answer;
    int status = 200;
    if (parts.length == 2) {
      answer = flow.get("start");
      if (flow.get("status") instanceof Number) status = ((Number) flow.get("status")).intValue();
    } else {
      Object events = flow.get("events");
      answer = events instanceof Map ? ((Map<?, ?>) events).get(parts[2]) : null;
    }
    if (answer == null) {
      send(ex, 404, "{\"error\":\"event_not_found\",\"flow\":" + Json.quote(parts[1]) + "}");
      return;
    }
    send(ex, status, Json.write(fill(answer, values)));
  }

  /** The template with every placeholder of its strings replaced from the request's values. */
  private static Object fill(Object template, Map<String, String> values) {
    if (template instanceof String) {
      String s = (String) template;
      Matcher m = PLACEHOLDER.matcher(s);
      StringBuilder out = new StringBuilder();
      while (m.find()) {
        m.appendReplacement(out, Matcher.quoteReplacement(resolve(m.group(1).trim(), m.group(2), values)));
      }
      m.appendTail(out);
      return out.toString();
    }
    if (template instanceof Map) {
      Map<String, Object> out = new LinkedHashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) template).entrySet()) out.put((String) e.getKey(), fill(e.getValue(), values));
      return out;
    }
    if (template instanceof List) {
      List<Object> out = new ArrayList<>();
      for (Object o : (List<?>) template) out.add(fill(o, values));
      return out;
    }
    return template;
  }

  private static String resolve(String key, String fallback, Map<String, String> values) {
    if (key.startsWith("next:")) {
      String v = values.get(key.substring(5));
      long n = v == null ? (fallback == null ? 0 : Long.parseLong(fallback)) : (long) Double.parseDouble(v);
      return String.valueOf(n + 1);
    }
    String v = values.get(key);
    return v != null ? v : fallback != null ? fallback : "";
  }

  private static Map<String, String> parseQuery(String raw) {
    Map<String, String> out = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return out;
    for (String pair : raw.split("&")) {
      int i = pair.indexOf('=');
      String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
      String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
      out.put(k, v);
    }
    return out;
  }

  private static void send(HttpExchange ex, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
  }

  /** A small JSON reader and writer (objects, arrays, strings, numbers, booleans, null). */
  static final class Json {
    private final String s;
    private int i;

    Json(String s) {
      this.s = s;
    }

    Object value() {
      skip();
      char c = s.charAt(i);
      if (c == '{') {
        Map<String, Object> m = new LinkedHashMap<>();
        i++;
        skip();
        if (s.charAt(i) == '}') { i++; return m; }
        while (true) {
          skip();
          String k = string();
          skip();
          i++; // ':'
          m.put(k, value());
          skip();
          if (s.charAt(i++) == '}') return m;
        }
      }
      if (c == '[') {
        List<Object> l = new ArrayList<>();
        i++;
        skip();
        if (s.charAt(i) == ']') { i++; return l; }
        while (true) {
          l.add(value());
          skip();
          if (s.charAt(i++) == ']') return l;
        }
      }
      if (c == '"') return string();
      if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
      if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
      if (s.startsWith("null", i)) { i += 4; return null; }
      int start = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String n = s.substring(start, i);
      return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }

    private String string() {
      StringBuilder b = new StringBuilder();
      i++; // opening quote
      while (true) {
        char c = s.charAt(i++);
        if (c == '"') return b.toString();
        if (c == '\\') {
          char e = s.charAt(i++);
          switch (e) {
            case 'n': b.append('\n'); break;
            case 't': b.append('\t'); break;
            case 'r': b.append('\r'); break;
            case 'b': b.append('\b'); break;
            case 'f': b.append('\f'); break;
            case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
            default: b.append(e);
          }
        } else {
          b.append(c);
        }
      }
    }

    private void skip() {
      while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    static String text(Object v) {
      if (v instanceof String) return (String) v;
      if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
      return v == null ? "" : (v instanceof Map || v instanceof List) ? write(v) : String.valueOf(v);
    }

    static String write(Object v) {
      if (v == null) return "null";
      if (v instanceof String) return quote((String) v);
      if (v instanceof Number || v instanceof Boolean) return String.valueOf(v);
      StringBuilder b = new StringBuilder();
      if (v instanceof Map) {
        b.append('{');
        boolean first = true;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
          if (!first) b.append(',');
          first = false;
          b.append(quote(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
        }
        return b.append('}').toString();
      }
      b.append('[');
      boolean first = true;
      for (Object o : (List<?>) v) {
        if (!first) b.append(',');
        first = false;
        b.append(write(o));
      }
      return b.append(']').toString();
    }

    static String quote(String s) {
      StringBuilder b = new StringBuilder("\"");
      for (char c : s.toCharArray()) {
        switch (c) {
          case '"': b.append("\\\""); break;
          case '\\': b.append("\\\\"); break;
          case '\n': b.append("\\n"); break;
          case '\r': b.append("\\r"); break;
          case '\t': b.append("\\t"); break;
          default:
            if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
        }
      }
      return b.append('"').toString();
    }
  }
}
