// Part of the server stand-in: profiles with their follows and fans, follow, report, blacklists,
// and the search screen's search, recommendations and browse record.
// State: "profiles" (fields a user's profile adds to "users"), "follows" (uid -> uids followed),
// "blacklists" (a host's uid -> uids kept out of the room), "reports"; a host is live while
// "live_rooms" holds their room, stopped while only "rooms" does.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ProfileRoutes {
    private static final int PAGE_SIZE = 10;

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        server.route("/h5/myconcern", r -> page(server, ids(server, "follows", uid(server, r.get("uid"))), r, null));
        server.route("/h5/myfans", r -> page(server, fans(server, uid(server, r.get("uid"))), r, null));
        server.route("/q100/follow", r -> {
            String uid = uid(server, r.get("uid"));
            String other = uid(server, r.get("followuid"));
            if (uid.equals(other)) throw new StubServer.Fail(201, "不能关注自己");
            edit(ids(server, "follows", uid), other, "1".equals(r.get("type")));
            return new JsonObject();
        });
        server.route("/q100/report", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("uid", uid(server, r.get("uid")));
            report.addProperty("ruid", uid(server, r.get("ruid")));
            report.addProperty("reason", r.get("reason"));
            array(server.state, "reports").add(report);
            return new JsonObject();
        });
        server.route("/live/dellblacklist", r -> {
            String uid = uid(server, r.get("uid"));
            String buid = uid(server, r.get("buid"));
            if (uid.equals(buid)) throw new StubServer.Fail(201, "不能拉黑自己");
            edit(ids(server, "blacklists", uid), buid, "add".equals(r.get("command")));
            return new JsonObject();
        });
        // type "search": whether dellUid is on the list named by command ("blacklist") of uid's room.
        server.route("/live/groupmanage", r -> {
            JsonArray rows = new JsonArray();
            if ("blacklist".equals(r.get("command"))) {
                for (JsonElement id : ids(server, "blacklists", r.get("uid"))) {
                    if (id.getAsString().equals(r.get("dellUid"))) rows.add(card(server, id.getAsString(), null));
                }
            }
            return new StubServer.ListAnswer(rows, -1, rows.size());
        });
        server.route("/q100/search", r -> {
            String keyword = r.get("keyword").trim();
            JsonArray found = new JsonArray();
            for (Map.Entry<String, JsonElement> user : server.state.getAsJsonObject("users").entrySet()) {
                String nickname = user.getValue().getAsJsonObject().get("nickname").getAsString();
                if (!keyword.isEmpty() && (nickname.contains(keyword) || user.getKey().contains(keyword))) found.add(user.getKey());
            }
            return page(server, found, r, r.get("uid"));
        });
        // Everyone but the asker, live hosts first.
        server.route("/q100/recommend", r -> {
            JsonArray rows = new JsonArray();
            for (int live = 1; live >= 0; live--) {
                for (String uid : server.state.getAsJsonObject("users").keySet()) {
                    if (!uid.equals(r.get("uid")) && isLive(profile(server, uid, "")) == (live == 1) && rows.size() < PAGE_SIZE) rows.add(card(server, uid, r.get("uid")));
                }
            }
            return new StubServer.ListAnswer(rows, -1, rows.size());
        });
        server.route("/q100/browse", r -> {
            JsonArray rows = new JsonArray();
            for (String uid : r.get("uids").split(",")) {
                if (!server.state.getAsJsonObject("users").has(uid)) continue;
                JsonObject user = profile(server, uid, "");
                JsonObject row = new JsonObject();
                row.addProperty("status", isLive(user) ? 1 : 0);
                row.add("livedata", room(user));
                rows.add(row);
            }
            return new StubServer.ListAnswer(rows, -1, rows.size());
        });
    }

    /**
     * A user as the profile pages show it: "profiles" fields under the "users" ones, the follow
     * and fans counts, and whether the asker (found by token) follows them.
     */
    static JsonObject profile(StubServer server, String uid, String token) {
        JsonObject user = server.user(uid);
        JsonObject answer = new JsonObject();
        JsonElement extra = object(server.state, "profiles").get(uid);
        if (extra != null) extra.getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        user.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        answer.remove("token");
        answer.remove("password");
        answer.addProperty("concern", String.valueOf(ids(server, "follows", uid).size()));
        answer.addProperty("fans", String.valueOf(fans(server, uid).size()));
        String viewer = null;
        for (Map.Entry<String, JsonElement> other : server.state.getAsJsonObject("users").entrySet()) {
            JsonElement otherToken = other.getValue().getAsJsonObject().get("token");
            if (otherToken != null && !token.isEmpty() && otherToken.getAsString().equals(token)) viewer = other.getKey();
        }
        answer.addProperty("myconcern", viewer != null && listed(ids(server, "follows", viewer), uid));
        JsonObject live = hosted(server, "live_rooms", uid);
        JsonObject room = live != null ? live : hosted(server, "rooms", uid);
        if (room != null) {
            answer.addProperty("livingStatus", live != null ? "1" : "2");
            answer.add("unLiving", room);
        }
        if (!answer.has("invester")) answer.add("invester", new JsonArray());
        return answer;
    }

    /** The room uid hosts in the list named key, or null. */
    private static JsonObject hosted(StubServer server, String key, String uid) {
        for (JsonElement room : array(server.state, key)) {
            if (room.getAsJsonObject().getAsJsonObject("host").get("uid").getAsString().equals(uid)) return room.getAsJsonObject();
        }
        return null;
    }

    private static boolean isLive(JsonObject user) {
        return user.has("livingStatus") && "1".equals(user.get("livingStatus").getAsString());
    }

    /** The user's room, or for one who never broadcast a room naming only them as host. */
    private static JsonObject room(JsonObject user) {
        if (user.has("unLiving")) return user.getAsJsonObject("unLiving");
        JsonObject host = new JsonObject();
        host.add("uid", user.get("uid"));
        host.add("username", user.get("nickname"));
        JsonObject room = new JsonObject();
        room.add("host", host);
        room.add("cover", user.get("avatar"));
        return room;
    }

    /** A row of a user list; with a viewer, whether they follow the user and the room if live. */
    private static JsonObject card(StubServer server, String uid, String viewer) {
        JsonObject user = profile(server, uid, "");
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.add("nickname", user.get("nickname"));
        row.add("avatar", user.get("avatar"));
        if (viewer != null) {
            row.addProperty("follow", listed(ids(server, "follows", viewer), uid));
            if (isLive(user)) row.add("avroom", room(user));
        }
        return row;
    }

    private static JsonArray fans(StubServer server, String uid) {
        JsonArray fans = new JsonArray();
        for (Map.Entry<String, JsonElement> follows : object(server.state, "follows").entrySet()) {
            for (JsonElement id : follows.getValue().getAsJsonArray()) {
                if (id.getAsString().equals(uid)) fans.add(follows.getKey());
            }
        }
        return fans;
    }

    /** Page "page" (from 1) of the users uids; npi is the next page, -1 after the last. */
    private static Object page(StubServer server, JsonArray uids, StubServer.Request r, String viewer) {
        int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uids.size(), page * PAGE_SIZE); i++) {
            rows.add(card(server, uids.get(i).getAsString(), viewer));
        }
        return new StubServer.ListAnswer(rows, page * PAGE_SIZE < uids.size() ? page + 1 : -1, uids.size());
    }

    /** The uid of an existing user, else the request fails with 用户不存在. */
    private static String uid(StubServer server, String uid) {
        return server.user(uid).get("uid").getAsString();
    }

    private static boolean listed(JsonArray ids, String id) {
        for (JsonElement listed : ids) {
            if (listed.getAsString().equals(id)) return true;
        }
        return false;
    }

    private static void edit(JsonArray ids, String id, boolean add) {
        if (add && !listed(ids, id)) ids.add(id);
        for (int i = ids.size() - 1; i >= 0 && !add; i--) {
            if (ids.get(i).getAsString().equals(id)) ids.remove(i);
        }
    }

    /** The uids listed under uid in the map named key ("follows", "blacklists"), made on first use. */
    private static JsonArray ids(StubServer server, String key, String uid) {
        JsonObject map = object(server.state, key);
        if (!map.has(uid)) map.add(uid, new JsonArray());
        return map.getAsJsonArray(uid);
    }

    private static JsonObject object(JsonObject state, String key) {
        if (!state.has(key)) state.add(key, new JsonObject());
        return state.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject state, String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }
}
