/*
 * Loads the PK records for the signed-in user's id, sending no token, and publishes the whole
 * model on pkRecordData. A failure only sets showToastLiveData.
 */
package com.calrovel.live.external.pk

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.pince.frame.mvvm.architecture.BaseViewModel

/** The signed-in anchor's PK totals and records. */
class PKViewModel(application: Application) : BaseViewModel(application) {
    val pkRecordData = MutableLiveData<PkRecordModel>()

    @SuppressLint("CheckResult")
    fun loadPkRecords() {
        // pkRecordData keeps its last value when a request fails.
        getService(RoomReposity::class.java).getPkRecords(UserInfoManager.getUserIdtoString())
            .subscribe({ pkRecordData.value = it }, { showToastLiveData.value = it.message })
    }
}
