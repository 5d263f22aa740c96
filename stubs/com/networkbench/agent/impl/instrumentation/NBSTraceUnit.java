// Stand-in for the Tingyun APM agent (com.networkbench; no registry serves it): there is no APM here,
// so a trace unit holds nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
