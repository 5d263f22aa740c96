package com.galmeto.base.bean.live;

/** The user's coin balance. */
public class MyCoinNum {
}
