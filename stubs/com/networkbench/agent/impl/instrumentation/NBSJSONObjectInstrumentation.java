// Stand-in for the Tingyun APM agent (com.networkbench; no registry serves it): there is no APM here,
// so the agent's JSON hook just parses.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
