/*
 * Loads home-screen data for the signed-in user from remote repositories and publishes each result
 * through its own LiveData for the UI to observe. Each fetch method gets a repository with
 * getService, sends the current user id and token from UserInfoManager (the version and
 * recharge-switch requests differ), subscribes, and posts the success value to the matching field.
 * Failures take one of two paths: some methods post the error message to showToastLiveData and log
 * a fixed line, while others only print the stack trace, so the UI sees nothing. No call order is
 * required; calling a method again issues a new request whose result replaces the earlier one for
 * observers.
 */
package com.calrovel.live.external.tab

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.pince.logger.LogUtil
import com.calrovel.live.external.tab.menu.BuildConfig
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.ChargeModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel
import com.galmeto.base.bean.user.AnchorNewStarModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.HomeReposity
import com.galmeto.base.service.LiveSwitchModel
import com.galmeto.base.service.RoomReposity
import com.galmeto.base.service.SafeNumReposity

class HomeViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each field is created lazily on first access, so an observer that registers before any fetch
     * gets the same instance that the later postValue writes to.
     */
    val getBannerList: MutableLiveData<CommonListResult<BannerModel>> by lazy { MutableLiveData<CommonListResult<BannerModel>>() }
    val getVersion: MutableLiveData<UpDataModel> by lazy { MutableLiveData<UpDataModel>() }
    val getUserInfo: MutableLiveData<UserInfoModel> by lazy { MutableLiveData<UserInfoModel>() }
    val onepriceLiveData: MutableLiveData<CommonParseModel<OnePriceModel>> by lazy { MutableLiveData<CommonParseModel<OnePriceModel>>() }
    val getNobleState: MutableLiveData<NobModel> by lazy { MutableLiveData<NobModel>() }
    val getAnnounce: MutableLiveData<CommonListResult<String>> by lazy { MutableLiveData<CommonListResult<String>>() }
    val getAnchorNewStar: MutableLiveData<AnchorNewStarModel> by lazy { MutableLiveData<AnchorNewStarModel>() }
    val getAuthInfo: MutableLiveData<AuthInfoModel> by lazy { MutableLiveData<AuthInfoModel>() }
    val getAvRoom: MutableLiveData<AvRoomModel> by lazy { MutableLiveData<AvRoomModel>() }
    val getSignLog: MutableLiveData<AttendanceHistroyModel> by lazy { MutableLiveData<AttendanceHistroyModel>() }
    val getRecharge: MutableLiveData<ChargeModel> by lazy { MutableLiveData<ChargeModel>() }
    val getRechargeSwitch: MutableLiveData<LiveSwitchModel> by lazy { MutableLiveData<LiveSwitchModel>() }
    /**
     * Holds the whole parsed response rather than its data part, as do getAnnounce, getBannerList
     * and onepriceLiveData; the other fields receive only it.data.
     */
    val isNeedSafeNum: MutableLiveData<CommonParseModel<NeedSafeNumModel>> by lazy { MutableLiveData<CommonParseModel<NeedSafeNumModel>>() }

    fun fetchUserInfo() {
        getService(HomeReposity::class.java)
            .getUserInfo(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                // postValue hands the value to the main thread, so it works on whichever thread
                // the subscribe callback runs; if several posts arrive before the main thread
                // runs, observers see only the last one.
                getUserInfo.postValue(it.data)
            }, {
                // User-visible error path: the throwable's message becomes the toast text, and
                // this message can be null when the throwable carries none.
                showToastLiveData.postValue(it.message)
                LogUtil.log("请求列表失败")
            })
    }

    fun fetchVersion() {
        // Sends the build's version number as a string along with two fixed arguments; no user id
        // or token is sent.
        getService(HomeReposity::class.java)
            .getVersion(BuildConfig.VERSION_NUM.toString(), "android", "new")
            .subscribe({
                getVersion.postValue(it.data)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("请求列表失败")
            })
    }

    @SuppressLint("CheckResult")
    fun fetchNeedSafeNum() {
        // Uses SafeNumReposity and passes only the user id, with no token.
        getService(SafeNumReposity::class.java).needSafetyAccount(UserInfoManager.userIdtoString)
            .subscribe({
                isNeedSafeNum.postValue(it)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取是否需要设置安全账号失败")
            })
    }


    @SuppressLint("CheckResult")
    fun fetchAnchorNewStar() {
        getService(HomeReposity::class.java)
            .getAnchorNewStar(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getAnchorNewStar.postValue(it.data)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取主播星级失败")
            })
    }

    @SuppressLint("CheckResult")
    fun fetchAnnounce() {
        // Failures here are silent to the user: only the stack trace is printed, and getAnnounce
        // keeps whatever value it last held.
        getService(HomeReposity::class.java)
            .getAnnounce(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getAnnounce.postValue(it)
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun fetchAuthInfo() {
        getService(HomeReposity::class.java)
            .getAuthInfo(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getAuthInfo.postValue(it.data)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("实名认证失败")
            })
    }

    @SuppressLint("CheckResult")
    fun fetchAvRoom() {
        getService(HomeReposity::class.java)
            .getAvRoom(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getAvRoom.postValue(it.data)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取开播房间失败")
            })
    }

    @SuppressLint("CheckResult")
    fun fetchBannerList() {
        getService(HomeReposity::class.java)
            .getHomeBanner(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
            getBannerList.postValue(it)
        }, {
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun fetchFirstRechargeState() {
        getService(HomeReposity::class.java)
            .getFirstRechargeState(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                // On failure getRecharge is left unchanged and no toast is shown.
                getRecharge.postValue(it.data)
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun fetchNobleState() {
        getService(HomeReposity::class.java)
            .gainNobState(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                // Unlike the recharge and sign-log fetches, a failure here reaches the user as a
                // toast.
                getNobleState.postValue(it.data)
            }, {
                showToastLiveData.postValue(it.message)
                LogUtil.log("获取贵族状态失败")
            })


    }

    fun fetchOnePriceState() {
        // Uses RoomReposity instead of HomeReposity and posts the whole response, so observers
        // unwrap it themselves.
        getService(RoomReposity::class.java)
            .getOnePriceState(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                onepriceLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })


    }

    @SuppressLint("CheckResult")
    fun fetchRechargeSwitch() {
        getService(HomeReposity::class.java)
            .getRechargeSwitch("lureRecharge", UserInfoManager.token)
            .subscribe({
                getRechargeSwitch.postValue(it.data)
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun fetchSignLog() {
        getService(HomeReposity::class.java)
            .getSignLog(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                getSignLog.postValue(it.data)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Reports the outcome only through showToastLiveData and updates no field, so getSignLog keeps
     * its old value until fetchSignLog runs again.
     */
    @SuppressLint("CheckResult")
    fun signIn() {
        getService(HomeReposity::class.java)
            .signIn(UserInfoManager.userIdtoString, UserInfoManager.token)
            .subscribe({
                // Inserts num and coin from the response into the message; for example, num 3 and
                // coin 10 appear in the toast as 3 and 10.
                showToastLiveData.postValue("签到成功，已连续签到${it.data.num}天，获得${it.data.coin}金币")
            }, {
                showToastLiveData.postValue(it.message)
            })
    }


}
