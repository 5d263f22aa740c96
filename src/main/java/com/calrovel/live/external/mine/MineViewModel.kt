/*
 * Fetches profile and invite-code data through the MineReposity service and publishes the results
 * in lazily created LiveData fields for the UI to observe. Values are posted with postValue, so
 * the RxJava callbacks can run on any thread. On failure, the error message is posted to
 * showToastLiveData.
 */
package com.calrovel.live.external.mine

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.pince.logger.LogUtil
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MineReposity

import io.reactivex.functions.Consumer

class MineViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created on first access; MeFragment observes it and calls requestUserInfo to fill it.
     */
    val getUserInfo: MutableLiveData<UserInfoModel> by lazy {
        MutableLiveData<UserInfoModel>()
    }

    val getInflideCode: MutableLiveData<InvideCodeModel> by lazy {
        MutableLiveData<InvideCodeModel>()
    }


    fun requestInviteCode(uid: String) {
        // Posts only the data part of the wrapped response; if that field is null, null is posted.
        getService(MineReposity::class.java).getInflideCode(uid)
            .subscribe(Consumer<CommonParseModel<InvideCodeModel>> { datas ->
                getInflideCode.postValue(datas.data)
            }, Consumer<Throwable> { throwable ->
                showToastLiveData.postValue(throwable.message)//弹出错误信息
            })
    }


    fun requestUserInfo(uid: String) {


        // Sends the stored login token together with the uid; the resulting profile, possibly
        // null, is posted to getUserInfo for MeFragment to bind.
        getService(MineReposity::class.java).getUserInfo(uid, UserInfoManager.getToken())
            .subscribe(Consumer<CommonParseModel<UserInfoModel>> { datas ->
               getUserInfo.postValue(datas.data)
            }, Consumer<Throwable> { throwable ->
                showToastLiveData.postValue(throwable.message)//弹出错误信息
                // Besides the toast, logs a fixed failure message.
                LogUtil.log("请求列表失败")
            })
    }





}
