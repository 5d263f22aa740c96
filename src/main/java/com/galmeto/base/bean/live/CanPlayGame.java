package com.galmeto.base.bean.live;

/** Whether the user may play the room game. */
public class CanPlayGame {
}
