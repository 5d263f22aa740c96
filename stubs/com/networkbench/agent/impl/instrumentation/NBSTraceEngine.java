// Stand-in for the Tingyun APM agent (com.networkbench; no registry serves it): there is no APM here,
// so tracing hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
