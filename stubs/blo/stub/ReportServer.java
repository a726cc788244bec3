/*
 * Stand-in for the report server that the app talks to under the host names api.example and
 * elections.example, and for the store page that it reads its latest version from. It is not the
 * real server: it runs on 127.0.0.1, keeps its state in memory and loads its field workers from
 * stubs/workers.json. The app reaches it through AppController's blo.server setting.
 * Started by the tests, or by hand (see README.md).
 */
package blo.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ReportServer {

    /** Reads request bodies as strict JSON, as a real server does: a malformed body gets a 400. */
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonNode weeks;
    private final Map<String, JsonNode> workers = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> synced = new ConcurrentHashMap<>();
    /** The version that the store page offers. */
    public volatile String storeVersion;

    public ReportServer(int port, String storeVersion, Path workersFile) throws IOException {
        this.storeVersion = storeVersion;
        JsonNode data = json.readTree(workersFile.toFile());
        weeks = data.get("weeks");
        for (JsonNode worker : data.get("workers")) {
            workers.put(worker.get("mobile").asText(), worker);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP last sent to a number, as its SMS would show it. */
    public String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** Ends an access token, as its expiry would. */
    public void expireToken(String token) {
        accessTokens.remove(token);
    }

    /** Ends a refresh token, as its expiry would. */
    public void expireRefreshToken(String token) {
        refreshTokens.remove(token);
    }

    /** What the worker has synced, in the form BloWork returns it. */
    public ObjectNode synced(String mobile) {
        return synced.computeIfAbsent(mobile, key -> emptySync());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonNode body = json.readTree(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String user = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
            switch (path) {
                case "/eServices/api/Auth/GetOTP":
                    getOtp(exchange, body);
                    break;
                case "/eServices/api/Auth/login":
                    login(exchange, body);
                    break;
                case "/eServices/api/Auth/RefreshToken":
                    refresh(exchange, body);
                    break;
                case "/store/apps/details":
                    storePage(exchange);
                    break;
                default:
                    if (user == null) {
                        send(exchange, 401, "text/plain", "Unauthorized: the token is not valid.");
                    } else {
                        authorized(exchange, path, user, auth.substring(7), body);
                    }
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
        }
    }

    private void authorized(HttpExchange exchange, String path, String user, String token, JsonNode body) throws IOException {
        switch (path) {
            case "/eServices/api/BloWork":
                bloWork(exchange, user);
                break;
            case "/eServices/api/Auth/LogOut":
                accessTokens.remove(token);
                refreshTokens.values().removeIf(user::equals);
                send(exchange, 200, "text/plain", "Logged out.");
                break;
            case "/eServices/api/Auth/CheckToken":
                send(exchange, 200, "text/plain", "Token is valid.");
                break;
            case "/eServices/api/BloWork/SyncBloWork":
                store(user, body);
                send(exchange, 200, "text/plain", "Data synced successfully.");
                break;
            default:
                send(exchange, 404, "text/plain", "Not found.");
        }
    }

    private void getOtp(HttpExchange exchange, JsonNode request) throws IOException {
        String mobile = request.path("UserMobileNo").asText();
        if (!workers.containsKey(mobile)) {
            send(exchange, 400, "text/plain", "This mobile number is not registered.");
            return;
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
        send(exchange, 200, "text/plain", "OTP sent to your mobile number.");
    }

    private void login(HttpExchange exchange, JsonNode request) throws IOException {
        String mobile = request.path("UserMobileNo").asText();
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(request.path("VarifyOTP").asText())) {
            send(exchange, 401, "text/plain", "Invalid OTP.");
            return;
        }
        otps.remove(mobile);
        ObjectNode reply = issueTokens(mobile);
        reply.put("userProfileName", workers.get(mobile).path("userProfileName").asText());
        reply.put("suplimentryLevelType", workers.get(mobile).path("suplimentryLevelType").asText());
        send(exchange, 200, "application/json", reply.toString());
    }

    private void refresh(HttpExchange exchange, JsonNode request) throws IOException {
        String mobile = refreshTokens.remove(request.path("userRefreshToken").asText());
        if (mobile == null) {
            send(exchange, 401, "text/plain", "Unauthorized: the refresh token is not valid.");
            return;
        }
        accessTokens.remove(request.path("userToken").asText());
        send(exchange, 200, "application/json", issueTokens(mobile).toString());
    }

    private ObjectNode issueTokens(String mobile) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(token, mobile);
        refreshTokens.put(refreshToken, mobile);
        ObjectNode reply = json.createObjectNode();
        reply.put("userToken", token);
        reply.put("expiration", Instant.now().plusSeconds(3600).toString());
        reply.put("userRefreshToken", refreshToken);
        return reply;
    }

    private void bloWork(HttpExchange exchange, String mobile) throws IOException {
        JsonNode worker = workers.get(mobile);
        if (!worker.has("profile")) {
            send(exchange, 404, "text/plain", "No work has been allotted to this number.");
            return;
        }
        ObjectNode reply = json.createObjectNode();
        reply.set("_BloProfileDTO", worker.get("profile"));
        reply.set("_WeeksDTO", weeks);
        reply.set("_BloWorkSinkedDTO", synced(mobile));
        send(exchange, 200, "application/json", reply.toString());
    }

    private ObjectNode emptySync() {
        ObjectNode sync = json.createObjectNode();
        sync.putNull("_BLOFirstReportDTO");
        sync.putNull("_BLOLastReportDTO");
        sync.putNull("_BLODavaAapatiReportDTO");
        sync.putArray("_BLOWeeklyReportDTOList");
        return sync;
    }

    /**
     * Keeps each report that the body carries. The reports come in with capitalised keys and go
     * back out camel-cased, as the app reads them; the addition report's keys stay as they are.
     */
    private void store(String mobile, JsonNode report) {
        ObjectNode sync = synced(mobile);
        if (report.has("_BLOFirstReportDTO")) {
            sync.set("_BLOFirstReportDTO", camelCase(report.get("_BLOFirstReportDTO")));
        }
        if (report.has("_BLOLastReportDTO")) {
            sync.set("_BLOLastReportDTO", camelCase(report.get("_BLOLastReportDTO")));
        }
        if (report.has("_BLODavaAapatiReportDTO")) {
            sync.set("_BLODavaAapatiReportDTO", report.get("_BLODavaAapatiReportDTO"));
        }
        ArrayNode weekly = (ArrayNode) sync.get("_BLOWeeklyReportDTOList");
        for (JsonNode week : report.path("_BLOWeeklyReportDTOList")) {
            ObjectNode stored = camelCase(week);
            for (Iterator<JsonNode> it = weekly.elements(); it.hasNext(); ) {
                if (it.next().path("weeks_Id").asText().equals(stored.path("weeks_Id").asText())) {
                    it.remove();
                }
            }
            weekly.add(stored);
        }
    }

    private ObjectNode camelCase(JsonNode object) {
        ObjectNode out = json.createObjectNode();
        object.fields().forEachRemaining(field ->
                out.set(Character.toLowerCase(field.getKey().charAt(0)) + field.getKey().substring(1), field.getValue()));
        return out;
    }

    private void storePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if (query == null || !query.startsWith("id=")) {
            send(exchange, 404, "text/plain", "Not found.");
            return;
        }
        send(exchange, 200, "text/html", "<html><body><h1>" + query.substring(3) + "</h1>"
                + "<div>Current Version</div><span itemprop=\"softwareVersion\">" + storeVersion + "</span>"
                + "<div>Requires Android 4.4 and up. Offered by the election office. Updated for the current revision period.</div></body></html>\n");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** By hand: ReportServer [port] [store version]; each OTP is printed as its SMS. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ReportServer server = new ReportServer(port, args.length > 1 ? args[1] : "1.0", Paths.get("stubs/workers.json"));
        System.out.println("Report server stand-in on " + server.url());
        Thread.currentThread().join();
    }
}
