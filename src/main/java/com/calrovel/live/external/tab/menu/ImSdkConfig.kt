package com.calrovel.live.external.tab.menu

/** The IM settings this screen starts the IM engine with; the defaults serve. */
class ImSdkConfig
