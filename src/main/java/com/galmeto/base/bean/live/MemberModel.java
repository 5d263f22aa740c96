package com.galmeto.base.bean.live;

/** One member of a room. */
public class MemberModel {
}
