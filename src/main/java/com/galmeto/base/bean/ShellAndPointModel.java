package com.galmeto.base.bean;

/** The user's shells and points. */
public class ShellAndPointModel {
}
