package com.galmeto.base.bean.live;

/** Whether a room is a lucky-star room. */
public class IsluckyStarModel {
}
