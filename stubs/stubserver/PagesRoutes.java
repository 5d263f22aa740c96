// Part of the server stand-in: text-message codes and phone binding, profile edits, feedback and the
// shell-to-coin exchange.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

final class PagesRoutes {
    private PagesRoutes() {
    }

    static void register(StubServer server) {
        // Each seeded wallet (coins, shells) joins its user.
        for (Map.Entry<String, JsonElement> wallet : server.state.getAsJsonObject("wallets").entrySet()) {
            for (Map.Entry<String, JsonElement> field : wallet.getValue().getAsJsonObject().entrySet()) {
                server.user(wallet.getKey()).add(field.getKey(), field.getValue());
            }
        }
        JsonObject codes = new JsonObject();
        server.state.add("sms_codes", codes);
        Random random = new Random();
        int[] sent = {0};
        server.route("/user/sendSmsCode", r -> {
            String phone = r.get("phone"), type = r.get("type");
            if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(201, "手机号格式不正确");
            if (type.equals("4") && boundTo(server, phone) != null) throw new StubServer.Fail(201, "该手机号已被绑定");
            if (type.equals("1") && boundTo(server, phone) != null) throw new StubServer.Fail(201, "该手机号已注册");
            if (type.equals("6") && !phone.equals(cellphone(server.user(r.get("uid"))))) throw new StubServer.Fail(201, "该手机号不是当前绑定的手机号");
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("type", type);
            code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            String smsid = "sms" + (++sent[0]);
            codes.add(smsid, code);
            JsonObject answer = new JsonObject();
            answer.addProperty("smsid", smsid);
            return answer;
        });
        server.route("/user/bindPhone", r -> {
            JsonObject user = server.user(r.get("uid"));
            checkCode(codes, r, "4");
            if (boundTo(server, r.get("phone")) != null) throw new StubServer.Fail(201, "该手机号已被绑定");
            user.addProperty("cellphone", r.get("phone"));
            return new JsonObject();
        });
        server.route("/user/unbindPhone", r -> {
            JsonObject user = server.user(r.get("uid"));
            checkCode(codes, r, "6");
            if (!r.get("phone").equals(cellphone(user))) throw new StubServer.Fail(201, "该手机号不是当前绑定的手机号");
            user.remove("cellphone");
            return new JsonObject();
        });
        server.route("/user/editUserInfo", r -> {
            JsonObject user = server.user(r.get("uid"));
            if (r.params.containsKey("nickname") && r.get("nickname").trim().isEmpty()) throw new StubServer.Fail(201, "昵称不能为空");
            if (r.params.containsKey("sex") && !r.get("sex").matches("[12]")) throw new StubServer.Fail(201, "请选择性别");
            for (String field : new String[]{"nickname", "sign", "sex", "avatar"}) {
                if (r.params.containsKey(field)) user.addProperty(field, r.get(field).trim());
            }
            return user;
        });
        server.route("/user/feedback", r -> {
            server.user(r.get("uid"));
            if (r.get("content").trim().isEmpty()) throw new StubServer.Fail(201, "反馈内容不能为空");
            if (!server.state.has("feedback")) server.state.add("feedback", new JsonArray());
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", r.get("uid"));
            feedback.addProperty("content", r.get("content"));
            server.list("feedback").add(feedback);
            return new JsonObject();
        });
        server.route("/q101/shell2coinList", r -> {
            server.user(r.get("uid"));
            return server.list("shell2coin");
        });
        server.route("/q101/shell2coin", r -> {
            JsonObject user = server.user(r.get("uid"));
            JsonObject row = null;
            for (JsonElement each : server.list("shell2coin")) {
                if (each.getAsJsonObject().get("shell").getAsString().equals(r.get("shell"))) row = each.getAsJsonObject();
            }
            if (row == null) throw new StubServer.Fail(201, "没有这个兑换项");
            long shells = amount(user, "shell") - row.get("shell").getAsLong();
            if (shells < 0) throw new StubServer.Fail(201, "贝壳不足");
            user.addProperty("shell", String.valueOf(shells));
            user.addProperty("coin", String.valueOf(amount(user, "coin") + row.get("coin").getAsLong()));
            JsonObject answer = new JsonObject();
            answer.add("coin", user.get("coin"));
            answer.add("shell", user.get("shell"));
            // What the remaining shells are worth in yuan, ten shells a yuan.
            answer.addProperty("cash", String.format("%.2f", shells / 10.0));
            return answer;
        });
    }

    /** The code named by smsid must have been sent to this phone for this type, and match. */
    static void checkCode(JsonObject codes, StubServer.Request r, String type) {
        JsonElement sent = codes.get(r.get("smsid"));
        if (sent == null || !sent.getAsJsonObject().get("phone").getAsString().equals(r.get("phone"))
                || !sent.getAsJsonObject().get("type").getAsString().equals(type)) throw new StubServer.Fail(201, "请先获取验证码");
        if (!sent.getAsJsonObject().get("code").getAsString().equals(r.get("code").trim())) throw new StubServer.Fail(201, "验证码错误");
        codes.remove(r.get("smsid"));
    }

    private static String cellphone(JsonObject user) {
        return user.has("cellphone") ? user.get("cellphone").getAsString() : "";
    }

    /** The user this phone is bound to, or null. */
    static String boundTo(StubServer server, String phone) {
        for (Map.Entry<String, JsonElement> user : server.state.getAsJsonObject("users").entrySet()) {
            if (phone.equals(cellphone(user.getValue().getAsJsonObject()))) return user.getKey();
        }
        return null;
    }

    static long amount(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsLong() : 0;
    }
}
