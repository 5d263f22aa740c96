// Part of the server stand-in: the one-price recharge state the envelope's anchor dialog asks.
package stubserver;

import com.google.gson.JsonObject;

final class EnvelopeRoutes {
    private EnvelopeRoutes() {
    }

    static void register(StubServer server) {
        server.route("/q100/rechargeStatus", r -> {
            JsonObject user = server.user(r.get("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("has_recharge", user.has("one_price_recharged"));
            answer.addProperty("can_use", user.has("one_price_recharged") && !user.has("one_price_used"));
            return answer;
        });
    }
}
