// Stand-in server: not the app's real backend; a small working replacement written from the app's calls
// (UserModel, PostModel, OssTokenModel, OtaInfoModel, WeatherModel, OtaFilePresenter, UpdateChecker,
// ActivityAboutUs). It answers like Parse cloud functions: 200 {"result": ...} or 400 {"code": n, "error": "..."}.
// Usage: java stubs.server.StubServer <data dir> [seed dir, default stubs/server/data]
// Listens on 127.0.0.1:443 (HTTPS, target/stub-server/keystore.p12, password changeit) and 127.0.0.1:80 (HTTP).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** A failed call: answered as 400 {"code": code, "error": message}. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form or JSON fields and its headers. */
    public static class Call {
        public final Map<String, String> fields;
        public final HttpExchange exchange;

        Call(Map<String, String> fields, HttpExchange exchange) {
            this.fields = fields;
            this.exchange = exchange;
        }

        public String get(String name) {
            return fields.get(name);
        }

        public String need(String name) throws Fail {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(142, name + " is required");
            }
            return value;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public interface Function {
        Object call(Call call) throws Fail;
    }

    /** A handler of plain (non-function) requests on a host; returns false when it has nothing there. */
    public interface Site {
        boolean handle(HttpExchange exchange, String path) throws IOException;
    }

    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setPrettyPrinting().create();
    static final Map<String, Function> FUNCTIONS = new HashMap<>();
    static final Map<String, Site> SITES = new LinkedHashMap<>();
    static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    public static Path data;

    public static void main(String[] args) throws Exception {
        data = Paths.get(args.length > 0 ? args[0] : "target/stub-server/data");
        copySeed(Paths.get(args.length > 1 ? args[1] : "stubs/server/data"), data);
        Accounts.register();
        Posts.register();
        Storage.register();
        Info.register();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(data.resolve("../keystore.p12"))));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stand-in server: https://127.0.0.1:443 and http://127.0.0.1:80, data in " + data.toAbsolutePath());
    }

    static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Copies the seed files the data folder does not have yet. */
    static void copySeed(Path seed, Path target) throws IOException {
        Files.createDirectories(target);
        if (!Files.isDirectory(seed)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(seed)) {
            for (Path from : (Iterable<Path>) paths::iterator) {
                Path to = target.resolve(seed.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else if (!Files.exists(to)) {
                    Files.copy(from, to);
                }
            }
        }
    }

    static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf("/parse/functions/");
            // Any POST whose path contains /parse/functions/ is treated as a function call, and no
            // X-Parse-Application-Id header is checked, unlike Parse Server, which refuses a call
            // that lacks the application ID.
            if (at >= 0 && "POST".equals(exchange.getRequestMethod())) {
                function(exchange, path.substring(at + "/parse/functions/".length()));
                return;
            }
            System.out.println(exchange.getRequestMethod() + " " + host + path);
            for (Map.Entry<String, Site> site : SITES.entrySet()) {
                if (host.endsWith(site.getKey()) && site.getValue().handle(exchange, path)) {
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static void function(HttpExchange exchange, String name) throws IOException {
        Function function = FUNCTIONS.get(name);
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (function == null) {
            status = 400;
            answer.put("code", 141);
            answer.put("error", "Invalid function: \"" + name + "\"");
        } else {
            try {
                Call call = new Call(fields(exchange), exchange);
                synchronized (TABLES) {
                    answer.put("result", function.call(call));
                }
            } catch (Fail fail) {
                status = 400;
                answer.put("code", fail.code);
                answer.put("error", fail.getMessage());
            }
        }
        System.out.println(name + " -> " + status + (status == 200 ? "" : " " + answer));
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The request's fields: a JSON object's members, or the form's fields. */
    static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                // JSON nulls are dropped, and nested objects or arrays reach the function as their
                // JSON text, unlike Parse Server, which hands a cloud function the parsed values
                // as its params.
                if (!member.getValue().isJsonNull()) {
                    fields.put(member.getKey(), member.getValue().isJsonPrimitive()
                            ? member.getValue().getAsString() : member.getValue().toString());
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows of data/<name>.json, read once and kept in memory. */
    public static List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, key -> {
            Path file = data.resolve(key + ".json");
            try {
                if (Files.exists(file)) {
                    return GSON.fromJson(Files.readString(file), new TypeToken<List<Map<String, Object>>>() { }.getType());
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return new ArrayList<>();
        });
    }

    /** Writes data/<name>.json back. */
    public static void save(String name) {
        try {
            Files.writeString(data.resolve(name + ".json"), GSON.toJson(table(name)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    /** A new row with objectId, createdAt and updatedAt, added to the table and saved. */
    public static Map<String, Object> insert(String table, Map<String, Object> row) {
        String now = java.time.Instant.now().toString();
        row.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        row.put("createdAt", now);
        row.put("updatedAt", now);
        table(table).add(row);
        save(table);
        return row;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
