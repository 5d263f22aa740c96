package com.galmeto.base.bean.launch;

/** The boot image shown on the splash screen and the page it links to. */
public class BootModel {
    private String img;
    private String href;
    private String title;

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }
}
