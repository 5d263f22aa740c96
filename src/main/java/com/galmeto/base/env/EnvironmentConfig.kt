/*
 * Resolves the base URL from two values: server, taken from the app.server system property with a
 * local default, and configHost, learned from the host config. host prefers configHost.
 * HOST_CONFIG and PY_GET_HOST always build on server, so the config is always fetched from the
 * server and never from a host it named.
 */
package com.galmeto.base.env

import com.galmeto.base.bean.config.HostConfig

/**
 * Where the app's server is: one setting, this machine unless changed. Once the server's host
 * config names a host, requests go there; setting [server] again forgets it.
 */
object EnvironmentConfig {

    /** The server's address; by default this machine. */
    @JvmStatic
    var server: String = System.getProperty("app.server", "http://127.0.0.1:8080")
        set(value) {
            field = value
            // Clearing configHost keeps a host learned from the old server from outliving it.
            configHost = null
        }

    /** The host the last host config named, if any. */
    private var configHost: String? = null

    /** Base URL of every request. */
    @JvmStatic
    val host: String
        get() = configHost ?: server

    /** Path of the host config on a server. */
    const val HOST_URL_M = "/config/host"

    /** The host config on the default server. */
    @JvmStatic
    val HOST_CONFIG: String
        get() = server + HOST_URL_M

    /** Where the fallback lookup asks for a host when the host config cannot be had. */
    @JvmStatic
    val PY_GET_HOST: String
        get() = "$server/spider/host"

    /** The IM big group every user joins for broadcasts. */
    const val IMSDK_BIGGROUDID = "live_big_group"

    /** The customer-service app key and group. */
    const val ZC_APPKEY = "live_customer_service"
    const val ZC_GROUPID = "live_service_group"

    /** Sends later requests to the host the config names; a config without one changes nothing. */
    @JvmStatic
    fun updateCahceConfig(config: HostConfig?) {
        val named = config?.host
        // A null config, a null host or "" all leave configHost as it was.
        if (!named.isNullOrEmpty()) configHost = named
    }
}
