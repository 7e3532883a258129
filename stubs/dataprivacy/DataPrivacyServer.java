/*
 * Stand-in for the personal data preferences API (data privacy helper): GET users/{id}/geolocation
 * answers the user's stored geolocation consent from data/preferences.properties, 404 for a user it
 * does not hold; PUT users/{id}/geolocation ({"geolocations_preferences":{"glgeneral":BOOL}}) stores
 * the user's consent in memory and answers it as GET does. JDK only; started on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataPrivacyServer {
  private static final Pattern GEOLOCATION = Pattern.compile("/users/(\\d+)/geolocation");
  private static final Pattern CONSENT = Pattern.compile("\"glgeneral\"\\s*:\\s*(true|false)");

  private final HttpServer server;
  private final Properties preferences = new Properties();

  private DataPrivacyServer(int port, Path dataFile) throws IOException {
    try (InputStream in = Files.newInputStream(dataFile)) {
      preferences.load(in);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  public static DataPrivacyServer start(int port, Path dataFile) throws IOException {
    DataPrivacyServer stub = new DataPrivacyServer(port, dataFile);
    stub.server.start();
    return stub;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Matcher matcher = GEOLOCATION.matcher(exchange.getRequestURI().getPath());
    if (matcher.matches() && "PUT".equals(exchange.getRequestMethod())) {
      Matcher given = CONSENT.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      if (!given.find()) {
        send(exchange, 400, "{\"error\":\"bad_request\"}");
        return;
      }
      preferences.setProperty(matcher.group(1), given.group(1));
    } else if (!"GET".equals(exchange.getRequestMethod())) {
      send(exchange, 404, "{\"error\":\"not_found\"}");
      return;
    }
    String consent = matcher.matches() ? preferences.getProperty(matcher.group(1)) : null;
    if (consent == null) {
      send(exchange, 404, "{\"error\":\"not_found\"}");
      return;
    }
    send(exchange, 200, "{\"essential_libs\":[],\"geolocations_preferences\":{\"glgeneral\":"
        + Boolean.parseBoolean(consent.trim()) + "}}");
  }

  private static void send(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    DataPrivacyServer stub = start(port, Path.of(args.length > 1 ? args[1] : "stubs/dataprivacy/data/preferences.properties"));
    System.out.println(stub.baseUrl());
  }
}
