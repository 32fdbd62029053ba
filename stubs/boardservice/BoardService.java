// Stand-in for the exam board's web service, which can't be had here: a small working server on
// this machine over its own data file, board-data.json. It answers the app's multipart POSTs to
// garvirex_v1.php by their "action" part and its GET setInquery, as the app's models read them,
// and keeps the devices and inquiries it is sent in memory.
package boardservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a JDK HttpServer on the loopback address whose single context sends every request through
 * handle: POSTs to garvirex_v1.php are split into text parts by parts and dispatched by answer on
 * their action part, GETs to setInquery are decoded by query and checked by inquiry, and any other
 * request gets a 404 with no body. Every answer is a JSON object with Status and Message; list
 * answers add a result array read from the shared data object, so changes made through data() show
 * in later requests. Results match by roll number, else institute, else both name parts as
 * case-insensitive substrings; slips match by registration number ignoring case, else name parts,
 * always within the requested exam. The device and inquiry lists are guarded by the instance lock,
 * and devices() and inquiries() hand out copies.
 */
public class BoardService {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final JsonObject data;
    private final HttpServer server;
    private final List<Map<String, String>> devices = new ArrayList<>();
    private final List<Map<String, String>> inquiries = new ArrayList<>();

    private BoardService(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                BoardService.class.getResourceAsStream("board-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the service on the loopback address; port 0 takes a free port.
     */
    public static BoardService start(int port) throws IOException {
        BoardService service = new BoardService(port);
        service.server.start();
        return service;
    }

    /**
     * The base URL to give the app as its "garvirex.baseUrl".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/garvirex/ws/";
    }

    /**
     * The data the service answers from, as loaded from board-data.json; changes show in later
     * answers.
     */
    public JsonObject data() {
        return data;
    }

    public synchronized List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized List<Map<String, String>> inquiries() {
        return new ArrayList<>(inquiries);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.endsWith("/garvirex_v1.php") && exchange.getRequestMethod().equals("POST")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            answer = answer(parts(exchange.getRequestHeaders().getFirst("Content-Type"), body));
        } else if (path.endsWith("/setInquery")) {
            answer = inquiry(query(exchange.getRequestURI().getRawQuery()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    synchronized JsonObject answer(Map<String, String> parts) {
        String action = parts.getOrDefault("action", "");
        switch (action) {
            case "getAppData": {
                JsonObject appData = new JsonObject();
                appData.add("contactsInfo", data.get("contacts"));
                appData.add("categoryInfo", data.get("feeCategories"));
                JsonObject answer = status("True", "App data");
                answer.add("appVersion", data.get("appVersion"));
                answer.add("versionMessage", data.get("versionMessage"));
                answer.add("data", appData);
                return answer;
            }
            case "getNotifications":
                return result("Notifications", data.getAsJsonArray("notices"));
            case "getExamYears":
                return result("Exam years", data.getAsJsonArray("examYears"));
            case "getRollNoSlipYears":
                return result("Exam years", data.getAsJsonArray("rollNoSlipYears"));
            case "registerDevice":
                return registerDevice(parts);
            case "getResult":
                return getResult(parts);
            case "getRollNoSlip":
                return getRollNoSlip(parts);
            case "getInstitutions": {
                JsonObject institutes = new JsonObject();
                institutes.add("institutionTypes", data.get("institutionTypes"));
                institutes.add("tehsils", data.get("tehsils"));
                institutes.add("institutions", data.get("institutions"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Status", true);
                answer.addProperty("Message", "Institutions");
                answer.add("result", institutes);
                return answer;
            }
            default:
                return status("False", "Unknown action: " + action);
        }
    }

    private JsonObject registerDevice(Map<String, String> parts) {
        String pushId = parts.getOrDefault("pushId", "");
        String deviceId = parts.getOrDefault("deviceId", "");
        if (pushId.isEmpty() || deviceId.isEmpty()) {
            return status("False", "pushId and deviceId are required");
        }
        // A device registers once; a new token replaces its old one.
        devices.removeIf(device -> device.get("deviceId").equals(deviceId));
        Map<String, String> device = new HashMap<>();
        device.put("pushId", pushId);
        device.put("deviceId", deviceId);
        device.put("deviceType", parts.get("deviceType"));
        devices.add(device);
        return status("True", "Device " + deviceId + " registered");
    }

    /**
     * Results of one exam by roll number, by institute, or by student and father name.
     */
    private JsonObject getResult(Map<String, String> parts) {
        String exam = parts.getOrDefault("exam", "");
        String rollNo = parts.getOrDefault("rollNo", "");
        String insttId = parts.getOrDefault("insttId", "");
        String name = parts.getOrDefault("stdName", "");
        String fname = parts.getOrDefault("stdfName", "");
        if (exam.isEmpty()) {
            return status("False", "exam is required");
        }
        if (rollNo.isEmpty() && insttId.isEmpty() && (name.isEmpty() || fname.isEmpty())) {
            return status("False", "rollNo, insttId, or stdName and stdfName are required");
        }
        Predicate<JsonObject> test;
        if (!rollNo.isEmpty()) {
            test = result -> text(result, "rollNo").equals(rollNo);
        } else if (!insttId.isEmpty()) {
            test = result -> text(result, "insttId").equals(insttId);
        } else {
            test = result -> contains(result, "name", name) && contains(result, "fname", fname);
        }
        JsonArray matches = ofExam("results", exam, test);
        return result(matches.size() + " results", matches);
    }

    /**
     * Roll number slips of one exam by registration number, else by the names given.
     */
    private JsonObject getRollNoSlip(Map<String, String> parts) {
        String exam = parts.getOrDefault("exam", "");
        String regNo = parts.getOrDefault("regNo", "");
        String name = parts.getOrDefault("stdName", "");
        String fname = parts.getOrDefault("stdfName", "");
        if (exam.isEmpty()) {
            return status("False", "exam is required");
        }
        if (regNo.isEmpty() && name.isEmpty() && fname.isEmpty()) {
            return status("False", "regNo, stdName or stdfName is required");
        }
        JsonArray matches = ofExam("rollNoSlips", exam, regNo.isEmpty()
                ? slip -> contains(slip, "name", name) && contains(slip, "fname", fname)
                : slip -> text(slip, "regNo").equalsIgnoreCase(regNo));
        return result(matches.size() + " roll number slips", matches);
    }

    /**
     * The rows of one exam in a table of the data that the test accepts.
     */
    private JsonArray ofExam(String table, String exam, Predicate<JsonObject> test) {
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (text(row, "exam").equals(exam) && test.test(row)) matches.add(row);
        }
        return matches;
    }

    private synchronized JsonObject inquiry(Map<String, String> params) {
        for (String key : new String[]{"name", "phone", "title", "description"}) {
            if (params.getOrDefault(key, "").trim().isEmpty()) {
                return status("False", key + " is required");
            }
        }
        inquiries.add(params);
        return status("True", "Your inquiry \"" + params.get("title") + "\" has been received, reference number "
                + inquiries.size());
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static boolean contains(JsonObject object, String key, String part) {
        return text(object, key).toLowerCase().contains(part.toLowerCase());
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        answer.addProperty("Message", message);
        return answer;
    }

    private static JsonObject result(String message, JsonArray result) {
        JsonObject answer = status("True", message);
        answer.add("result", result);
        return answer;
    }

    /**
     * The text parts of a multipart/form-data body, by name.
     */
    static Map<String, String> parts(String contentType, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        int boundary = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundary < 0) return parts;
        String text = new String(body, StandardCharsets.UTF_8);
        for (String part : text.split(Pattern.quote("--" + contentType.substring(boundary + 9)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) continue;
            String value = part.substring(headerEnd + 4);
            parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    /**
     * The query's parameters. The app percent-encodes each value before Retrofit encodes the
     * query, so values are decoded twice.
     */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            String value = URLDecoder.decode(URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), value);
        }
        return params;
    }

    /**
     * Runs the service alone: the port is the first argument, 8080 by default.
     */
    public static void main(String[] args) throws IOException {
        BoardService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Board web service stand-in at " + service.url());
    }
}
