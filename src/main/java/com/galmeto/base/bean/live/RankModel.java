package com.galmeto.base.bean.live;

/** A ranking list. */
public class RankModel {
}
