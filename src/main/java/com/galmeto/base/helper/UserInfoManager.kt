/*
 * Caches the session and profile in memory and mirrors them to preferences. Every reader and
 * writer first calls load, which fills the cache once per App instance, and then works on the
 * cached objects. Writes replace the cached model and save it with apply, so readers see the new
 * object before storage catches up.
 */
package com.galmeto.base.helper

import android.content.Context
import android.content.SharedPreferences

import com.calrovel.live.application.App
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The signed-in user: the session (LoginModel) and the profile (UserInfoModel). Both are kept in
 * the app's SharedPreferences as JSON, so a stored user survives restarts. The models handed out
 * are the stored ones: a change a screen makes to them is seen by every other screen.
 */
object UserInfoManager : LoginState {
    private const val PREFS_NAME = "user_info"
    private const val KEY_LOGIN = "login_model"
    private const val KEY_USER = "user_info_model"

    private val gson = Gson()

    /** The application whose preferences the models below were read from. */
    private var loadedFrom: Context? = null
    private var loginModel: LoginModel? = null
    private var userInfoModel: UserInfoModel? = null

    override fun getToken(): String = getLoginInfo()?.token ?: ""

    /** The session's uid, else the profile's. */
    override fun getUserId(): Int {
        val loginUid = getLoginInfo()?.uid ?: 0
        // For example, a login uid of 0 with a profile uid of 42 gives 42; with neither stored,
        // the result is 0.
        return if (loginUid > 0) loginUid else getUserInfo()?.uid ?: 0
    }

    /**
     * 0 maps to "" rather than "0", matching the empty token when signed out.
     */
    override fun getUserIdtoString(): String = getUserId().let { if (it > 0) it.toString() else "" }

    @Synchronized
    override fun getUserInfo(): UserInfoModel? {
        load()
        return userInfoModel
    }

    @Synchronized
    override fun getLoginInfo(): LoginModel? {
        load()
        return loginModel
    }

    /** A user id and a token are stored. */
    fun hasLogin(): Boolean = getUserId() > 0 && getToken().isNotEmpty()

    /**
     * Stores a new session. An answer without a uid or avatar (the automatic sign-in) keeps the
     * stored user's.
     */
    @Synchronized
    fun updateLoginModel(model: LoginModel) {
        load()
        // getUserId is read before loginModel is replaced, so the uid comes from the old session
        // or from the profile.
        if (model.uid <= 0) model.uid = getUserId()
        if (model.avatar.isNullOrEmpty()) model.avatar = loginModel?.avatar
        loginModel = model
        save(KEY_LOGIN, model)
    }

    @Synchronized
    fun updateUserInfo(model: UserInfoModel) {
        load()
        userInfoModel = model
        save(KEY_USER, model)
    }

    /** Forgets the session and the profile, here and in storage. */
    @Synchronized
    fun onLogout() {
        load()
        loginModel = null
        userInfoModel = null
        // apply writes in the background, but the fields cleared above make readers see null at
        // once.
        prefs()?.edit()?.remove(KEY_LOGIN)?.remove(KEY_USER)?.apply()
    }

    private fun prefs(): SharedPreferences? =
        App.getInstance()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Reads the stored models once per application instance. */
    private fun load() {
        // With no App yet, the cache is left as it is and load runs again on the next call.
        val app = App.getInstance() ?: return
        // An identity check: a new App instance triggers a reread, while repeated calls on the
        // same one return at once.
        if (loadedFrom === app) return
        loadedFrom = app
        val prefs = prefs() ?: return
        loginModel = read(prefs.getString(KEY_LOGIN, null), LoginModel::class.java)
        userInfoModel = read(prefs.getString(KEY_USER, null), UserInfoModel::class.java)
    }

    private fun <T> read(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    private fun save(key: String, model: Any) {
        prefs()?.edit()?.putString(key, gson.toJson(model))?.apply()
    }
}
