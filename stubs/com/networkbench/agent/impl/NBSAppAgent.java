// Stand-in for the Tingyun APM agent (com.networkbench; no registry serves it): there is no APM here,
// so naming the user to the agent does nothing.
package com.networkbench.agent.impl;

public final class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
