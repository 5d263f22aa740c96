/*
 * Holds the exchange screen's two server calls, both made through `ExchangeCoinReposity` with the
 * current user id and token. Each success is posted to its own LiveData, and `postValue` lets the
 * reply arrive on any thread. A failure posts the error message to `showToastLiveData` and logs a
 * line, leaving the data LiveData unchanged. The returned subscriptions are not kept, and
 * `@SuppressLint("CheckResult")` silences the lint about that.
 */
package com.calrovel.live.external.profit

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.pince.logger.LogUtil
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ExchangeCoinReposity

class ExchangeCoinViewModel(application: Application) : BaseViewModel(application) {
    val getExchangeList by lazy {
        MutableLiveData<CommonListResult<Shell2coinListModel>>()
    }
    /**
     * Declared as mutable so the fragment can set it back to null after handling a reply.
     */
    val exchangeCoin: MutableLiveData<CommonParseModel<Shell2CoinsModel>> by lazy {
        MutableLiveData<CommonParseModel<Shell2CoinsModel>>()
    }

    @SuppressLint("CheckResult")
    fun requestExchangeCoin(shell: String) {
        // `shell` is the amount taken from the chosen row.
        getService(ExchangeCoinReposity::class.java)
                .getExchangeCoin(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken(), shell)
                .subscribe(
                        {
                            // If two replies are posted before the main thread runs, observers
                            // receive only the last one.
                            exchangeCoin.postValue(it)
                        },
                        {
                            showToastLiveData.postValue(it.message)
                            LogUtil.log("星币兑换失败")
                        })

    }

    @SuppressLint("CheckResult")
    fun loadExchangeList() {
        getService(ExchangeCoinReposity::class.java)
                .getExchangeList(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
                .subscribe(
                        {
                            getExchangeList.postValue(it)
                        }, {
                    showToastLiveData.postValue(it.message)
                    LogUtil.log("获取星币兑换列表失败")
                }
                )
    }
}
