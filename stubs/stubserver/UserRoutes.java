// Part of the server stand-in: users, their safety accounts and the envelope matches.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer server) {
        server.route("/q100/needSafetyAccount", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("need_safety_account", !server.user(r.get("uid")).has("safety_account"));
            return answer;
        });
        server.route("/q100/setSafetyAccount", r -> {
            JsonObject user = server.user(r.get("uid"));
            if (r.get("account").trim().isEmpty() || r.get("psd").isEmpty()) throw new StubServer.Fail(201, "账号和密码不能为空");
            user.addProperty("safety_account", r.get("account"));
            user.addProperty("safety_psd", r.get("psd"));
            return new JsonObject();
        });
        server.route("/q100/mySafetyAccount", r -> {
            JsonObject user = server.user(r.get("uid"));
            if (!user.has("safety_account")) throw new StubServer.Fail(201, "还没有设置安全账号");
            JsonObject answer = new JsonObject();
            answer.add("account", user.get("safety_account"));
            return answer;
        });
        server.route("/envelope/getMatchRemain", r -> {
            JsonObject answer = new JsonObject();
            answer.add("remain", server.user(r.get("uid")).get("envelope_remain"));
            return answer;
        });
        server.route("/envelope/getMatchResult", r -> {
            JsonObject user = server.user(r.get("uid"));
            int remain = user.has("envelope_remain") ? user.get("envelope_remain").getAsInt() : 0;
            if (remain <= 0) throw new StubServer.Fail(201, "今天的红包已经拆完了");
            user.addProperty("envelope_remain", remain - 1);
            JsonArray anchors = new JsonArray();
            for (int i = 0; i < server.list("anchors").size(); i++) {
                JsonObject anchor = server.list("anchors").get(i).getAsJsonObject();
                if (!anchor.get("auid").getAsString().equals(r.get("uid"))) anchors.add(anchor);
            }
            JsonObject answer = new JsonObject();
            answer.add("anchor_list", anchors);
            return answer;
        });
        server.route("/user/getUserInfo", r -> ProfileRoutes.profile(server, r.get("uid"), r.get("token", "")));
    }
}
