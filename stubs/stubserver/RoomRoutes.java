// Part of the server stand-in: entering a room (a locked one's password kept in "room_passwords"),
// the anchor's push address, refuse-PK, medal effect, PK records, the gift panel's gifts and props
// and their sending, the one-price gift and its recharge, the room's red packets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static void register(StubServer server) {
        server.route("/live/enterroom", r -> {
            server.user(r.get("uid"));
            JsonElement password = server.state.getAsJsonObject("room_passwords").get(r.get("rid"));
            if (password != null && !password.getAsString().equals(r.get("secret"))) throw new StubServer.Fail(403, "房间密码错误");
            JsonArray rooms = server.list("rooms").deepCopy();
            rooms.addAll(server.list("live_rooms"));
            JsonObject answer = new JsonObject();
            answer.add("room", find(rooms, "avRoomId", r.get("rid"), "房间不存在"));
            return answer;
        });
        server.route("/slive/mypushurl", r -> {
            server.user(r.get("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("push_url", "rtmp://" + URI.create(r.host).getHost() + "/live/" + r.get("uid"));
            return answer;
        });
        server.route("/live/closeTodayReceivePK", r -> {
            boolean refuse = "1".equals(r.get("type"));
            server.user(r.get("uid")).addProperty("refuse_pk", refuse);
            JsonObject answer = new JsonObject();
            answer.addProperty("type", refuse ? "1" : "0");
            return answer;
        });
        server.route("/q101/propInuse", r -> {
            server.user(r.get("uid"));
            JsonElement medal = server.state.getAsJsonObject("medals").get(r.get("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("notify", medal != null);
            if (medal != null) {
                JsonObject bean = new JsonObject();
                bean.add("chat_img", medal);
                answer.add("medal", bean);
            }
            return answer;
        });
        server.route("/live/pkRecord", r -> {
            JsonArray mine = new JsonArray();
            int won = 0;
            long shells = 0;
            for (JsonElement e : server.list("pk_records")) {
                JsonObject record = e.getAsJsonObject();
                if (!record.get("uid").getAsString().equals(r.get("uid"))) continue;
                mine.add(record);
                if ("1".equals(record.get("result").getAsString())) won++;
                shells += record.get("shell").getAsLong();
            }
            JsonObject result = new JsonObject();
            result.addProperty("pk_num", mine.size());
            result.addProperty("success_rate", mine.size() == 0 ? 0 : won * 100 / mine.size());
            result.addProperty("all_mypkshell", shells);
            JsonObject answer = new JsonObject();
            answer.add("myResult", result);
            answer.add("myList", mine);
            return answer;
        });
        server.route("/q100/giftList", r -> {
            server.user(r.get("uid"));
            return server.list("gifts");
        });
        server.route("/q101/myPack", r -> {
            server.user(r.get("uid"));
            return pack(server, r.get("uid"));
        });
        server.route("/pay/action", r -> {
            JsonObject user = server.user(r.get("uid"));
            JsonObject answer = new JsonObject();
            if ("gbcz".equals(r.get("type"))) {
                answer.addProperty("amount", "1");
            } else if ("pay".equals(r.get("type"))) {
                if (server.paid) user.addProperty("one_price_recharged", true);
            } else {
                throw new StubServer.Fail(400, "未知的支付类型");
            }
            answer.addProperty("paid", user.has("one_price_recharged"));
            return answer;
        });
        server.route("/q100/grabGift", r -> {
            JsonObject user = server.user(r.get("uid"));
            if (r.get("uid").equals(r.get("touid"))) throw new StubServer.Fail(201, "不能赠送礼物给自己");
            server.user(r.get("touid"));
            JsonObject answer = new JsonObject();
            JsonObject info;
            if ("true".equals(r.get("is_oneprice"))) {
                if (!user.has("one_price_recharged")) throw new StubServer.Fail(201, "请先完成充值");
                if (user.has("one_price_used")) throw new StubServer.Fail(201, "一元礼物已经送出过了");
                info = find(server.list("gifts"), "id", r.get("gift_id"), "礼物不存在").deepCopy();
                user.addProperty("one_price_used", true);
            } else {
                long num = number(r.get("num"));
                JsonObject item = find(pack(server, r.get("uid")), "id", r.get("gift_id"), null);
                if (item != null) {
                    if (item.get("num").getAsLong() < num) throw new StubServer.Fail(201, "背包里数量不足");
                    item.addProperty("num", String.valueOf(item.get("num").getAsLong() - num));
                    info = item.deepCopy();
                } else {
                    info = find(server.list("gifts"), "id", r.get("gift_id"), "礼物不存在").deepCopy();
                    long coin = PagesRoutes.amount(user, "coin") - num * info.get("price").getAsLong();
                    if (coin < 0) throw new StubServer.Fail(201, "金币不足");
                    user.addProperty("coin", String.valueOf(coin));
                }
            }
            info.add("grab_name", info.has("name") ? info.get("name") : info.get("prop"));
            answer.add("grab_info", info);
            answer.addProperty("daily_shell", user.has("shell") ? user.get("shell").getAsString() : "0");
            answer.addProperty("coin", String.valueOf(PagesRoutes.amount(user, "coin")));
            return answer;
        });
        // A red packet of coin coins in num parts for the room of anchor touid, paid from uid's coins.
        server.route("/live/sendRedPacket", r -> {
            JsonObject user = server.user(r.get("uid"));
            long coin = number(r.get("coin")), num = number(r.get("num")), left = PagesRoutes.amount(user, "coin") - coin;
            if (coin <= 0) throw new StubServer.Fail(201, "请输入红包金币数");
            if (num <= 0 || num > coin) throw new StubServer.Fail(201, "红包个数须在1到金币数之间");
            if (left < 0) throw new StubServer.Fail(201, "金币不足");
            user.addProperty("coin", String.valueOf(left));
            server.user(r.get("touid"));
            JsonObject packet = new JsonObject();
            packet.addProperty("room", r.get("touid"));
            packet.addProperty("uid", r.get("uid"));
            packet.addProperty("coin", coin);
            packet.addProperty("num", num);
            server.list("red_packets").add(packet);
            return packet;
        });
    }

    private static long number(String text) {
        return text.matches("\\d{1,12}") ? Long.parseLong(text) : 0;
    }

    private static JsonArray pack(StubServer server, String uid) {
        JsonElement pack = server.state.getAsJsonObject("packs").get(uid);
        return pack == null ? new JsonArray() : pack.getAsJsonArray();
    }

    /** The item of list whose key is value; if none, null where missing is null, else a 404 saying missing. */
    private static JsonObject find(JsonArray list, String key, String value, String missing) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        if (missing == null) return null;
        throw new StubServer.Fail(404, missing);
    }
}
