package com.galmeto.base.bean;

/** One entry of a room's managed list (blacklist, managers). */
public class MangerModel {
}
