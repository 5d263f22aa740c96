package com.galmeto.base.bean.live;

/** The figures of a broadcast that ended. */
public class EndLiveModel {
}
