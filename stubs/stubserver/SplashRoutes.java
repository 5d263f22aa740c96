// Part of the server stand-in: start-up (host config, host lookup, boot image) and
// sign-in (automatic, WeChat, phone register, login and password change). Codes come from
// PagesRoutes' /user/sendSmsCode (type 1 register, 3 password change).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.UUID;

final class SplashRoutes {
    private SplashRoutes() {
    }

    static void register(StubServer server) {
        JsonObject launch = server.state.getAsJsonObject("launch");
        // Each seeded phone account joins its user.
        for (Map.Entry<String, JsonElement> account : server.state.getAsJsonObject("phone_accounts").entrySet()) {
            JsonObject user = server.user(account.getValue().getAsJsonObject().get("uid").getAsString());
            user.addProperty("cellphone", account.getKey());
            user.add("password", account.getValue().getAsJsonObject().get("password"));
        }
        // The pages live on whichever address the config was asked at, so later requests go there.
        server.route("/config/host", r -> {
            if (launch.getAsJsonArray("retired_hosts").contains(new JsonPrimitive(r.host))) throw new StubServer.Fail(301, "该域名已停用");
            JsonObject config = new JsonObject();
            config.addProperty("host", r.host);
            for (Map.Entry<String, JsonElement> page : launch.getAsJsonObject("pages").entrySet()) {
                config.addProperty(page.getKey(), r.host + page.getValue().getAsString());
            }
            return config;
        });
        server.route("/spider/host", r -> {
            if (!launch.getAsJsonArray("spider_keys").contains(new JsonPrimitive(r.get("key")))) throw new StubServer.Fail(404, "未知的应用");
            String mirror = launch.get("mirror_host").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("host", mirror.isEmpty() ? r.host : mirror);
            return answer;
        });
        server.route("/user/autoLogin", r -> {
            JsonObject splash = new JsonObject();
            splash.add("autoLogin", signIn(server.user(r.get("uid"))));
            JsonObject boot = launch.getAsJsonObject("bootimg").deepCopy();
            String href = boot.get("href").getAsString();
            if (href.startsWith("/")) boot.addProperty("href", r.host + href);
            splash.add("bootimg", boot);
            return splash;
        });
        // The boot image comes with each automatic sign-in; on its own this has no splash to give.
        server.route("/launch/bootimg", r -> JsonNull.INSTANCE);
        server.route("/user/thirdPartyLogin", r -> {
            if (r.get("token").isEmpty()) throw new StubServer.Fail(201, "授权失败，请重试");
            for (Map.Entry<String, JsonElement> each : users(server).entrySet()) {
                JsonObject user = each.getValue().getAsJsonObject();
                if (r.get("token").equals(text(user, "unionid")) && r.get("referer").equals(text(user, "referer"))) return signIn(user);
            }
            JsonObject user = newUser(server, r.get("nickname"), r.get("headimgurl"), r.get("sex"));
            user.addProperty("unionid", r.get("token"));
            user.addProperty("referer", r.get("referer"));
            return signIn(user);
        });
        server.route("/user/register", r -> {
            PagesRoutes.checkCode(codes(server), r, "1");
            if (PagesRoutes.boundTo(server, r.get("phone")) != null) throw new StubServer.Fail(201, "该手机号已注册");
            checkPassword(r.get("password"));
            String phone = r.get("phone");
            JsonObject user = newUser(server, "用户" + phone.substring(phone.length() - 4), "", "0");
            user.addProperty("cellphone", phone);
            user.addProperty("password", r.get("password"));
            return signIn(user);
        });
        server.route("/user/modifyPassword", r -> {
            PagesRoutes.checkCode(codes(server), r, "3");
            String uid = PagesRoutes.boundTo(server, r.get("phone"));
            if (uid == null) throw new StubServer.Fail(201, "该手机号未注册");
            checkPassword(r.get("password"));
            JsonObject user = server.user(uid);
            user.addProperty("password", r.get("password"));
            user.remove("token");
            return new JsonObject();
        });
        server.route("/user/phoneLogin", r -> {
            String uid = PagesRoutes.boundTo(server, r.get("phone"));
            if (uid == null || !r.get("password").equals(text(server.user(uid), "password"))) throw new StubServer.Fail(201, "手机号或密码错误");
            return signIn(server.user(uid));
        });
    }

    /** A new session for the user: a fresh token, which the user keeps, and an IM signature. */
    private static JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject login = new JsonObject();
        login.add("uid", user.get("uid"));
        login.addProperty("token", token);
        login.addProperty("sig", "sig_" + user.get("uid").getAsString() + "_" + token.substring(0, 8));
        login.addProperty("avatar", text(user, "avatar"));
        login.addProperty("utype", user.has("utype") ? text(user, "utype") : "0");
        for (String flag : new String[]{"ismanager", "isagent", "havesendgrab", "auth"}) {
            login.addProperty(flag, user.has(flag) && user.get(flag).getAsBoolean());
        }
        return login;
    }

    /** A user under the next free uid, with the default avatar when none is given. */
    private static JsonObject newUser(StubServer server, String nickname, String avatar, String sex) {
        int uid = 10000;
        for (String key : users(server).keySet()) uid = Math.max(uid, Integer.parseInt(key));
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid + 1));
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar.isEmpty() ? server.state.getAsJsonObject("launch").get("default_avatar").getAsString() : avatar);
        user.addProperty("sex", sex);
        users(server).add(String.valueOf(uid + 1), user);
        return user;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) throw new StubServer.Fail(201, "密码长度为6-16位");
    }

    private static JsonObject users(StubServer server) {
        return server.state.getAsJsonObject("users");
    }

    private static JsonObject codes(StubServer server) {
        return server.state.getAsJsonObject("sms_codes");
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }
}
