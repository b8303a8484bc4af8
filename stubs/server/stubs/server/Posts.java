// Stand-in server (not the app's real backend), written from PostModel's calls: the posts of the fish
// circle, their up-votes and comments, kept in <data>/posts.json, votes.json and comments.json.
package stubs.server;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.FUNCTIONS;
import static stubs.server.StubServer.find;
import static stubs.server.StubServer.insert;
import static stubs.server.StubServer.map;
import static stubs.server.StubServer.save;
import static stubs.server.StubServer.table;

public class Posts {

    static void register() {
        FUNCTIONS.put("GetPost", call -> {
            user(call);
            String target = call.get("target");
            List<Object> posts = new ArrayList<>();
            for (Map<String, Object> post : newestFirst("posts")) {
                if (target == null || target.equals(post.get("user"))) {
                    posts.add(view(post));
                }
            }
            int skip = Math.min(posts.size(), parse(call.get("skip"), 0));
            return posts.subList(skip, Math.min(posts.size(), skip + parse(call.get("limit"), 10)));
        });
        FUNCTIONS.put("AddPost", call -> {
            Map<String, Object> user = user(call);
            String media = call.get("media");
            Object mediaArray = media == null || media.isEmpty() ? new ArrayList<>()
                    : StubServer.GSON.fromJson(JsonParser.parseString(media), List.class);
            return view(insert("posts", map("user", user.get("objectId"), "text", call.need("text"),
                    "html", call.get("html"), "media", mediaArray, "geo", map("latitude", call.get("lat"),
                            "longitude", call.get("lon")), "city", call.get("city"), "address", call.get("address"),
                    "time", System.currentTimeMillis(), "delete", false)));
        });
        FUNCTIONS.put("RemovePost", call -> {
            Map<String, Object> post = own(call, "posts", "post");
            table("posts").remove(post);
            table("votes").removeIf(vote -> post.get("objectId").equals(vote.get("post")));
            table("comments").removeIf(comment -> post.get("objectId").equals(comment.get("post")));
            saveAll();
            return "removed";
        });
        FUNCTIONS.put("GetUpVote", call -> {
            user(call);
            return rowsOf("votes", call.need("post"));
        });
        FUNCTIONS.put("AddUpVote", call -> {
            Map<String, Object> user = user(call);
            Map<String, Object> post = post(call);
            for (Map<String, Object> vote : table("votes")) {
                if (user.get("objectId").equals(vote.get("user")) && post.get("objectId").equals(vote.get("post"))) {
                    throw new StubServer.Fail(137, "Already up-voted.");
                }
            }
            return link(insert("votes", map("user", user.get("objectId"), "post", post.get("objectId"),
                    "time", System.currentTimeMillis())));
        });
        FUNCTIONS.put("RemoveUpVote", call -> {
            Map<String, Object> user = user(call);
            String post = call.need("post");
            boolean removed = table("votes").removeIf(vote -> user.get("objectId").equals(vote.get("user"))
                    && post.equals(vote.get("post")));
            if (!removed) {
                throw new StubServer.Fail(101, "Object not found.");
            }
            save("votes");
            return "removed";
        });
        FUNCTIONS.put("AddComment", call -> {
            Map<String, Object> user = user(call);
            Map<String, Object> post = post(call);
            return link(insert("comments", map("user", user.get("objectId"), "post", post.get("objectId"),
                    "text", call.need("text"), "lat", call.get("lat"), "lon", call.get("lon"),
                    "time", System.currentTimeMillis())));
        });
        FUNCTIONS.put("GetComment", call -> {
            user(call);
            return rowsOf("comments", call.need("post"));
        });
        FUNCTIONS.put("RemoveComment", call -> {
            table("comments").remove(own(call, "comments", "comment"));
            save("comments");
            return "removed";
        });
    }

    /** The session's user, who must be the one the "user" field names. */
    static Map<String, Object> user(StubServer.Call call) throws StubServer.Fail {
        Map<String, Object> user = Accounts.sessionUser(call);
        if (!user.get("objectId").equals(call.get("user"))) {
            throw new StubServer.Fail(119, "Permission denied for this user.");
        }
        return user;
    }

    static Map<String, Object> post(StubServer.Call call) throws StubServer.Fail {
        Map<String, Object> post = find("posts", "objectId", call.need("post"));
        if (post == null) {
            throw new StubServer.Fail(101, "Object not found.");
        }
        return post;
    }

    /** The row of table named by the field, which must belong to the calling user. */
    static Map<String, Object> own(StubServer.Call call, String table, String field) throws StubServer.Fail {
        Map<String, Object> user = user(call);
        Map<String, Object> row = find(table, "objectId", call.need(field));
        if (row == null) {
            throw new StubServer.Fail(101, "Object not found.");
        }
        if (!user.get("objectId").equals(row.get("user"))) {
            throw new StubServer.Fail(119, "Only the author may remove it.");
        }
        return row;
    }

    static List<Map<String, Object>> newestFirst(String table) {
        List<Map<String, Object>> rows = new ArrayList<>(table(table));
        rows.sort(Comparator.comparing((Map<String, Object> row) -> ((Number) row.get("time")).longValue()).reversed());
        return rows;
    }

    static List<Object> rowsOf(String table, String post) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : newestFirst(table)) {
            if (post.equals(row.get("post"))) {
                rows.add(link(row));
            }
        }
        return rows;
    }

    /** A vote or comment with its user and post as objects. */
    static Map<String, Object> link(Map<String, Object> row) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(row);
        view.put("user", userView(row.get("user")));
        view.put("post", map("objectId", row.get("post")));
        return view;
    }

    static Map<String, Object> view(Map<String, Object> post) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(post);
        view.put("user", userView(post.get("user")));
        view.put("upvotes", count("votes", post.get("objectId")));
        view.put("comments", count("comments", post.get("objectId")));
        return view;
    }

    static Map<String, Object> userView(Object objectId) {
        Map<String, Object> user = find("users", "objectId", objectId);
        return user == null ? map("objectId", objectId) : Accounts.view(user);
    }

    static int count(String table, Object post) {
        int count = 0;
        for (Map<String, Object> row : table(table)) {
            count += post.equals(row.get("post")) ? 1 : 0;
        }
        return count;
    }

    static int parse(String number, int otherwise) {
        return number == null ? otherwise : Integer.parseInt(number);
    }

    /** Drops a deleted account's posts, votes and comments. */
    static void forget(String user) {
        for (Map<String, Object> post : new ArrayList<>(table("posts"))) {
            if (user.equals(post.get("user"))) {
                table("posts").remove(post);
                table("votes").removeIf(vote -> post.get("objectId").equals(vote.get("post")));
                table("comments").removeIf(comment -> post.get("objectId").equals(comment.get("post")));
            }
        }
        table("votes").removeIf(vote -> user.equals(vote.get("user")));
        table("comments").removeIf(comment -> user.equals(comment.get("user")));
        saveAll();
    }

    static void saveAll() {
        save("posts");
        save("votes");
        save("comments");
    }
}
