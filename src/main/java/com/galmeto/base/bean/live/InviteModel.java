package com.galmeto.base.bean.live;

/** The answer to inviting a user onto a seat. */
public class InviteModel {
}
