/*
 * Loads the anchor's room data through RoomReposity and publishes each result in its own
 * MutableLiveData for the fragment to observe. Every request follows one pattern. A success
 * replaces the value, while a failure leaves the value as it was and puts the error's message on
 * showToastLiveData.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.MedalEntryEffectModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.live.SetPkModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.pince.frame.mvvm.architecture.BaseViewModel

/** The anchor's room: the room itself, where to push, the refuse-PK setting and the medal effect. */
@SuppressLint("CheckResult")
class LiveRoomViewModel(application: Application) : BaseViewModel(application) {
    val room = MutableLiveData<LiveModel>()
    val pushUrl = MutableLiveData<PushUrlModel>()
    val refusePkResult = MutableLiveData<SetPkModel>()
    val medalEntryEffect = MutableLiveData<MedalEntryEffectModel>()

    /**
     * This is a getter, not a stored value, so getService is called again on every request.
     */
    private val reposity get() = getService(RoomReposity::class.java)

    fun loadRoom(roomId: String) {
        // The enter call takes the current user's id and token, and only the room part of its
        // reply is published.
        reposity.enterRoom(roomId, UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe({ room.value = it.room }, { showToastLiveData.value = it.message })
    }

    fun loadPushUrl(hostId: String) {
        reposity.getMypushUrl(hostId).subscribe({ pushUrl.value = it }, { showToastLiveData.value = it.message })
    }

    /** Sends the refuse-PK choice: type "1" refuses, "0" takes PK invitations again. */
    fun setRefusePk(refuse: Boolean) {
        // The reply goes to refusePkResult, which keeps only the latest reply, whichever choice
        // was sent.
        reposity.settingPk(UserInfoManager.getUserIdtoString(), if (refuse) "1" else "0")
            .subscribe({ refusePkResult.value = it }, { showToastLiveData.value = it.message })
    }

    fun loadMedalEntryEffect(roomId: String) {
        reposity.getUserSpecialEffects(UserInfoManager.getUserIdtoString(), roomId)
            .subscribe({ medalEntryEffect.value = it }, { showToastLiveData.value = it.message })
    }
}
