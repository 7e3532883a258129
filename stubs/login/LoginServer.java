/*
 * Stand-in for the sign-in server (https://login-mobile.example/login/), which can't be had here:
 * a small local HTTP server on the JDK alone. It runs the login transactions the login module
 * makes (POST transactions, POST transactions/{id}) against the accounts of data/accounts.json:
 * identification (email, nickname or phone), password, an SMS phone validation for the accounts
 * that ask for one, and the granted session at the end. Wrong answers come back as 409 with the
 * step again and its error, as the module expects. The identification and password steps carry
 * the support links in their challenges' data (_links): the help for account access is the
 * transaction's help page (GET login/help/{id}), opened in the app's web view.
 *
 *   java stubs/login/LoginServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: LoginServer.start(0, dataDir) on 127.0.0.1; the app's base URL is
 * baseUrl() + "/login/" (setting mplay.login.url). Sessions are granted to the client_id of
 * data/accounts.json: the app sends it with the setting mplay.login.app_id.ml=<client_id>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer {
  private static final String IDENTIFICATION = "email_or_nickname_or_phone";
  private final Path data;
  private final HttpServer server;
  /** Open transactions by id: step, account, navigation, tracking id, token. */
  private final Map<String, Map<String, Object>> transactions = new ConcurrentHashMap<>();

  private LoginServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/login/data");
    LoginServer s = start(port, dir);
    System.out.println("Login stand-in on " + s.baseUrl() + "/login/ (data: " + dir + ")");
  }

  public static LoginServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    LoginServer s = new LoginServer(http, data);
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
      String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
      String method = ex.getRequestMethod();
      System.out.println("login stub: " + method + " " + path);
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      Map<String, Object> request = body.isBlank() ? new LinkedHashMap<>() : map(new Json(body).value());
      if (path.equals("/login/transactions") && method.equals("POST")) {
        create(ex, request);
      } else if (path.startsWith("/login/transactions/") && method.equals("POST")) {
        update(ex, path.substring("/login/transactions/".length()), request);
      } else if (path.startsWith("/login/help/") && method.equals("GET")) {
        help(ex, path.substring("/login/help/".length()));
      } else {
        send(ex, 404, error("not_found", method + " " + path));
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, error("internal_error", String.valueOf(e)));
    }
  }

  private Map<String, Object> accounts() throws IOException {
    return map(new Json(Files.readString(data.resolve("accounts.json"))).value());
  }

  /** The account whose email, nickname or phone (ignoring case and spaces) is the given value. */
  private Map<String, Object> account(String field, String value) throws IOException {
    if (value == null) return null;
    String wanted = value.replace(" ", "");
    for (Object o : (List<?>) accounts().get("accounts")) {
      Map<String, Object> a = map(o);
      for (String f : field == null ? List.of("email", "nickname", "phone") : List.of(field)) {
        Object v = a.get(f);
        if (v != null && String.valueOf(v).replace(" ", "").equalsIgnoreCase(wanted)) return a;
      }
    }
    return null;
  }

  private void create(HttpExchange ex, Map<String, Object> request) throws IOException {
    Map<String, Object> config = accounts();
    Map<String, Object> navigation = request.get("navigation") == null ? new LinkedHashMap<>() : map(request.get("navigation"));
    navigation.putIfAbsent("site_id", config.get("site_id"));
    navigation.putIfAbsent("platform_id", config.get("platform_id"));
    navigation.putIfAbsent("application_id", String.valueOf(config.get("client_id")));
    String id = UUID.randomUUID().toString().replace("-", "");
    Map<String, Object> tx = new LinkedHashMap<>();
    tx.put("id", id);
    tx.put("token", "tx-" + id.substring(0, 12));
    tx.put("tracking_id", UUID.randomUUID().toString());
    tx.put("navigation", navigation);
    tx.put("context", request.get("context"));
    // A known user hint skips identification.
    Map<String, Object> user = account(null, (String) navigation.get("user_hint"));
    tx.put("account", user);
    tx.put("step", user == null ? IDENTIFICATION : "enter_password");
    transactions.put(id, tx);
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("tx", tx.get("token"));
    answer.put("tracking_id", tx.get("tracking_id"));
    answer.put("navigation", navigation);
    answer.put("context", request.get("context"));
    Map<String, Object> embedded = new LinkedHashMap<>();
    embedded.put("next", step(tx, null));
    embedded.put("user", user == null ? null : userResource(user));
    answer.put("_embedded", embedded);
    answer.put("_links", links(id));
    send(ex, 201, answer);
  }

  private void update(HttpExchange ex, String id, Map<String, Object> request) throws IOException {
    Map<String, Object> tx = transactions.get(id);
    if (tx == null) {
      send(ex, 404, error("resource_not_found", "transaction " + id));
      return;
    }
    Map<String, Object> responses = new LinkedHashMap<>();
    if (request.get("responses") instanceof List) {
      for (Object o : (List<?>) request.get("responses")) {
        Map<String, Object> r = map(o);
        responses.put(String.valueOf(r.get("code")), r.get("answer") == null ? new LinkedHashMap<>() : map(r.get("answer")));
      }
    }
    String step = (String) tx.get("step");
    Map<String, Object> err = null;
    if (step.equals(IDENTIFICATION)) {
      String[][] kinds = {{"email", "address", "email_not_found"}, {"nickname", "nickname", "nickname_not_found"}, {"phone", "phone", "phone_not_found"}};
      String code = null;
      for (String[] k : kinds) {
        if (responses.containsKey(k[0])) {
          code = k[0];
          Map<String, Object> user = account(k[0], (String) map(responses.get(k[0])).get(k[1]));
          if (user == null) {
            err = errorOf(k[0], k[2]);
          } else {
            tx.put("account", user);
            tx.put("step", "enter_password");
          }
        }
      }
      if (code == null) err = errorOf("nickname", "nickname_not_found");
    } else if (step.equals("enter_password")) {
      Map<String, Object> answer = responses.containsKey("enter_password") ? map(responses.get("enter_password")) : Map.of();
      Map<String, Object> user = map(tx.get("account"));
      if (!String.valueOf(user.get("password")).equals(answer.get("password"))) {
        err = errorOf("enter_password", "password_invalid");
      } else {
        tx.put("step", user.get("phone_validation") != null ? "phone_validation" : "grant_session");
      }
    } else if (step.equals("phone_validation")) {
      Map<String, Object> answer = responses.containsKey("phone_validation") ? map(responses.get("phone_validation")) : Map.of();
      Map<String, Object> validation = map(map(tx.get("account")).get("phone_validation"));
      if (answer.containsKey("channel") && !answer.containsKey("code")) {
        // A new code asked for by another channel: the step stays, its channel changes.
        validation.put("channel", answer.get("channel"));
      } else if (!String.valueOf(validation.get("code")).equals(String.valueOf(answer.get("code")))) {
        err = errorOf("phone_validation", "invalid_code");
      } else {
        tx.put("step", "grant_session");
      }
    } else {
      err = errorOf(step, "step_already_answered");
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    Map<String, Object> embedded = new LinkedHashMap<>();
    embedded.put("next", step(tx, err));
    answer.put("_embedded", embedded);
    answer.put("_links", links(id));
    send(ex, err == null ? 200 : 409, answer);
  }

  /** The step the transaction is at, as a challenge resource with its login transaction embedded. */
  private Map<String, Object> step(Map<String, Object> tx, Map<String, Object> err) throws IOException {
    String type = (String) tx.get("step");
    Map<String, Object> user = tx.get("account") == null ? null : map(tx.get("account"));
    Map<String, Object> next = new LinkedHashMap<>();
    next.put("type", type);
    List<Object> challenges = new ArrayList<>();
    List<Object> responses = new ArrayList<>();
    if (type.equals(IDENTIFICATION)) {
      for (String c : List.of("email", "nickname", "phone")) {
        challenges.add(challenge(c, null));
        responses.add(response(c));
      }
    } else if (type.equals("enter_password")) {
      challenges.add(challenge("enter_password", null));
      responses.add(response("enter_password"));
    } else if (type.equals("phone_validation")) {
      Map<String, Object> validation = map(user.get("phone_validation"));
      Map<String, Object> d = new LinkedHashMap<>();
      String phone = String.valueOf(user.get("phone"));
      d.put("id", tx.get("id"));
      d.put("flow", "login_by_phone");
      d.put("user_identifier", phone);
      d.put("channel", validation.get("channel"));
      d.put("code_length", String.valueOf(validation.get("code")).length());
      Map<String, Object> formatting = new LinkedHashMap<>();
      formatting.put("national", "******" + phone.substring(Math.max(0, phone.length() - 4)));
      formatting.put("international", "+" + validation.getOrDefault("country_code", "54") + " " + formatting.get("national"));
      Map<String, Object> number = new LinkedHashMap<>();
      number.put("country_code", String.valueOf(validation.getOrDefault("country_code", "54")));
      number.put("number", phone);
      number.put("formatting", formatting);
      d.put("phone", number);
      Map<String, Object> duration = new LinkedHashMap<>();
      duration.put("min", 30_000);
      duration.put("max", 60_000);
      d.put("animation", Map.of("duration", duration));
      d.put("suggested_channel", validation.get("channel"));
      d.put("available_channels", List.of("sms", "call"));
      challenges.add(challenge("phone_validation", d));
      responses.add(response("phone_validation"));
    } else if (type.equals("grant_session")) {
      challenges.add(challenge("grant_session", grant(tx, user)));
    }
    // The identification and password steps carry the support links in their challenges' data
    // (the phone validation's data is a resource whose own _links are links by relation).
    if (type.equals(IDENTIFICATION) || type.equals("enter_password")) {
      for (Object c : challenges) {
        Map<String, Object> challenge = map(c);
        Map<String, Object> d = challenge.get("data") == null ? new LinkedHashMap<>() : map(challenge.get("data"));
        d.put("_links", support((String) tx.get("id")));
        challenge.put("data", d);
      }
    }
    next.put("challenges", challenges);
    next.put("responses", responses);
    if (err != null) next.put("errors", List.of(err));
    next.put("_links", links((String) tx.get("id")));
    Map<String, Object> login = new LinkedHashMap<>();
    login.put("tx", tx.get("token"));
    login.put("tracking_id", tx.get("tracking_id"));
    login.put("navigation", tx.get("navigation"));
    login.put("context", tx.get("context"));
    Map<String, Object> loginEmbedded = new LinkedHashMap<>();
    loginEmbedded.put("user", user == null ? null : userResource(user));
    login.put("_embedded", loginEmbedded);
    Map<String, Object> embedded = new LinkedHashMap<>();
    embedded.put("login", login);
    next.put("_embedded", embedded);
    return next;
  }

  /** The sessions granted to the account: a standard session whose token names the account. */
  private Map<String, Object> grant(Map<String, Object> tx, Map<String, Object> user) throws IOException {
    Map<String, Object> config = accounts();
    Map<String, Object> value = new LinkedHashMap<>();
    value.put("token", "APP_USR-" + config.get("client_id") + "-" + user.get("id") + "-" + ((String) tx.get("id")).substring(0, 16));
    value.put("ttl", config.get("session_ttl"));
    Map<String, Object> application = new LinkedHashMap<>();
    application.put("client_id", config.get("client_id"));
    value.put("application", application);
    Map<String, Object> session = new LinkedHashMap<>();
    session.put("type", "standard");
    session.put("name", "standard");
    session.put("scopes", List.of("offline_access", "read", "write"));
    session.put("values", List.of(value));
    Map<String, Object> device = new LinkedHashMap<>();
    device.put("device_profile_id", "dp-" + user.get("id"));
    Map<String, Object> grant = new LinkedHashMap<>();
    grant.put("sessions", List.of(session));
    grant.put("device", device);
    grant.put("nonces", List.of());
    return grant;
  }

  private static Map<String, Object> userResource(Map<String, Object> a) {
    Map<String, Object> u = new LinkedHashMap<>();
    u.put("id", a.get("id"));
    u.put("active", true);
    u.put("email", a.get("email"));
    u.put("nickname", a.get("nickname"));
    u.put("first_name", a.get("first_name"));
    u.put("last_name", a.get("last_name"));
    u.put("site_id", a.get("site_id"));
    return u;
  }

  private static Map<String, Object> challenge(String code, Map<String, Object> d) {
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("code", code);
    if (d != null) c.put("data", d);
    return c;
  }

  private static Map<String, Object> response(String code) {
    Map<String, Object> r = new LinkedHashMap<>();
    r.put("code", code);
    return r;
  }

  /**
   * A step's support links, as the app reads a challenge's data "_links": the help entries (the
   * account_access one is the transaction's help page, in the app's web view, titled Help) and
   * the complaints (none).
   */
  private Map<String, Object> support(String id) {
    String page = baseUrl() + "/login/help/" + id;
    Map<String, Object> accountAccess = new LinkedHashMap<>();
    accountAccess.put("code", "account_access");
    accountAccess.put("href", "mplay-tv://webview/?url=" + URLEncoder.encode(page, StandardCharsets.UTF_8) + "&bar_title=Help");
    Map<String, Object> support = new LinkedHashMap<>();
    support.put("help", List.of(accountAccess));
    support.put("complaint", List.of());
    return support;
  }

  /** The help page of a transaction: how to answer the step it is at (404 for an unknown one). */
  private void help(HttpExchange ex, String id) throws IOException {
    Map<String, Object> tx = transactions.get(id);
    if (tx == null) {
      send(ex, 404, error("resource_not_found", "transaction " + id));
      return;
    }
    Map<String, Object> user = tx.get("account") == null ? null : map(tx.get("account"));
    String step = (String) tx.get("step");
    String text;
    if (step.equals(IDENTIFICATION)) {
      text = "Sign in with your account's e-mail, nickname or phone number.";
    } else if (step.equals("enter_password")) {
      text = "Enter the password of " + user.get("email") + ". Not your account? Go back and change it.";
    } else {
      text = "This sign-in has passed its identification and password.";
    }
    byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Help</title></head><body>"
        + "<h1>Help with signing in</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
    ex.sendResponseHeaders(200, html.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(html);
    }
  }

  private static Map<String, Object> links(String id) {
    Map<String, Object> self = new LinkedHashMap<>();
    self.put("href", "/transactions/" + id);
    Map<String, Object> l = new LinkedHashMap<>();
    l.put("self", self);
    return l;
  }

  private static Map<String, Object> errorOf(String code, String cause) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("code", code);
    e.put("cause", cause);
    return e;
  }

  private static Map<String, Object> error(String code, String message) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("error", code);
    m.put("message", message);
    return m;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> map(Object o) {
    return (Map<String, Object>) o;
  }

  private static void send(HttpExchange ex, int status, Object body) throws IOException {
    byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
  /** Just enough JSON: objects, arrays, strings, numbers, true/false/null. */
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
      i++; // '"'
      while (true) {
        char c = s.charAt(i++);
        if (c == '"') return b.toString();
        if (c != '\\') { b.append(c); continue; }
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
      }
    }

    private void skip() {
      while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    @SuppressWarnings("unchecked")
    static String write(Object v) {
      if (v == null) return "null";
      if (v instanceof String) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) v).toCharArray()) {
          if (c == '"' || c == '\\') b.append('\\').append(c);
          else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
          else b.append(c);
        }
        return b.append('"').toString();
      }
      if (v instanceof Map) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
          if (b.length() > 1) b.append(',');
          b.append(write(e.getKey())).append(':').append(write(e.getValue()));
        }
        return b.append('}').toString();
      }
      if (v instanceof List) {
        StringBuilder b = new StringBuilder("[");
        for (Object o : (List<Object>) v) {
          if (b.length() > 1) b.append(',');
          b.append(write(o));
        }
        return b.append(']').toString();
      }
      return String.valueOf(v);
    }
  }
}
