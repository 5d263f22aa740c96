/*
 * Sends the signed-in user's id and token with the fields, then publishes the answer on savedUser.
 * A failure goes to showToastLiveData and leaves savedUser unchanged.
 */
package com.calrovel.live.external.edit

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.EditInfoReposity

/** Saves profile fields on the server; the user it answers with becomes the stored user. */
class EditViewModel(application: Application) : BaseViewModel(application) {
    val savedUser = MutableLiveData<UserInfoModel>()

    @SuppressLint("CheckResult")
    fun saveUserInfo(fields: Map<String, String>) {
        getService(EditInfoReposity::class.java)
            .editUserInfo(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken(), fields)
            .subscribe({
                // The stored user is updated before savedUser fires, so a page that reads it on
                // resume, after the observer closes this one, sees the new values.
                UserInfoManager.updateUserInfo(it)
                savedUser.value = it
            }, { showToastLiveData.value = it.message })
    }
}
