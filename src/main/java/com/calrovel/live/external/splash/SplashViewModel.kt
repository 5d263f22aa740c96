/*
 * Runs the launch-screen network requests through LaunchReposity and passes each outcome to
 * observers through LiveData. Each load method starts one request, or two zipped together, and
 * posts either its result or its error into a matching pair of LiveData fields. Observers must be
 * attached to those fields to see any outcome. The returned subscriptions are not kept.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SplashModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.LaunchReposity
import com.galmeto.base.service.LiveSwitchModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class SplashViewModel(application: Application) : BaseViewModel(application) {


    /**
     * Filled by loadMainDomain with the parsed host configuration; lazy creates the LiveData on
     * first access, whether from an observer or a post.
     */
    val hostLiveData: MutableLiveData<CommonParseModel<HostConfig>>
            by lazy { MutableLiveData<CommonParseModel<HostConfig>>() }

    val hostErrorLiveData: MutableLiveData<CommonParseModel<Any>>
            by lazy { MutableLiveData<CommonParseModel<Any>>() }

    val liveSwitchs: MutableLiveData<LiveSwitchModel>
            by lazy { MutableLiveData<LiveSwitchModel>() }

    /**
     * 启动图
     */
    val splashLiveData : MutableLiveData<SplashModel>
            by lazy { MutableLiveData<SplashModel>() }

    val splashErrorData:MutableLiveData<String>
            by lazy { MutableLiveData<String>() }

    /**
     * 三方登录
     */
    val thirdPartyLoginLiveData : MutableLiveData<LoginModel>
            by lazy { MutableLiveData<LoginModel>() }

    val thirdPartyLoginErrorLiveData:MutableLiveData<String>
            by lazy { MutableLiveData<String>() }






    @SuppressLint("CheckResult")
    fun loadSplash(uid: String) {
        // zip emits only after autoLogin and getBootimg have both emitted, pairing their first
        // items. If either fails, only splashErrorData gets a value. The BiFunction prefers the
        // boot image: with bootimg.data null, the autoLogin SplashModel is posted instead.
        Observable.zip<SplashModel, CommonParseModel<SplashModel>, SplashModel>(
            getService(LaunchReposity::class.java).autoLogin(uid),
            getService(LaunchReposity::class.java).getBootimg(),
            // 合并自动登录结果与启动图
            BiFunction { login, bootimg -> bootimg.data ?: login }
        ).subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // postValue delivers on the main thread; several posts before it runs collapse
                    // into the last one.
                    splashLiveData.postValue(it)
                }, {
                    // Throwable.message can be null, so observers of splashErrorData may receive
                    // null.
                    splashErrorData.postValue(it.message)
                }
            )

    }

    @SuppressLint("CheckResult")
    fun loadMainDomain(url: String) {
        getService(LaunchReposity::class.java).getMainDomain(url)
            .subscribe({
                hostLiveData.postValue(it)
            }, {
                // On failure, null is posted instead of the error, so observers of
                // hostErrorLiveData must accept a null value.
                hostErrorLiveData.postValue(null)
            })
    }


    @SuppressLint("CheckResult")
    fun loadLiveSwitchs(){
        // The token is read from UserInfoManager when the call is made. Only the response's data
        // field is posted, which may be null.
        getService(LaunchReposity::class.java).getliveSwitchs("xiuchang",UserInfoManager.token)
            .subscribe({
                liveSwitchs.postValue(it.data)
            }, {
                // A failed switch request is only logged. liveSwitchs gets no value, so its
                // observers keep whatever they held before.
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun loginThirdParty(referer:String,nickname:String,headimgurl:String,sex:String,token:String){
        // The arguments are forwarded unchanged and in the same order.
        getService(LaunchReposity::class.java).thirdPartyLogin(referer,nickname,headimgurl,sex,token)
            .subscribe({
                thirdPartyLoginLiveData.postValue(it)
            }, {
                thirdPartyLoginErrorLiveData.postValue(it.message)
            })
    }



}
