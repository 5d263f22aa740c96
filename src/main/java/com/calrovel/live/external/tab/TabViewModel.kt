/*
 * Fetches the home tabs' data and stores each reply in its own MutableLiveData, which the
 * fragments observe. Replies are set with value rather than postValue, so the repository streams
 * must deliver on the main thread or setValue throws. Errors go to showToastLiveData, except
 * banner failures, which are only printed.
 */
package com.calrovel.live.external.tab

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.galmeto.base.service.TabReposity
import com.pince.frame.mvvm.architecture.BaseViewModel

/** The room lists of the home tabs (hot, nearby), the hot tab's banners and the blacklist check before entering a room. */
@SuppressLint("CheckResult")
class TabViewModel(application: Application) : BaseViewModel(application) {
    private val liveList = MutableLiveData<CommonListResult<LiveModel>>()
    private val nearbyList = MutableLiveData<CommonListResult<LiveModel>>()
    private val banners = MutableLiveData<CommonListResult<BannerModel>>()
    private val blacklist = MutableLiveData<CommonListResult<MangerModel>>()

    /**
     * These return the MutableLiveData objects themselves, not read-only views, so observers hold
     * the same objects the requests write to.
     */
    fun liveListData() = liveList
    fun nearbyLiveData() = nearbyList
    fun bannerLiveData() = banners
    fun blacklistLiveData() = blacklist

    /** Banners (those not shown in a room, for everyone) and the hot list. */
    fun loadData() {
        // Takes getUserId here, while the list calls take getUserIdtoString.
        getService(RoomReposity::class.java).getBanner(UserInfoManager.getUserId(), "", "1", "3")
            .subscribe({ banners.value = it }, { it.printStackTrace() })
        // The hot list is requested right away without waiting for the banners, so the two replies
        // may arrive in either order.
        refresh()
    }

    fun refresh() {
        getService(TabReposity::class.java).getHotList(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe({ liveList.value = it }, { showToastLiveData.value = it.message })
    }

    fun loadNearby() {
        getService(TabReposity::class.java).getNearby(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe({ nearbyList.value = it }, { showToastLiveData.value = it.message })
    }

    /** Whether dellUid is on the blacklist of uid's room; the answer's countNum is 0 when not. */
    fun requestBlacklist(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        getService(RoomReposity::class.java).getGroupManage(uid, adminUid, command, type, dellUid, cpi)
            .subscribe({ blacklist.value = it }, {
                showToastLiveData.value = it.message
                LoadingDialog.dismissLoading()
            })
    }
}
