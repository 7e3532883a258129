/*
 * Stand-in for the remedy engine and the KYC middle end (https://api.payments.example/remedy-engine-middle-end/,
 * https://api.marketplace.example/kyc-middle-end/), which can't be had here: a small local HTTP
 * server on the JDK alone. Each initiative is a data file in data/ beside it
 * (data/<initiative>.json: its challenges in order and its congrats screen). It keeps the step
 * each flow (initiative and X-Kyc-Flow-Id) has reached, serves the current challenge, checks the
 * answers sent to it against the inputs' rules in the definition (required, regular_expression,
 * min-length, max-length) and moves the flow on, or sends the same challenge back with each
 * failing input's validation_error; an option, list or ranked-option challenge's answer must
 * be one of its values, a review's or a blocker's answer its primary button's value, and each row an input
 * list form sends must pass its modal inputs' rules, and a multiple-options answer must give each option
 * (but "none") "true" or "false" (400 otherwise). After the last challenge the flow is "finished".
 * It also stands in for the onboarding's places service: GET places/autocomplete?input= (the places of
 * data/places/places.json whose title or subtitle hold every word of the input, case and accents
 * ignored) and GET places/detail?place_id= (that place's coordinates and address); a store
 * challenge's (ou_store) answer must name one of those places as its address.
 *
 *   java stubs/remedy/RemedyServer.java [port] [data-dir]      (port 0: any free port)
 *
 * Tests start it in-process: RemedyServer.start(0, dataDir) on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemedyServer {
  private final Path data;
  private final HttpServer server;
  private final Map<String, Integer> steps = new ConcurrentHashMap<>();

  private RemedyServer(HttpServer server, Path data) {
    this.server = server;
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
    Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/remedy/data");
    RemedyServer s = start(port, dir);
    System.out.println("Remedy stand-in on " + s.baseUrl() + " (data: " + dir + ")");
  }

  public static RemedyServer start(int port, Path data) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    RemedyServer s = new RemedyServer(http, data);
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

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
      String method = ex.getRequestMethod();
      String[] parts = path.substring(1).split("/");
      System.out.println("remedy stub: " + method + " " + ex.getRequestURI());
      // challenges/{initiative}[/multiple] (remedy engine), initiatives/{initiative}/challenge[/multiple] (KYC)
      String initiative = null;
      boolean multiple = path.endsWith("/multiple");
      if (parts.length >= 2 && parts[0].equals("challenges")) {
        initiative = parts[1];
      } else if (parts.length >= 3 && parts[0].equals("initiatives") && parts[2].equals("challenge")) {
        initiative = parts[1];
      }
      if (initiative != null && method.equals("GET")) {
        send(ex, 200, current(flow(ex, initiative), initiative));
      } else if (initiative != null && method.equals("POST")) {
        answer(ex, initiative, multiple);
      } else if (parts.length == 3 && parts[0].equals("initiatives") && parts[2].equals("congrats")) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("congrats", initiative(parts[1]).get("congrats"));
        send(ex, 200, body);
      } else if (parts.length == 2 && parts[0].equals("places") && method.equals("GET")) {
        places(ex, parts[1]);
      } else if (parts[0].equals("validations") && method.equals("POST")) {
        validation(ex);
      } else {
        send(ex, 404, error("not_found: " + method + " " + path, 404));
      }
    } catch (NoSuchFileException e) {
      send(ex, 404, error("unknown initiative: " + e.getMessage(), 404));
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, error(String.valueOf(e), 500));
    }
  }

  private static final class NoSuchFileException extends RuntimeException {
    NoSuchFileException(String name) {
      super(name);
    }
  }

  private String flow(HttpExchange ex, String initiative) {
    String id = ex.getRequestHeaders().getFirst("X-Kyc-Flow-Id");
    return initiative + "|" + (id == null ? "" : id);
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> initiative(String name) {
    Path file = data.resolve(name + ".json");
    if (!name.matches("[A-Za-z0-9_-]+") || !Files.exists(file)) throw new NoSuchFileException(name);
    try {
      return (Map<String, Object>) new Json(Files.readString(file)).value();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @SuppressWarnings("unchecked")
  private List<Map<String, Object>> challenges(String initiative) {
    return (List<Map<String, Object>>) initiative(initiative).get("challenges");
  }

  /** The flow's current challenge, or the finished flow after the last one. */
  private Map<String, Object> current(String flow, String initiative) {
    List<Map<String, Object>> list = challenges(initiative);
    int step = steps.getOrDefault(flow, 0);
    Map<String, Object> response = new LinkedHashMap<>();
    if (step >= list.size()) {
      Map<String, Object> done = new LinkedHashMap<>();
      done.put("id", "finished");
      done.put("trackId", "finished");
      done.put("type", "finished");
      response.put("challenge", done);
      response.put("flowStatus", "finished");
    } else {
      response.put("challenge", list.get(step));
      response.put("flowStatus", "pending");
    }
    return response;
  }

  /**
   * An answer: one body {id, value, type} or several {id, type, values: [{id: input, value}]}.
   * Every input of the current challenge is checked against its rules; all passing moves the flow
   * to the next challenge.
   */
  @SuppressWarnings("unchecked")
  private void answer(HttpExchange ex, String initiative, boolean multiple) throws IOException {
    String flow = flow(ex, initiative);
    Map<String, Object> body = (Map<String, Object>) new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
    Map<String, Object> response = current(flow, initiative);
    Map<String, Object> challenge = (Map<String, Object>) response.get("challenge");
    if ("finished".equals(response.get("flowStatus"))) {
      send(ex, 200, response);
      return;
    }
    if (challenge.get("id") != null && body.get("id") != null && !challenge.get("id").equals(body.get("id"))) {
      send(ex, 409, error("the flow is at challenge " + challenge.get("id") + ", not " + body.get("id"), 409));
      return;
    }
    Map<String, String> answers = new LinkedHashMap<>();
    if (multiple) {
      for (Object v : (List<Object>) body.getOrDefault("values", new ArrayList<>())) {
        Map<String, Object> value = (Map<String, Object>) v;
        answers.put(String.valueOf(value.get("id")), value.get("value") == null ? null : String.valueOf(value.get("value")));
      }
    } else {
      answers.put(String.valueOf(body.get("type")), body.get("value") == null ? null : String.valueOf(body.get("value")));
    }
    Map<String, Object> option = (Map<String, Object>) challenge.getOrDefault("option", challenge.get("list"));
    Map<String, Object> ranked = (Map<String, Object>) challenge.get("optionRanked");
    if ((option != null || ranked != null) && !multiple) {
      List<Object> values = option != null ? (List<Object>) option.getOrDefault("values", new ArrayList<>()) : new ArrayList<>();
      if (ranked != null) for (String b : List.of("primaryButton", "secondaryButton")) if (ranked.get(b) != null) values.add(ranked.get(b));
      boolean offered = false;
      for (Object v : values) offered |= String.valueOf(((Map<String, Object>) v).get("value")).equals(String.valueOf(body.get("value")));
      if (!offered) {
        send(ex, 400, error("'" + body.get("value") + "' is not an option of challenge " + challenge.get("id"), 400));
        return;
      }
    }
    Map<String, Object> review = (Map<String, Object>) challenge.getOrDefault("reviewData", challenge.getOrDefault("reviewInfo", challenge.getOrDefault("tyc", challenge.get("blocker"))));
    Map<String, Object> confirm = review == null ? null : (Map<String, Object>) review.getOrDefault("primary_button", review.get("primaryButton"));
    if (confirm != null && !String.valueOf(confirm.get("value")).equals(String.valueOf(body.get("value")))) {
      send(ex, 400, error("'" + body.get("value") + "' does not confirm challenge " + challenge.get("id"), 400));
      return;
    }
    Map<String, Object> blank = (Map<String, Object>) challenge.get("blank_modal");
    if (blank != null && !multiple) {
      boolean offered = false;
      for (Object v : (List<Object>) blank.getOrDefault("buttons", new ArrayList<>())) offered |= String.valueOf(((Map<String, Object>) v).get("value")).equals(String.valueOf(body.get("value")));
      if (!offered) {
        send(ex, 400, error("'" + body.get("value") + "' is not a button of challenge " + challenge.get("id"), 400));
        return;
      }
    }
    if ("ou_store".equals(challenge.get("type")) && !storeAnswered(ex, challenge, body.get("value"))) {
      return;
    }
    Map<String, Object> group = (Map<String, Object>) challenge.get("group_list");
    if (group != null && !identityAnswered(ex, challenge, group, answers)) {
      return;
    }
    Map<String, Object> multipleOptions = (Map<String, Object>) challenge.get("multipleOptions");
    if (multipleOptions != null && !optionsAnswered(ex, challenge, multipleOptions, answers)) {
      return;
    }
    Map<String, Object> listForm = (Map<String, Object>) challenge.get("input_list_form");
    if (listForm != null && !rowsPass(ex, listForm, (List<Object>) body.getOrDefault("listValues", new ArrayList<>()))) {
      return;
    }
    List<Map<String, Object>> inputs = (List<Map<String, Object>>) challenge.getOrDefault("input_form", new ArrayList<>());
    List<Object> checked = new ArrayList<>();
    List<Object> errors = new ArrayList<>();
    for (Map<String, Object> input : inputs) {
      Map<String, Object> copy = new LinkedHashMap<>(input);
      String type = String.valueOf(input.get("type"));
      String value = answers.get(type);
      String failure = multiple || answers.containsKey(type) ? check(input, value) : null;
      if (value != null) copy.put("value", value);
      if (failure != null) {
        copy.put("validation_error", failure);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("reason", failure);
        e.put("toComponentId", type);
        errors.add(e);
      }
      checked.add(copy);
    }
    if (!errors.isEmpty()) {
      Map<String, Object> again = new LinkedHashMap<>(challenge);
      again.put("input_form", checked);
      response.put("challenge", again);
      response.put("errors", errors);
      send(ex, 200, response);
      return;
    }
    steps.put(flow, steps.getOrDefault(flow, 0) + 1);
    send(ex, 200, current(flow, initiative));
  }

  /**
   * A multiple-options answer names each option but "none" with "true" or "false", and nothing
   * else (400 otherwise).
   */
  @SuppressWarnings("unchecked")
  private boolean optionsAnswered(HttpExchange ex, Map<String, Object> challenge, Map<String, Object> multipleOptions, Map<String, String> answers) throws IOException {
    Set<String> ids = new LinkedHashSet<>();
    for (Object o : (List<Object>) multipleOptions.getOrDefault("options", new ArrayList<>())) {
      String id = String.valueOf(((Map<String, Object>) o).get("id"));
      if (!"none".equalsIgnoreCase(id)) ids.add(id);
    }
    boolean valid = ids.equals(answers.keySet());
    for (String value : answers.values()) valid &= "true".equals(value) || "false".equals(value);
    if (valid) return true;
    send(ex, 400, error("'" + answers + "' does not answer the options of challenge " + challenge.get("id"), 400));
    return false;
  }

  /** A group list's answer must name the identity of its upload modal (400 otherwise). */
  @SuppressWarnings("unchecked")
  private boolean identityAnswered(HttpExchange ex, Map<String, Object> challenge, Map<String, Object> group, Map<String, String> answers) throws IOException {
    Map<String, Object> modal = (Map<String, Object>) group.getOrDefault("uploadFileModal", new LinkedHashMap<>());
    Map<String, Object> upload = (Map<String, Object>) modal.getOrDefault("upload_file", new LinkedHashMap<>());
    String identity = String.valueOf(upload.getOrDefault("iv_identity_id", ""));
    if (identity.equals(answers.get("identity_id"))) return true;
    send(ex, 400, error("'" + answers.get("identity_id") + "' is not the identity of challenge " + challenge.get("id"), 400));
    return false;
  }

  /**
   * An input list form's rows [{id: input type, value}, ...]: each row's values are checked
   * against the rules of the form's modal inputs; the first broken one answers 400 with its
   * message and the row's number.
   */
  @SuppressWarnings("unchecked")
  private boolean rowsPass(HttpExchange ex, Map<String, Object> listForm, List<Object> rows) throws IOException {
    Map<String, Object> modal = (Map<String, Object>) listForm.getOrDefault("modal", new LinkedHashMap<>());
    List<Map<String, Object>> inputs = (List<Map<String, Object>>) modal.getOrDefault("inputs", new ArrayList<>());
    for (int r = 0; r < rows.size(); r++) {
      Map<String, String> values = new LinkedHashMap<>();
      for (Object o : (List<Object>) rows.get(r)) {
        Map<String, Object> value = (Map<String, Object>) o;
        values.put(String.valueOf(value.get("id")), value.get("value") == null ? null : String.valueOf(value.get("value")));
      }
      for (Map<String, Object> input : inputs) {
        String failure = check(input, values.get(String.valueOf(input.get("type"))));
        if (failure != null) {
          send(ex, 400, error("row " + (r + 1) + ": " + failure, 400));
          return false;
        }
      }
    }
    return true;
  }

  /** The places of data/places/places.json. */
  @SuppressWarnings("unchecked")
  private List<Map<String, Object>> places() {
    try {
      return (List<Map<String, Object>>) ((Map<String, Object>) new Json(Files.readString(data.resolve("places/places.json"))).value()).get("places");
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String fold(Object text) {
    return java.text.Normalizer.normalize(String.valueOf(text), java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.ROOT);
  }

  private static Map<String, String> query(HttpExchange ex) {
    Map<String, String> q = new LinkedHashMap<>();
    String raw = ex.getRequestURI().getRawQuery();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) q.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return q;
  }

  /** places/autocomplete: the places holding every word of the input; places/detail: one place. */
  private void places(HttpExchange ex, String what) throws IOException {
    Map<String, String> q = query(ex);
    if (what.equals("autocomplete")) {
      String[] words = fold(q.getOrDefault("input", "")).trim().split("\\s+");
      List<Object> predictions = new ArrayList<>();
      for (Map<String, Object> place : places()) {
        String text = fold(place.get("title") + " " + place.get("sub_title"));
        boolean all = true;
        for (String w : words) all &= text.contains(w);
        if (!all) continue;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("placeId", place.get("id"));
        p.put("title", place.get("title"));
        p.put("subtitle", place.get("sub_title"));
        predictions.add(p);
      }
      Map<String, Object> body = new LinkedHashMap<>();
      body.put("predictions", predictions);
      send(ex, 200, body);
    } else if (what.equals("detail")) {
      for (Map<String, Object> place : places()) {
        if (String.valueOf(place.get("id")).equals(q.get("place_id"))) {
          send(ex, 200, place);
          return;
        }
      }
      send(ex, 404, error("unknown place: " + q.get("place_id"), 404));
    } else {
      send(ex, 404, error("not_found: places/" + what, 404));
    }
  }

  /** A store challenge's answer names a known place under its address's id (400 otherwise). */
  @SuppressWarnings("unchecked")
  private boolean storeAnswered(HttpExchange ex, Map<String, Object> challenge, Object value) throws IOException {
    Map<String, Object> onboarding = (Map<String, Object>) challenge.getOrDefault("unifiedOnboarding", new LinkedHashMap<>());
    Map<String, Object> address = (Map<String, Object>) onboarding.getOrDefault("address", new LinkedHashMap<>());
    Object answer = value == null ? null : new Json(String.valueOf(value)).value();
    Object chosen = answer instanceof Map ? ((Map<String, Object>) answer).get(String.valueOf(address.get("id"))) : null;
    Object id = chosen instanceof Map ? ((Map<String, Object>) chosen).get("id") : null;
    for (Map<String, Object> place : places()) {
      if (id != null && String.valueOf(place.get("id")).equals(String.valueOf(id))) return true;
    }
    send(ex, 400, error("the store's address is not a known place: " + id, 400));
    return false;
  }

  /** The first rule of an input its value breaks (its message), or null. */
  @SuppressWarnings("unchecked")
  private static String check(Map<String, Object> input, String value) {
    String text = value == null ? "" : value.trim();
    String message = input.get("errorMessage") == null ? "invalid" : String.valueOf(input.get("errorMessage"));
    if (Boolean.TRUE.equals(input.get("required")) && text.isEmpty()) return message;
    for (Object o : (List<Object>) input.getOrDefault("validations", new ArrayList<>())) {
      Map<String, Object> rule = (Map<String, Object>) o;
      Map<String, Object> d = (Map<String, Object>) rule.getOrDefault("data", new LinkedHashMap<>());
      String ruleMessage = rule.get("error_message") == null ? message : String.valueOf(rule.get("error_message"));
      String kind = String.valueOf(rule.get("type"));
      if (kind.equals("regular_expression") && d.get("pattern") != null && !text.matches(String.valueOf(d.get("pattern")))) return ruleMessage;
      if (kind.equals("min-length") && d.get("min") != null && text.length() < Integer.parseInt(String.valueOf(d.get("min")))) return ruleMessage;
      if (kind.equals("max-length") && d.get("max") != null && text.length() > Integer.parseInt(String.valueOf(d.get("max")))) return ruleMessage;
    }
    return null;
  }

  /** Remote validation of one input {id, value, type}: the input is looked up by its type in every initiative. */
  @SuppressWarnings("unchecked")
  private void validation(HttpExchange ex) throws IOException {
    Map<String, Object> body = (Map<String, Object>) new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
    String type = String.valueOf(body.get("type"));
    try (var files = Files.list(data)) {
      for (Path file : (Iterable<Path>) files.sorted()::iterator) {
        String name = file.getFileName().toString();
        if (!name.endsWith(".json")) continue;
        for (Map<String, Object> challenge : challenges(name.substring(0, name.length() - 5))) {
          for (Object o : (List<Object>) challenge.getOrDefault("input_form", new ArrayList<>())) {
            Map<String, Object> input = (Map<String, Object>) o;
            if (!type.equals(String.valueOf(input.get("type")))) continue;
            String failure = check(input, body.get("value") == null ? null : String.valueOf(body.get("value")));
            if (failure != null) {
              Map<String, Object> e = error(failure, 400);
              e.put("error", "validation_error");
              send(ex, 400, e);
            } else {
              Map<String, Object> ok = new LinkedHashMap<>();
              ok.put("type", type);
              ok.put("input_form", new ArrayList<>());
              send(ex, 200, ok);
            }
            return;
          }
        }
      }
    }
    send(ex, 404, error("unknown input: " + type, 404));
  }

  private static Map<String, Object> error(String message, int status) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("message", message);
    e.put("error", message);
    e.put("status", status);
    return e;
  }

  private static void send(HttpExchange ex, int status, Object body) throws IOException {
    byte[] bytes = body == null ? new byte[0] : Json.write(body).getBytes(StandardCharsets.UTF_8);
    if (body != null) ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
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
