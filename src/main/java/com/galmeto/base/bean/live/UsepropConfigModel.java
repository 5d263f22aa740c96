package com.galmeto.base.bean.live;

/** The prices and settings of room props. */
public class UsepropConfigModel {
}
