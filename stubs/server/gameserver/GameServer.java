// Stand-in for the game's servers, which can't be had here: login settings (server list),
// resources list, pay channels, bridge login, order creation, stat reports, update APK and voice
// files, on the loopback port of the shell's settings (src/main/assets/config.properties).
// Answers are computed from the requests; the files it serves sit beside this class.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

/**
 * Answers HTTP requests on one server, started once per process at the host and port of the
 * Service_Url setting, and logs each request before routing it by path. Paths in failing take
 * precedence and get 500. Other paths get one of these: canned files, a login built from userId,
 * an order number when money is a positive decimal, a fixed stat answer, the update APK, or voice
 * uploads kept in memory under sequential names and served back. One counter numbers both voices
 * and orders. Text answers are gzipped when the client accepts gzip, APK and voice bytes never
 * are, and unknown paths get 404.
 */
public class GameServer {
    private static final String DIR = "stubs/server/gameserver/";
    /** The parent channel this server's accounts belong to. */
    static final String PARENT_CHANNEL = "yoogame";
    private static GameServer running;

    /** Paths a test makes answer 500. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> voices = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final String base;

    /** Starts the server once per process at the address of the setting Service_Url. */
    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            Properties settings = new Properties();
            try (FileReader in = new FileReader("src/main/assets/config.properties")) {
                settings.load(in);
            }
            URI uri = URI.create(settings.getProperty("Service_Url"));
            running = new GameServer("http://" + uri.getHost() + ":" + uri.getPort());
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 16);
            server.createContext("/", running::handle);
            server.start();
        }
        return running;
    }

    private GameServer(String base) {
        this.base = base;
    }

    /** Each request received, as "METHOD path body", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean form = "application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"));
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + path + (form ? " " + new String(body, StandardCharsets.UTF_8) : ""));
        }
        Map<String, String> in = form(form ? new String(body, StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
        if (failing.contains(path)) {
            send(ex, 500, "{\"code\":500}");
        } else if (path.endsWith("/serverlist.json")) {
            send(ex, 200, file("serverlist.json").replace("{base}", base));
        } else if (path.equals("/res/Resources/list.json") || path.equals("/paychannels.json")) {
            send(ex, 200, file(path.substring(path.lastIndexOf('/') + 1)));
        } else if (path.equals("/auth")) {
            send(ex, 200, auth(in));
        } else if (path.equals("/createOrder")) {
            send(ex, 200, createOrder(in));
        } else if (path.equals("/stat")) {
            send(ex, 200, "{\"code\":0}");
        } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
            send(ex, 200, Files.readAllBytes(Paths.get(DIR + "update.apk")), false);
        } else if (path.equals("/voice/upload") && body.length > 0) {
            String name = "v" + sequence.incrementAndGet() + ".spx";
            voices.put(name, body);
            send(ex, 200, "{\"url\":\"" + base + "/voice/" + name + "\",\"time\":" + in.get("time") + "}");
        } else if (path.startsWith("/voice/") && voices.containsKey(path.substring(7))) {
            send(ex, 200, voices.get(path.substring(7)), false);
        } else {
            send(ex, 404, "{\"code\":404}");
        }
    }

    /** Bridge login: the account of the posted user id, on the posted server. */
    private static String auth(Map<String, String> in) {
        String userId = in.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            return "{\"code\":\"1\",\"msg\":\"no user\"}";
        }
        return "{\"code\":\"0\",\"identityId\":\"" + PARENT_CHANNEL + "_" + userId + "\",\"serverId\":\""
                + in.get("serverId") + "\",\"userId\":\"" + userId + "\"}";
    }

    /** An order number for a positive amount; otherwise the error the game shows. */
    private String createOrder(Map<String, String> in) {
        String money = in.getOrDefault("money", "");
        if (!money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) <= 0) {
            return "{\"code\":1,\"desc\":\"金額錯誤\"}";
        }
        return "{\"code\":0,\"desc\":\"" + in.get("serverId") + "-" + in.get("goodsId") + "-" + sequence.incrementAndGet() + "\"}";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String file(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        send(ex, code, text.getBytes(StandardCharsets.UTF_8), accept != null && accept.contains("gzip"));
    }

    private static void send(HttpExchange ex, int code, byte[] data, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                out.write(data);
            }
            data = packed.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
