package com.galmeto.base.bean.user;

/** The user's invite code answer. */
public class InvideCodeModel {
}
