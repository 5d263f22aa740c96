package com.galmeto.base.bean.live;

/** Whether a user is broadcasting. */
public class IsLiveModel {
}
