// Stand-in for the kding host lookup (com.kding.spider; no registry serves it): the lookup's answer.
package com.kding.spider;

public class SpiderDoc {
    private final String host;
    private final String body;

    SpiderDoc(String host, String body) {
        this.host = host;
        this.body = body;
    }

    /** The host found (data.host). */
    public String getHost() {
        return host;
    }

    /** The answer as received. */
    public String getBody() {
        return body;
    }
}
