// Part of the server stand-in: the one-price recharge state the envelope's anchor dialog asks.
package stubserver;

import com.google.gson.JsonObject;

final class EnvelopeRoutes {
    private EnvelopeRoutes() {
    }

    static void register(StubServer server) {
        server.route("/q100/rechargeStatus", r -> {
            server.user(r.get("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("has_recharge", server.paid);
            answer.addProperty("can_use", server.paid);
            return answer;
        });
    }
}
