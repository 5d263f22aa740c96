/*
 * Each call sends one phone request with the signed-in user's id, and the bind calls also send the
 * token. A success sets its own LiveData and a failure sets only errorMessage, so observers tell
 * the outcomes apart by which field fires.
 */
package com.calrovel.live.external.phone

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.user.SmsCodeModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.PhoneReposity

/** Sends the code and binds or unbinds the number; every failure goes to errorMessage. */
class BindPhoneViewModel(application: Application) : BaseViewModel(application) {
    val smsCode = MutableLiveData<SmsCodeModel>()
    /**
     * Only ever set to true, as is unbindSuccess.
     */
    val bindSuccess = MutableLiveData<Boolean>()
    val unbindSuccess = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    /**
     * A getter, so getService runs on each use rather than once.
     */
    private val reposity get() = getService(PhoneReposity::class.java)

    @SuppressLint("CheckResult")
    fun sendSmsCode(phone: String, type: String) {
        reposity.sendSmsCode(UserInfoManager.getUserIdtoString(), phone, type)
            .subscribe({ smsCode.value = it }, { errorMessage.value = it.message })
    }

    @SuppressLint("CheckResult")
    fun bindPhone(code: String, phone: String, smsid: String) {
        // The arguments come in as code, phone, smsid but are passed on as phone, code, smsid.
        reposity.bindPhone(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken(), phone, code, smsid)
            .subscribe({ bindSuccess.value = true }, { errorMessage.value = it.message })
    }

    @SuppressLint("CheckResult")
    fun unbindPhone(code: String, phone: String, smsid: String) {
        reposity.unbindPhone(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken(), phone, code, smsid)
            .subscribe({ unbindSuccess.value = true }, { errorMessage.value = it.message })
    }
}
