/*
 * Fetches the current user's match result and remaining match count from UserReposity. Each result
 * is published through its own LiveData, and the fragment observes the remain count. Values are
 * set with postValue, so the subscribe callbacks may run on any thread.
 */
package com.example.a11699.comp_envelope

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.pince.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.EnvelopModel
import com.galmeto.base.bean.RemainModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class EnvelopeViewModel @JvmOverloads constructor(application: Application, data: Bundle? = null) :
    BaseViewModel(application, data) {

    /**
     * Created on first access; the getters below return this same instance, so posts and observers
     * share it.
     */
    private val matchResultLazy by lazy {
        MutableLiveData<EnvelopModel>()
    }

    private val matchRemainLazy by lazy {
        MutableLiveData<RemainModel>()
    }

    /**
     * The Disposable returned by subscribe is not kept, which this annotation allows.
     */
    @SuppressLint("CheckResult")
    fun requestMatchResult() {
        getService(UserReposity::class.java).getMatchResult(UserInfoManager.getUserIdtoString())
            .subscribe({
                matchResultLiveData.postValue(it)
            }, {
                showToastLiveData.postValue(it.message)
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun requestMatchRemain() {
        getService(UserReposity::class.java).getMatchRemain(UserInfoManager.getUserIdtoString())
            .subscribe({
                matchRemainLiveData.postValue(it)
            }, {
                // On failure nothing is posted, so the observer gets no call and the open button
                // stays as it was.
                it.printStackTrace()
            })
    }

    val matchRemainLiveData: MutableLiveData<RemainModel>
        get() = matchRemainLazy

    val matchResultLiveData: MutableLiveData<EnvelopModel>
        get() = matchResultLazy
}
