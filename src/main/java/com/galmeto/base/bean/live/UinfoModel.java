package com.galmeto.base.bean.live;

/** A user's card inside a room. */
public class UinfoModel {
}
