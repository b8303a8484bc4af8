// Stand-in server (not the app's real backend), written from UserModel's calls: users, sessions and the
// verification codes. It also stands in for the SMS and e-mail gateway: each code it "sends" is printed
// to its log and appended to <data>/outbox.txt as "<phone or e-mail> <purpose> <code>".
package stubs.server;

import com.miretro.fish_detector_android.util.Util3DES;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.FUNCTIONS;
import static stubs.server.StubServer.find;
import static stubs.server.StubServer.insert;
import static stubs.server.StubServer.map;
import static stubs.server.StubServer.save;
import static stubs.server.StubServer.table;

public class Accounts {
    static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        FUNCTIONS.put("Login", call -> {
            check(call, "password");
            Map<String, Object> user = find("users", "username", call.need("user"));
            if (user == null) {
                user = find("users", "mobilePhoneNumber", call.get("user"));
            }
            if (user == null) {
                user = find("users", "email", call.get("user"));
            }
            if (user == null || !hash(call.need("password")).equals(user.get("password"))) {
                throw new StubServer.Fail(101, "Invalid username/password.");
            }
            return loggedIn(user);
        });
        FUNCTIONS.put("RequestSmsCodeToSignup", call -> sendCode(call, "phone", "mobilePhoneNumber", "signup"));
        FUNCTIONS.put("RequestEmailCodeToSignup", call -> sendCode(call, "email", "email", "signup"));
        FUNCTIONS.put("RequestSmsCodeToResetPassword", call -> sendCode(call, "phone", "mobilePhoneNumber", "reset"));
        FUNCTIONS.put("RequestEmailCodeToResetPassword", call -> sendCode(call, "email", "email", "reset"));
        FUNCTIONS.put("SignupWithSmsCode", call -> signup(call, "phone", "mobilePhoneNumber", "mobilePhoneVerified"));
        FUNCTIONS.put("SignupWithEmailCode", call -> signup(call, "email", "email", "emailVerified"));
        FUNCTIONS.put("ResetPasswordWithSmsCode", call -> reset(call, "phone", "mobilePhoneNumber"));
        FUNCTIONS.put("ResetPasswordWithEmailCode", call -> reset(call, "email", "email"));
        FUNCTIONS.put("LoginWithSmsCode", call -> loginWithCode(call, "phone", "mobilePhoneNumber"));
        FUNCTIONS.put("loginWithEmailCode", call -> loginWithCode(call, "email", "email"));
        FUNCTIONS.put("SetUserInfo", call -> {
            Map<String, Object> user = sessionUser(call);
            if (!user.get("objectId").equals(call.get("user"))) {
                throw new StubServer.Fail(119, "Permission denied for this user.");
            }
            for (String key : new String[]{"nickname", "ismale", "birth", "weight", "height"}) {
                if (call.get(key) != null) {
                    user.put(key, call.get(key));
                }
            }
            if (call.get("avatar") != null) {
                user.put("avatar_url", call.get("avatar"));
                user.put("avatar_uploaded", !call.get("avatar").isEmpty());
            }
            user.put("updatedAt", java.time.Instant.now().toString());
            save("users");
            return view(user);
        });
        FUNCTIONS.put("UnRegister", call -> {
            Map<String, Object> user = sessionUser(call);
            table("users").remove(user);
            table("sessions").removeIf(session -> user.get("objectId").equals(session.get("user")));
            Posts.forget((String) user.get("objectId"));
            save("users");
            save("sessions");
            return "unregistered";
        });
    }

    /** Fails unless the "check" field is Util3DES of the named field with installationId as key. */
    static void check(StubServer.Call call, String field) throws StubServer.Fail {
        try {
            if (!Util3DES.encode(call.need(field), call.need("installationId")).equals(call.get("check"))) {
                throw new StubServer.Fail(142, "check failed");
            }
        } catch (StubServer.Fail fail) {
            throw fail;
        } catch (Exception e) {
            throw new StubServer.Fail(142, "check failed: " + e);
        }
    }

    /** The user whose session token the call's X-Parse-Session-Token header carries. */
    public static Map<String, Object> sessionUser(StubServer.Call call) throws StubServer.Fail {
        Map<String, Object> session = find("sessions", "sessionToken", call.header("X-Parse-Session-Token"));
        Map<String, Object> user = session == null ? null : find("users", "objectId", session.get("user"));
        if (user == null) {
            throw new StubServer.Fail(209, "Invalid session token");
        }
        return user;
    }

    /** The user as the app reads it: every key but the password. */
    public static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.remove("password");
        return view;
    }

    static Map<String, Object> loggedIn(Map<String, Object> user) {
        String token = "r:" + new BigInteger(128, RANDOM).toString(16);
        insert("sessions", map("sessionToken", token, "user", user.get("objectId")));
        Map<String, Object> view = view(user);
        view.put("sessionToken", token);
        return view;
    }

    static Object sendCode(StubServer.Call call, String field, String userKey, String purpose) throws StubServer.Fail {
        check(call, field);
        String to = call.need(field);
        boolean known = find("users", userKey, to) != null;
        if ("signup".equals(purpose) && known) {
            throw new StubServer.Fail(field.equals("email") ? 203 : 137, "Account already exists for this " + field + ".");
        }
        if ("reset".equals(purpose) && !known) {
            throw new StubServer.Fail(205, "No user found with " + field + " " + to + ".");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        insert("codes", map("to", to, "purpose", purpose, "code", code));
        System.out.println("verification code for " + to + " (" + purpose + "): " + code);
        try {
            Files.writeString(StubServer.data.resolve("outbox.txt"), to + " " + purpose + " " + code + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "sent";
    }

    /** Fails unless code is the last one sent to `to` (for purpose, or any when null); uses it up. */
    static void useCode(String to, String purpose, String code) throws StubServer.Fail {
        List<Map<String, Object>> codes = table("codes");
        Map<String, Object> last = null;
        for (Map<String, Object> row : codes) {
            if (to.equals(row.get("to")) && (purpose == null || purpose.equals(row.get("purpose")))) {
                last = row;
            }
        }
        if (last == null || !last.get("code").equals(code)) {
            throw new StubServer.Fail(142, "Invalid verification code.");
        }
        codes.removeIf(row -> to.equals(row.get("to")));
        save("codes");
    }

    static Object signup(StubServer.Call call, String field, String userKey, String verifiedKey) throws StubServer.Fail {
        check(call, "code");
        String to = call.need(field);
        String username = call.need("user");
        String password = call.need("password");
        if (find("users", "username", username) != null) {
            throw new StubServer.Fail(202, "Account already exists for this username.");
        }
        if (find("users", userKey, to) != null) {
            throw new StubServer.Fail(field.equals("email") ? 203 : 137, "Account already exists for this " + field + ".");
        }
        useCode(to, "signup", call.need("code"));
        Map<String, Object> user = insert("users", map("username", username, "password", hash(password),
                "nickname", username, "email", "", "emailVerified", false, "mobilePhoneNumber", "",
                "mobilePhoneVerified", false, "avatar_uploaded", false, "avatar_url", "",
                "ismale", "", "height", "", "weight", ""));
        user.put(userKey, to);
        user.put(verifiedKey, true);
        save("users");
        return loggedIn(user);
    }

    static Object reset(StubServer.Call call, String field, String userKey) throws StubServer.Fail {
        check(call, "code");
        String to = call.need(field);
        String password = call.need("password");
        useCode(to, "reset", call.need("code"));
        Map<String, Object> user = find("users", userKey, to);
        if (user == null) {
            throw new StubServer.Fail(205, "No user found with " + field + " " + to + ".");
        }
        user.put("password", hash(password));
        table("sessions").removeIf(session -> user.get("objectId").equals(session.get("user")));
        save("users");
        save("sessions");
        return "password reset";
    }

    static Object loginWithCode(StubServer.Call call, String field, String userKey) throws StubServer.Fail {
        check(call, "code");
        String to = call.need(field);
        useCode(to, null, call.need("code"));
        Map<String, Object> user = find("users", userKey, to);
        if (user == null) {
            throw new StubServer.Fail(205, "No user found with " + field + " " + to + ".");
        }
        return loggedIn(user);
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
