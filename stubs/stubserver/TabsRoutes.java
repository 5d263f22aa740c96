// Part of the server stand-in: the main screen. Settings ("switches", "app_version",
// "announcements"), sign-in records and signing in ("sign_logs", "sign_coins"), anchor stars ("anchor_stars"),
// banners ("home_banners", "room_banners" with their posi), the rooms broadcasting now
// ("live_rooms") for the hot and nearby lists ("locations": where users are), and the room a user
// broadcasts in (found in or added to "rooms"). Recharge follows RoomRoutes' /pay/action (StubServer.paid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TabsRoutes {
    private TabsRoutes() {
    }

    static void register(StubServer server) {
        server.route("/config/switch", r -> {
            JsonElement on = server.state.getAsJsonObject("switches").get(r.get("type"));
            JsonObject answer = new JsonObject();
            answer.addProperty("switchde", on != null && on.getAsBoolean());
            return answer;
        });
        server.route("/config/version", r -> {
            JsonObject answer = new JsonObject();
            answer.add("versionNum", server.state.get("app_version"));
            return answer;
        });
        server.route("/config/announce", r -> list(server.list("announcements")));
        server.route("/user/signLog", r -> {
            server.user(r.get("uid"));
            JsonElement log = server.state.getAsJsonObject("sign_logs").get(r.get("uid"));
            JsonObject answer = log == null ? new JsonObject() : log.getAsJsonObject().deepCopy();
            if (!answer.has("date")) answer.addProperty("date", "");
            // The streak today's sign-in would continue: none after a missed day.
            String last = answer.get("date").getAsString();
            if (!last.equals(LocalDate.now().toString()) && !last.equals(LocalDate.now().minusDays(1).toString())) answer.addProperty("num", 0);
            answer.add("coin_list", server.list("sign_coins"));
            return answer;
        });
        // Today's sign-in: the streak grows after yesterday's (else restarts at 1), with that day's coins.
        server.route("/user/signIn", r -> {
            JsonObject user = server.user(r.get("uid"));
            JsonObject log = server.state.getAsJsonObject("sign_logs").getAsJsonObject(r.get("uid"));
            if (log == null) server.state.getAsJsonObject("sign_logs").add(r.get("uid"), log = new JsonObject());
            LocalDate today = LocalDate.now();
            String last = log.has("date") ? log.get("date").getAsString() : "";
            if (last.equals(today.toString())) throw new StubServer.Fail(201, "今天已经签到过了");
            int num = last.equals(today.minusDays(1).toString()) ? log.get("num").getAsInt() + 1 : 1;
            JsonArray coins = server.list("sign_coins");
            long coin = coins.get((num - 1) % coins.size()).getAsLong();
            user.addProperty("coin", String.valueOf(PagesRoutes.amount(user, "coin") + coin));
            log.addProperty("date", today.toString());
            log.addProperty("num", num);
            JsonObject answer = log.deepCopy();
            answer.addProperty("coin", coin);
            return answer;
        });
        server.route("/user/anchorNewStar", r -> {
            server.user(r.get("uid"));
            JsonElement star = server.state.getAsJsonObject("anchor_stars").get(r.get("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("newStar", star == null ? 0 : star.getAsInt());
            return answer;
        });
        server.route("/user/nobState", r -> {
            JsonElement level = profileField(server, r.get("uid"), "vip_level");
            JsonObject vip = new JsonObject();
            vip.addProperty("vip_level", level == null ? "0" : level.getAsString());
            JsonObject answer = new JsonObject();
            answer.add("viplevel", vip);
            return answer;
        });
        server.route("/q100/getAuthInfo", r -> {
            JsonElement name = profileField(server, r.get("uid"), "authName");
            JsonObject answer = new JsonObject();
            answer.addProperty("authName", name == null ? "未认证" : name.getAsString());
            return answer;
        });
        server.route("/q100/firstRecharge", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("is_recharge", server.user(r.get("uid")).has("one_price_recharged"));
            return answer;
        });
        server.route("/q100/homeLunbo", r -> list(server.list("home_banners")));
        server.route("/q100/roomLunbo", r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : server.list("room_banners")) {
                if (banner.getAsJsonObject().get("posi").getAsString().equals(r.get("posi"))) banners.add(banner);
            }
            return list(banners);
        });
        server.route("/live/hotList", r -> {
            List<JsonObject> rooms = rooms(server);
            rooms.sort(Comparator.comparingInt((JsonObject room) -> room.get("watchCount").getAsInt()).reversed());
            return list(rooms);
        });
        server.route("/live/nearby", r -> {
            server.user(r.get("uid"));
            JsonElement here = server.state.getAsJsonObject("locations").get(r.get("uid"));
            if (here == null) throw new StubServer.Fail(201, "无法获取您的位置");
            List<JsonObject> rooms = rooms(server);
            rooms.sort(Comparator.comparingDouble(room -> distance(here.getAsJsonObject(), room)));
            return list(rooms);
        });
        // The user's own room: the one in "rooms" they host, else a new one.
        server.route("/live/avRoom", r -> {
            JsonObject user = server.user(r.get("uid"));
            JsonObject room = null;
            for (JsonElement each : server.list("rooms")) {
                if (each.getAsJsonObject().getAsJsonObject("host").get("uid").getAsString().equals(r.get("uid"))) room = each.getAsJsonObject();
            }
            if (room == null) {
                room = new JsonObject();
                room.addProperty("rid", String.valueOf(server.list("rooms").size() + 1));
                room.addProperty("avRoomId", "r" + r.get("uid"));
                room.addProperty("watchCount", 0);
                JsonObject host = new JsonObject();
                host.addProperty("uid", r.get("uid"));
                host.add("username", user.get("nickname"));
                room.add("host", host);
                server.list("rooms").add(room);
            }
            JsonObject answer = new JsonObject();
            answer.add("avRoomId", room.get("avRoomId"));
            return answer;
        });
    }

    /** A profile field ("profiles" first, then "users"), or null. */
    private static JsonElement profileField(StubServer server, String uid, String field) {
        JsonObject user = server.user(uid);
        JsonObject profiles = server.state.getAsJsonObject("profiles");
        JsonElement profile = profiles == null ? null : profiles.get(uid);
        JsonElement value = profile == null ? null : profile.getAsJsonObject().get(field);
        return value != null ? value : user.get(field);
    }

    private static List<JsonObject> rooms(StubServer server) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement room : server.list("live_rooms")) rooms.add(room.getAsJsonObject());
        return rooms;
    }

    /** How far a room is from a place (in degrees, which orders as well as km); rooms without a place last. */
    private static double distance(JsonObject here, JsonObject room) {
        JsonObject lbs = room.getAsJsonObject("lbs");
        if (lbs == null || !lbs.has("lat")) return Double.MAX_VALUE;
        double lat = lbs.get("lat").getAsDouble() - here.get("lat").getAsDouble();
        double lng = lbs.get("lng").getAsDouble() - here.get("lng").getAsDouble();
        return Math.sqrt(lat * lat + lng * lng);
    }

    private static StubServer.ListAnswer list(Iterable<? extends JsonElement> rows) {
        JsonArray data = new JsonArray();
        for (JsonElement row : rows) data.add(row);
        return new StubServer.ListAnswer(data, -1, data.size());
    }
}
