// Stand-in server (not the app's real backend, nor Aliyun OSS), written from the app's calls: the upload
// tokens of OssTokenModel, the object storage the OSS SDK uploads to (PUT, kept in <data>/objects/) and
// serves back (GET at https://<bucket>.<endpoint>/<key>), and the firmware of OtaInfoModel and
// OtaFilePresenter (<data>/firmware/<hardware>/<version>.bin with <version>.txt as its description).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static stubs.server.StubServer.FUNCTIONS;
import static stubs.server.StubServer.SITES;
import static stubs.server.StubServer.data;
import static stubs.server.StubServer.find;
import static stubs.server.StubServer.insert;
import static stubs.server.StubServer.map;
import static stubs.server.StubServer.send;

public class Storage {
    static final String ENDPOINT = "oss.service.example";
    static final String BUCKET = "fishapp";

    static void register() {
        FUNCTIONS.put("GetUploadAvatarOssToken", call -> token(call, "avatar"));
        FUNCTIONS.put("GetUploadPostMediaOssToken", call -> token(call, "post"));
        FUNCTIONS.put("OtaQuery", call -> {
            Accounts.sessionUser(call);
            String hardware = call.need("hardware");
            File[] versions = data.resolve("firmware").resolve(hardware).toFile().listFiles((dir, name) -> name.endsWith(".bin"));
            String newest = null;
            for (File file : versions == null ? new File[0] : versions) {
                String name = file.getName().replaceFirst("\\.bin$", "");
                if (newest == null || name.compareToIgnoreCase(newest) > 0) {
                    newest = name;
                }
            }
            if (newest == null) {
                throw new StubServer.Fail(101, "No firmware for hardware " + hardware + ".");
            }
            Path desc = data.resolve("firmware").resolve(hardware).resolve(newest + ".txt");
            try {
                return map("name", newest, "desc", Files.exists(desc) ? Files.readString(desc).trim() : "",
                        "url", "https://api.service.example/files/" + hardware + "_" + newest + ".bin");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // GET /files/<hardware>_<version>.bin: a firmware file
        SITES.put("api.service.example", (exchange, path) -> {
            if (!path.startsWith("/files/") || !path.contains("_")) {
                return false;
            }
            String key = path.substring("/files/".length());
            int cut = key.indexOf('_');
            return serveFile(exchange, data.resolve("firmware").resolve(key.substring(0, cut)).resolve(key.substring(cut + 1)));
        });
        // the object storage: the SDK sends to the endpoint (CNAME style), the app reads from bucket.endpoint
        SITES.put(ENDPOINT, (exchange, path) -> {
            Path file = data.resolve("objects").resolve(path.substring(1)).normalize();
            if (!file.startsWith(data.resolve("objects")) || path.length() < 2) {
                return false;
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                // Only checks that the x-oss-security-token header matches a token issued by
                // token(); the Authorization signature and the key's prefix are not checked,
                // unlike Aliyun OSS, which rejects a PUT whose signature does not verify against
                // the issued access key secret.
                if (find("ossTokens", "stsToken", token) == null) {
                    send(exchange, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(exchange, 200, "application/xml", new byte[0]);
                return true;
            }
            return serveFile(exchange, file);
        });
    }

    static Object token(StubServer.Call call, String prefix) throws StubServer.Fail {
        Map<String, Object> user = Accounts.sessionUser(call);
        if (!user.get("objectId").equals(call.get("user"))) {
            throw new StubServer.Fail(119, "Permission denied for this user.");
        }
        return insert("ossTokens", map("accessKeyId", "STS." + random(), "accessKeySecret", random(),
                "stsToken", random(), "endpoint", ENDPOINT, "bucket", BUCKET, "prefix", prefix,
                "user", user.get("objectId")));
    }

    /** Sends the file (404 when absent); true when the request was answered. */
    public static boolean serveFile(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return false;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        return true;
    }

    static String random() {
        return new BigInteger(96, Accounts.RANDOM).toString(36);
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
