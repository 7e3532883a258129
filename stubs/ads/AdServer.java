/*
 * Stand-in for the ad servers (VAST ad tags and their tracking beacons), which can't be had here:
 * a small local HTTP server on the JDK alone. Each ad entry is a file data/<id>.properties beside
 * it; GET /vast/<id> answers with a VAST 4.1 document built from that entry:
 *   type=inline   an InLine ad with the entry's title, system, duration (HH:MM:SS), media file
 *                 (media, delivery, mime, width, height) and click-through; only the fields the
 *                 entry has are written, so an entry without duration gives an answer a VAST
 *                 parser must refuse;
 *   type=wrapper  a Wrapper whose VASTAdTagURI is /vast/<next>?cb=[CACHEBUSTING].
 * Every ad gets an Impression, an Error (?code=[ERRORCODE]) and the tracking events listed in
 * events=..., all pointing at /beacon/<id>/<event> here. An unknown id answers a VAST document
 * without ads, carrying only a root Error URL.
 * GET /adn/api?ad_unit=<id> answers the ADN display ad of an entry that has adn.template (the
 * template's tag), with its title, adn.image, adn.skin, adn.start/adn.end (ISO-8601), the texts
 * and images by their keys from adn.texts.<key> and adn.images.<key> (a path here), and
 * clickThrough as the content's link, and adn.lazy (the percentage to be seen before its print,
 * when given); its print, viewable and click URLs point at /beacon/<id>/print|viewable|click
 * here. An entry without adn.template, or an unknown id, answers 204 (no ad for the placement);
 * a missing ad_unit 400.
 * GET /images/<name>.png answers a picture that an entry names (adn.image, adn.images.<key>): a
 * solid 16:9 PNG in one colour taken from its name; a picture no entry names is 404.
 * Every request (VAST, ADN and beacons) is kept; GET /__received[?path=prefix] serves them back as a
 * JSON array of {"path","query"}, so a test can read what the app asked for and reported.
 *
 *   java stubs/ads/AdServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: AdServer.start(0, dataDir) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class AdServer {
  private static final Pattern NAME = Pattern.compile("[a-zA-Z0-9_-]+");

  private final HttpServer server;
  private final Path data;
  private final List<String[]> received = new ArrayList<>();

  private AdServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/ads/data");
    AdServer s = start(port, dir);
    System.out.println("Ad server stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static AdServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    AdServer s = new AdServer(http, data);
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

  /** The requests kept so far whose path starts with the prefix (all when null), as a JSON array. */
  public synchronized String received(String prefix) {
    StringBuilder out = new StringBuilder("[");
    for (String[] r : received) {
      if (prefix != null && !r[0].startsWith(prefix)) continue;
      if (out.length() > 1) out.append(',');
      out.append("{\"path\":").append(quote(r[0])).append(",\"query\":")
          .append(r[1] == null ? "null" : quote(r[1])).append('}');
    }
    return out.append(']').toString();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      String query = ex.getRequestURI().getRawQuery();
      if (path.equals("/__received")) {
        String prefix = query != null && query.startsWith("path=")
            ? java.net.URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : null;
        send(ex, 200, "application/json", received(prefix));
        return;
      }
      synchronized (this) {
        received.add(new String[] {path, query});
      }
      if (path.startsWith("/vast/")) {
        send(ex, 200, "application/xml", vast(path.substring(6)));
      } else if (path.equals("/adn/api")) {
        adn(ex, query);
      } else if (path.startsWith("/beacon/")) {
        send(ex, 200, "image/gif", "");
      } else if (path.startsWith("/images/") && named(path)) {
        picture(ex, path);
      } else {
        send(ex, 404, "text/plain", "no such path " + path);
      }
    } catch (IOException | RuntimeException e) {
      send(ex, 500, "text/plain", String.valueOf(e));
    } finally {
      ex.close();
    }
  }

  /** Whether an entry's adn.image or adn.images.<key> is that path. */
  private boolean named(String path) throws IOException {
    try (var files = Files.list(data)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        if (!file.toString().endsWith(".properties")) continue;
        Properties ad = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
          ad.load(r);
        }
        for (String key : ad.stringPropertyNames()) {
          if ((key.equals("adn.image") || key.startsWith("adn.images.")) && path.equals(ad.getProperty(key))) return true;
        }
      }
    }
    return false;
  }

  private static void picture(HttpExchange ex, String path) throws IOException {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = img.createGraphics();
    g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.6f, 0.7f));
    g.fillRect(0, 0, 320, 180);
    g.dispose();
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "png", png);
    ex.getResponseHeaders().add("Content-Type", "image/png");
    ex.sendResponseHeaders(200, png.size());
    try (OutputStream out = ex.getResponseBody()) {
      out.write(png.toByteArray());
    }
  }

  private String vast(String id) throws IOException {
    Path file = NAME.matcher(id).matches() ? data.resolve(id + ".properties") : null;
    StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"4.1\">\n");
    if (file == null || !Files.isRegularFile(file)) {
      x.append("  <Error>").append(cdata(beacon("none", "error") + "?code=[ERRORCODE]")).append("</Error>\n");
      return x.append("</VAST>\n").toString();
    }
    Properties ad = new Properties();
    try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
      ad.load(r);
    }
    boolean wrapper = "wrapper".equals(ad.getProperty("type"));
    String kind = wrapper ? "Wrapper" : "InLine";
    x.append("  <Ad id=\"").append(escape(id)).append("\">\n    <").append(kind).append(">\n");
    x.append("      <AdSystem>").append(escape(ad.getProperty("system", "AdServerStandIn"))).append("</AdSystem>\n");
    x.append("      <Impression>").append(cdata(beacon(id, "impression"))).append("</Impression>\n");
    x.append("      <Error>").append(cdata(beacon(id, "error") + "?code=[ERRORCODE]")).append("</Error>\n");
    if (wrapper) {
      x.append("      <VASTAdTagURI>").append(cdata(baseUrl() + "/vast/" + ad.getProperty("next", "")
          + "?cb=[CACHEBUSTING]")).append("</VASTAdTagURI>\n");
    } else {
      x.append("      <AdTitle>").append(escape(ad.getProperty("title", id))).append("</AdTitle>\n");
    }
    x.append("      <Creatives>\n        <Creative id=\"").append(escape(id)).append("-c\">\n          <Linear>\n");
    if (ad.getProperty("duration") != null) {
      x.append("            <Duration>").append(escape(ad.getProperty("duration"))).append("</Duration>\n");
    }
    x.append("            <TrackingEvents>\n");
    for (String event : ad.getProperty("events", "").split(",")) {
      if (event.isBlank()) continue;
      x.append("              <Tracking event=\"").append(escape(event.trim())).append("\">")
          .append(cdata(beacon(id, event.trim()))).append("</Tracking>\n");
    }
    x.append("            </TrackingEvents>\n");
    if (ad.getProperty("clickThrough") != null) {
      x.append("            <VideoClicks><ClickThrough>").append(cdata(ad.getProperty("clickThrough")))
          .append("</ClickThrough></VideoClicks>\n");
    }
    if (!wrapper && ad.getProperty("media") != null) {
      x.append("            <MediaFiles>\n              <MediaFile delivery=\"")
          .append(escape(ad.getProperty("delivery", "progressive"))).append("\" type=\"")
          .append(escape(ad.getProperty("mime", "video/mp4"))).append("\" width=\"")
          .append(escape(ad.getProperty("width", "1280"))).append("\" height=\"")
          .append(escape(ad.getProperty("height", "720"))).append("\">")
          .append(cdata(baseUrl() + ad.getProperty("media"))).append("</MediaFile>\n            </MediaFiles>\n");
    }
    x.append("          </Linear>\n        </Creative>\n      </Creatives>\n");
    x.append("    </").append(kind).append(">\n  </Ad>\n</VAST>\n");
    return x.toString();
  }

  private void adn(HttpExchange ex, String query) throws IOException {
    String id = null;
    for (String pair : query == null ? new String[0] : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && pair.substring(0, eq).equals("ad_unit")) {
        id = java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      }
    }
    if (id == null || id.isEmpty()) {
      send(ex, 400, "text/plain", "ad_unit required");
      return;
    }
    Path file = NAME.matcher(id).matches() ? data.resolve(id + ".properties") : null;
    Properties ad = new Properties();
    if (file != null && Files.isRegularFile(file)) {
      try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
        ad.load(r);
      }
    }
    if (ad.getProperty("adn.template") == null) {
      send(ex, 204, "application/json", "");
      return;
    }
    StringBuilder content = new StringBuilder("{\"type\":\"display\",\"texts\":{\"title\":")
        .append(quote(ad.getProperty("title", id))).append(keyed(ad, "adn.texts.", "")).append('}');
    if (ad.getProperty("adn.image") != null) {
      content.append(",\"images\":{\"main\":").append(quote(baseUrl() + ad.getProperty("adn.image")))
          .append(keyed(ad, "adn.images.", baseUrl())).append('}');
    }
    if (ad.getProperty("clickThrough") != null) {
      content.append(",\"actions\":{\"content_link\":{\"link\":").append(quote(ad.getProperty("clickThrough")))
          .append("}}");
    }
    content.append('}');
    String json = "{\"data\":[{\"type\":\"display\",\"content\":" + content
        + ",\"event_tracking\":{\"print_urls\":[{\"url\":" + quote(beacon(id, "print"))
        + "}],\"viewable_urls\":[{\"url\":" + quote(beacon(id, "viewable"))
        + "}],\"click_urls\":[{\"url\":" + quote(beacon(id, "click")) + "}]}"
        + ",\"start_date\":" + quote(ad.getProperty("adn.start", "2026-01-01T00:00:00Z"))
        + ",\"end_date\":" + quote(ad.getProperty("adn.end", "2027-01-01T00:00:00Z"))
        + ",\"template\":{\"tag\":" + quote(ad.getProperty("adn.template"))
        + ",\"skin\":" + (ad.getProperty("adn.skin") == null ? "null" : quote(ad.getProperty("adn.skin")))
        + ",\"promotion_tag\":null}"
        + (ad.getProperty("adn.lazy") == null ? "" : ",\"lazy_loading_print_percentage\":" + Integer.parseInt(ad.getProperty("adn.lazy")))
        + ",\"slot_id\":" + quote(id + "-slot") + ",\"placement_id\":" + quote(id) + "}]}";
    send(ex, 200, "application/json", json);
  }

  /** The entry's {@code <prefix><key>=<value>} pairs as further JSON members, each value after {@code base}. */
  private static String keyed(Properties ad, String prefix, String base) {
    StringBuilder members = new StringBuilder();
    for (String name : new java.util.TreeSet<>(ad.stringPropertyNames())) {
      if (name.startsWith(prefix)) {
        members.append(',').append(quote(name.substring(prefix.length()))).append(':').append(quote(base + ad.getProperty(name)));
      }
    }
    return members.toString();
  }

  private String beacon(String id, String event) {
    return baseUrl() + "/beacon/" + id + "/" + event;
  }

  private static String cdata(String s) {
    return "<![CDATA[" + s.replace("]]>", "]]]]><![CDATA[>") + "]]>";
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String quote(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
  }
}
