package com.galmeto.base.env

/** Where the app's server is: one setting, this machine unless changed. */
object EnvironmentConfig {

    /** The server's address; by default this machine. */
    @JvmStatic
    var server: String = System.getProperty("app.server", "http://127.0.0.1:8080")

    /** Base URL of every request. */
    @JvmStatic
    val host: String
        get() = server
}
