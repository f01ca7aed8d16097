/*
 * Stand-in for the app's web API (Nrcmservices), which can't be had here: a small working replacement
 * on the JDK's HTTP server, written from the app's callers (Services/API.java and Services/Model.java).
 * The lists and the version come from a JSON data file, read again on every request; registered users
 * are kept while it runs. It listens on loopback only.
 * Run by itself: ApiServer PORT DATA_FILE (a sample data file is stubs/api-data.json).
 */
package nrcmservices;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final String BASE_PATH = "/nrcm/Nrcmservices/";
    private static final Map<String, String> LISTS = Map.of("eventnews", "Eventnewsdata", "staff", "Staffdata",
            "services", "Servicedata", "facility", "Facilitydata", "ongoing", "Ongoingdata", "gallery", "Gallerydata");
    private static final String[] REGISTER_FIELDS = {"name", "email", "mobile", "password"};

    private final HttpServer server;
    private final Path dataFile;
    private final Set<String> registeredEmails = ConcurrentHashMap.newKeySet();

    public ApiServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), Path.of(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        JsonObject answer = null;
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post && name.equals("userRegister")) {
            answer = register(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (post && name.equals("version")) {
            answer = status("200", "Current version");
            answer.add("versionCode", readData().get("versionCode"));
        } else if (post && LISTS.containsKey(name)) {
            JsonArray list = readData().getAsJsonArray(LISTS.get(name));
            if (list == null || list.size() == 0) {
                answer = status("400", "No " + name + " data available");
            } else {
                answer = status("200", "Success");
                answer.add(LISTS.get(name), list);
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject readData() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private JsonObject register(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8).trim());
            }
        }
        for (String field : REGISTER_FIELDS) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return status("400", "Please enter " + field);
            }
        }
        if (!registeredEmails.add(form.get("email").toLowerCase())) {
            return status("400", "Email already registered");
        }
        return status("200", "Registered successfully");
    }

    private static JsonObject status(String statuscode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", statuscode);
        answer.addProperty("message", message);
        return answer;
    }
}
