package com.galmeto.base.bean.live;

/** The user's daily task list. */
public class NewDailyTaskModel {
}
