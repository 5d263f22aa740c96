package com.galmeto.base.bean.live;

/** What starting a broadcast gives the anchor. */
public class StartLiveModel {
}
