// Stand-in server (not the app's real backend, nor the update-check service), written from the app's
// calls: WeatherModel's GetWeatherCurrent (from <data>/weather.json, one entry per city), UpdateChecker's
// check (from <data>/update/update.json and the file it names, served at its downloadURL) and the web
// pages the app opens (GET https://www.vendor.example/<path> serves <data>/pages/<path>.html).
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static stubs.server.StubServer.FUNCTIONS;
import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.SITES;
import static stubs.server.StubServer.data;
import static stubs.server.StubServer.map;
import static stubs.server.StubServer.send;

public class Info {

    static void register() {
        FUNCTIONS.put("GetWeatherCurrent", call -> {
            Accounts.check(call, "city");
            Map<String, Object> weather = read("weather.json").get(call.need("city"));
            if (weather == null) {
                throw new StubServer.Fail(141, "No weather for city " + call.get("city") + ".");
            }
            return weather;
        });
        SITES.put("www.pgyer.com", (exchange, path) -> {
            if (path.startsWith("/files/")) {
                return Storage.serveFile(exchange, data.resolve("update").resolve(path.substring("/files/".length())));
            }
            if (!path.equals("/apiv2/app/check")) {
                return false;
            }
            Map<String, String> fields = StubServer.fields(exchange);
            Map<String, Object> update = GSON.fromJson(Files.readString(data.resolve("update/update.json")),
                    new TypeToken<Map<String, Object>>() { }.getType());
            Object answer;
            // Any non-null _api_key passes here, whereas Pgyer rejects an API key it does not
            // recognise.
            if (!String.valueOf(update.get("appKey")).equals(fields.get("appKey")) || fields.get("_api_key") == null) {
                answer = map("code", 1216, "message", "App key error");
            } else {
                answer = map("code", 0, "message", "", "data", map(
                        "buildVersion", update.get("buildVersion"),
                        "buildVersionNo", update.get("buildVersionNo"),
                        "downloadURL", "https://www.pgyer.com/files/" + update.get("file"),
                        "buildUpdateDescription", update.get("buildUpdateDescription"),
                        "needForceUpdate", update.get("needForceUpdate")));
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            return true;
        });
        SITES.put("www.vendor.example", (exchange, path) -> {
            Path page = data.resolve("pages").resolve(path.substring(1) + ".html").normalize();
            if (!page.startsWith(data.resolve("pages")) || !Files.isRegularFile(page)) {
                return false;
            }
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
            return true;
        });
    }

    static Map<String, Map<String, Object>> read(String name) {
        try {
            return GSON.fromJson(Files.readString(data.resolve(name)), new TypeToken<Map<String, Map<String, Object>>>() { }.getType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
