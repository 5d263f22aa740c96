package com.calrovel.live.external.tab.menu

/** Where the IM engine would look up the profiles shown with messages; it asks nothing here. */
class ImUserInfoProvider
