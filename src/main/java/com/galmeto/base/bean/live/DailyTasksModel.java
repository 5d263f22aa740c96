package com.galmeto.base.bean.live;

/** The user's daily task summary. */
public class DailyTasksModel {
}
