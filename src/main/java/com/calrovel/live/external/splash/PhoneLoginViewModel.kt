/*
 * Pairs each phone-account request with a result LiveData and an error LiveData, both filled by
 * the private into extension. Success posts the value and failure posts the throwable's message.
 * Each public call starts its own unkept subscription and returns Unit, so callers observe the
 * pairs rather than a return value. Only sendSecurityCode adds the signed-in user's id; the other
 * calls pass the caller's values to LoginReposity.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SmsCodeModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.LoginReposity
import com.galmeto.base.service.PhoneReposity

import io.reactivex.Observable

/** Phone sign-in: verification codes, register, password change and login, each with its error. */
class PhoneLoginViewModel(application: Application) : BaseViewModel(application) {

    private val register = MutableLiveData<LoginModel>()
    private val registerError = MutableLiveData<String>()
    private val modifyPassword = MutableLiveData<String>()
    private val modifyPasswordError = MutableLiveData<String>()
    private val securityCode = MutableLiveData<SmsCodeModel>()
    private val securityCodeError = MutableLiveData<String>()
    private val login = MutableLiveData<LoginModel>()
    private val loginError = MutableLiveData<String>()

    fun registerResult(): LiveData<LoginModel> = register
    fun registerError(): LiveData<String> = registerError
    /** The server's message on success. */
    fun modifyPasswordResult(): LiveData<String> = modifyPassword
    fun modifyPasswordError(): LiveData<String> = modifyPasswordError
    fun securityCodeResult(): LiveData<SmsCodeModel> = securityCode
    fun securityCodeError(): LiveData<String> = securityCodeError
    fun loginResult(): LiveData<LoginModel> = login
    fun loginError(): LiveData<String> = loginError

    /** type is the page type ("1" register, "3" modify password). */
    fun sendSecurityCode(phone: String, type: String) =
        getService(PhoneReposity::class.java).sendSmsCode(UserInfoManager.getUserIdtoString(), phone, type).into(securityCode, securityCodeError)

    fun register(phone: String, password: String, code: String, smsid: String) =
        repo().register(phone, password, code, smsid).into(register, registerError)

    /**
     * Maps the reply to its msg so that success posts a String; a null msg becomes "", so
     * observers get an empty string rather than null.
     */
    fun modifyPassword(phone: String, password: String, code: String, smsid: String) =
        repo().modifyPassword(phone, password, code, smsid).map { it.msg ?: "" }.into(modifyPassword, modifyPasswordError)

    fun login(phone: String, password: String) = repo().phoneLogin(phone, password).into(login, loginError)

    private fun repo() = getService(LoginReposity::class.java)

    /**
     * Suppressed because the Disposable is dropped; each call stands alone.
     */
    @SuppressLint("CheckResult")
    private fun <T> Observable<T>.into(result: MutableLiveData<T>, error: MutableLiveData<String>) {
        // postValue lets the reply land from any thread; an error without a message posts null to
        // the error LiveData.
        subscribe({ result.postValue(it) }, { error.postValue(it.message) })
    }
}
