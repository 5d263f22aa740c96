package com.calrovel.live.model;

import java.io.Serializable;

/** What WebActivity opens: the page's address and the title shown above it. */
public class WebTransportModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url = "";
    private String title = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }
}
