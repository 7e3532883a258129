/*
 * Stand-in for the bookmarks API (users/me/bookmarks of the mobile API), which can't be had here:
 * a small local HTTP server on the JDK alone. data/bookmarks.properties holds the items that exist
 * and each user's bookmarks at start (a user is the request's bearer token, "anonymous" without
 * one); changes are kept while the server runs. It answers:
 *   GET    users/me/bookmarks           the user's bookmarked item ids (a JSON array)
 *   POST   users/me/bookmarks           body {"itemId": id} (or "item_id") bookmarks the item:
 *          201 with the bookmark; 400 bookmark_already_exists when it is one already,
 *          400 bad_request without an id, 404 item_not_found for an item that does not exist
 *   DELETE users/me/bookmarks/{itemId}  removes it: 200 with the bookmark, 404
 *          bookmark_does_not_exist when the user has no such bookmark
 *
 *   java stubs/bookmarks/BookmarkServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: BookmarkServer.start(0, dataDir) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookmarkServer {
  private static final String BASE = "/users/me/bookmarks";
  private static final Pattern ITEM_ID = Pattern.compile("\"(itemId|item_id)\"\\s*:\\s*\"([^\"]*)\"");

  private final HttpServer server;
  private final Set<String> items = new LinkedHashSet<>();
  private final Map<String, Set<String>> bookmarks = new ConcurrentHashMap<>();

  private BookmarkServer(HttpServer server, Path data) throws IOException {
    this.server = server;
    Properties props = new Properties();
    try (Reader in = Files.newBufferedReader(data.resolve("bookmarks.properties"), StandardCharsets.UTF_8)) {
      props.load(in);
    }
    items.addAll(split(props.getProperty("items", "")));
    for (String key : props.stringPropertyNames()) {
      if (key.startsWith("user.")) {
        bookmarks.put(key.substring(5), new LinkedHashSet<>(split(props.getProperty(key))));
      }
    }
  }

  private static java.util.List<String> split(String list) {
    return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/bookmarks/data");
    BookmarkServer s = start(port, dir);
    System.out.println("Bookmarks stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static BookmarkServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    BookmarkServer s = new BookmarkServer(http, data);
    http.createContext(BASE, s::handle);
    http.start();
    return s;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private Set<String> userBookmarks(HttpExchange ex) {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String user = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "anonymous";
    return bookmarks.computeIfAbsent(user, u -> new LinkedHashSet<>());
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String method = ex.getRequestMethod();
      String rest = ex.getRequestURI().getPath().substring(BASE.length());
      Set<String> mine = userBookmarks(ex);
      synchronized (mine) {
        if (rest.isEmpty() || rest.equals("/")) {
          if (method.equals("GET")) {
            StringBuilder sb = new StringBuilder("[");
            for (String id : mine) {
              sb.append(sb.length() > 1 ? "," : "").append('"').append(id).append('"');
            }
            send(ex, 200, sb.append(']').toString());
          } else if (method.equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = ITEM_ID.matcher(body);
            if (!m.find() || m.group(2).isEmpty()) {
              error(ex, 400, "bad_request");
            } else if (!items.contains(m.group(2))) {
              error(ex, 404, "item_not_found");
            } else if (!mine.add(m.group(2))) {
              error(ex, 400, "bookmark_already_exists");
            } else {
              send(ex, 201, "{\"" + m.group(1) + "\":\"" + m.group(2) + "\"}");
            }
          } else {
            error(ex, 405, "method_not_allowed");
          }
        } else if (method.equals("DELETE")) {
          String id = URLDecoder.decode(rest.substring(1), StandardCharsets.UTF_8);
          if (mine.remove(id)) {
            send(ex, 200, "{\"itemId\":\"" + id + "\"}");
          } else {
            error(ex, 404, "bookmark_does_not_exist");
          }
        } else {
          error(ex, 405, "method_not_allowed");
        }
      }
    } finally {
      ex.close();
    }
  }

  private static void error(HttpExchange ex, int status, String message) throws IOException {
    send(ex, status, "{\"status\":" + status + ",\"message\":\"" + message + "\"}");
  }

  private static void send(HttpExchange ex, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
