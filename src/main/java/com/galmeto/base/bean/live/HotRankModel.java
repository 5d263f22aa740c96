package com.galmeto.base.bean.live;

/** A room's ranking. */
public class HotRankModel {
}
