/*
 * Each request posts its answer to its own private MutableLiveData, exposed read-only through a
 * matching function, and every failure posts its message to showToastLiveData. The follow and fans
 * lists share one request and are told apart by type. Follow and unfollow share one call that
 * carries a numeric code. checkManagerGroup carries the caller's status past the request, so the
 * observer gets the status together with the answer.
 */
package com.calrovel.live.external.follow

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowReposity
import com.galmeto.base.service.MineReposity
import com.pince.frame.mvvm.architecture.BaseViewModel

/** The blacklist check's answer and the live status of the room it was asked for. */
class ManagerGroupResult(val result: CommonListResult<MangerModel>, val status: String)

/** The profile page: the user, their follow and fans lists, and what the viewer does to them. */
class FollowAndFansViewModel(application: Application) : BaseViewModel(application) {
    private val userInfo = MutableLiveData<UserInfoModel>()
    private val followSuccess = MutableLiveData<Any>()
    private val unfollowSuccess = MutableLiveData<Any>()
    private val concernList = MutableLiveData<CommonListResult<CpncernModel>>()
    private val fansList = MutableLiveData<CommonListResult<CpncernModel>>()
    private val managerGroup = MutableLiveData<ManagerGroupResult>()

    fun userInfoData(): LiveData<UserInfoModel> = userInfo
    fun followSuccessData(): LiveData<Any> = followSuccess
    fun unfollowSuccessData(): LiveData<Any> = unfollowSuccess
    fun concernListData(): LiveData<CommonListResult<CpncernModel>> = concernList
    fun fansListData(): LiveData<CommonListResult<CpncernModel>> = fansList
    fun managerGroupData(): LiveData<ManagerGroupResult> = managerGroup

    /**
     * postValue works from any thread, so the callbacks need not run on the main thread.
     */
    private fun toast(error: Throwable) = showToastLiveData.postValue(error.message)

    fun loadUserInfo(uid: String) {
        // Only the answer's data is posted, not its wrapper.
        getService(MineReposity::class.java).getUserInfo(uid, UserInfoManager.getToken())
            .subscribe({ userInfo.postValue(it.data) }, ::toast)
    }

    /** type "follow" answers on concernListData, "fans" on fansListData. */
    fun loadFollowList(url: String, uid: String, page: String, type: String) {
        // Any type other than "follow" answers on fansList.
        getService(MineReposity::class.java).getFollowList(url, uid, page)
            .subscribe({ (if (type == "follow") concernList else fansList).postValue(it) }, ::toast)
    }

    /** type "follow" follows uid, "cancel" stops following. */
    fun changeFollow(uid: String, type: String) {
        val follow = type == "follow"
        // "follow" sends "1"; any other type, "cancel" or not, sends "2" and answers on
        // unfollowSuccess.
        getService(FollowReposity::class.java).followUser(UserInfoManager.getUserIdtoString(), if (follow) "1" else "2", uid)
            .subscribe({ (if (follow) followSuccess else unfollowSuccess).postValue(it) }, ::toast)
    }

    fun report(uid: String, reason: String) {
        // A success always shows the same fixed toast text; the answer's content is not read.
        getService(FollowReposity::class.java).report(UserInfoManager.getUserIdtoString(), uid, reason)
            .subscribe({ showToastLiveData.postValue("举报成功") }, ::toast)
    }

    fun addBlacklist(uid: String) {
        // uid must be numeric: toInt throws NumberFormatException before the request is made, and
        // that exception does not reach toast.
        getService(FollowReposity::class.java).addBlacklist(uid.toInt(), UserInfoManager.getUserIdtoString())
            .subscribe({ showToastLiveData.postValue("已加入黑名单") }, ::toast)
    }

    fun checkManagerGroup(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String, status: String) {
        // status is not sent to the server; it is only attached to the answer.
        getService(FollowReposity::class.java).checkBlacklist(uid, adminUid, command, type, dellUid, cpi)
            .subscribe({ managerGroup.postValue(ManagerGroupResult(it, status)) }, ::toast)
    }
}
