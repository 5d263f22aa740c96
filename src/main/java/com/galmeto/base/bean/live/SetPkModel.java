package com.galmeto.base.bean.live;

/** The answer to switching PK invitations off for today. */
public class SetPkModel {
}
