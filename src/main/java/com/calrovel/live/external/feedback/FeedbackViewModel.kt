/*
 * Sends the content with the signed-in user's id and token. A failure sets showToastLiveData and
 * leaves sent untouched, so the page stays open.
 */
package com.calrovel.live.external.feedback

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.EditInfoReposity

/** Posts feedback; sent turns true once the server took it. */
class FeedbackViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Only ever set to true; nothing here resets it.
     */
    val sent = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun send(content: String) {
        getService(EditInfoReposity::class.java)
            .feedback(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken(), content)
            .subscribe({ sent.value = true }, { showToastLiveData.value = it.message })
    }
}
