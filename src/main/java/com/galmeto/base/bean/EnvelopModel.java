package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A match result: the anchors an opened envelope found. */
public class EnvelopModel {
    private List<AnchorListBean> anchor_list = new ArrayList<>();

    public List<AnchorListBean> getAnchor_list() {
        return anchor_list;
    }

    public void setAnchor_list(List<AnchorListBean> anchor_list) {
        this.anchor_list = anchor_list;
    }

    public static class AnchorListBean implements Serializable {
        private String auid;
        private String nickname;
        private String avatar;

        public String getAuid() {
            return auid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
