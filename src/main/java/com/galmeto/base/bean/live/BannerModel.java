package com.galmeto.base.bean.live;

/** One banner: its image and the page it opens. */
public class BannerModel {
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
