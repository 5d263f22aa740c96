/*
 * Holds one fixed version number as a compile-time constant.
 */
package com.calrovel.live.external.tab.menu

/** The version of this build, compared with the version the server offers. */
object BuildConfig {
    const val VERSION_NUM = 21
}
