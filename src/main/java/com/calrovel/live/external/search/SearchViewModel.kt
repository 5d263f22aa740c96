/*
 * Wraps SearchReposity and FollowReposity calls for the search screen. Each call posts its reply
 * into a private MutableLiveData that the screen reads through a read-only getter. postValue is
 * used, so replies may arrive on any thread. Every failure sends its message to showToastLiveData,
 * and a failed search also posts to noResult. Subscriptions are not kept, so each call is a
 * separate request whose result lands whenever it arrives.
 */
package com.calrovel.live.external.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowReposity
import com.galmeto.base.service.SearchReposity
import com.pince.frame.mvvm.architecture.BaseViewModel

/** The search screen: recommendations, browse record, results, follows and the room check. */
class SearchViewModel(application: Application) : BaseViewModel(application) {
    private val recommendResult = MutableLiveData<CommonListResult<SearchModel>>()
    private val browseResult = MutableLiveData<CommonListResult<SearchBroweModel>>()
    private val searchResult = MutableLiveData<CommonListResult<SearchModel>>()
    /**
     * Only ever posted true here; it is never reset, so the arrival of results is signalled
     * through searchResult instead.
     */
    private val noResult = MutableLiveData<Boolean>()
    /**
     * Carries the reply object unchanged; by the time it is posted, follow has already updated the
     * model's isFollow.
     */
    private val followResult = MutableLiveData<Any>()
    private val blacklistResult = MutableLiveData<CommonListResult<MangerModel>>()

    fun getRecommendResult(): LiveData<CommonListResult<SearchModel>> = recommendResult
    fun getBrowseResult(): LiveData<CommonListResult<SearchBroweModel>> = browseResult
    fun getSearchResult(): LiveData<CommonListResult<SearchModel>> = searchResult
    /** true when a search found nothing. */
    fun getNoResult(): LiveData<Boolean> = noResult
    fun getFollowResult(): LiveData<Any> = followResult
    fun getBlacklistResult(): LiveData<CommonListResult<MangerModel>> = blacklistResult

    /**
     * Passed as a method reference to the error callbacks, so every failure surfaces the same way.
     */
    private fun toast(error: Throwable) = showToastLiveData.postValue(error.message)

    fun loadRecommend() {
        getService(SearchReposity::class.java).recommend(UserInfoManager.getUserIdtoString())
            .subscribe({ recommendResult.postValue(it) }, ::toast)
    }

    /** uids: the browse record, comma-joined; nothing is asked without one. */
    fun loadBrowseList(uids: String?) {
        // TextUtils.isEmpty covers both null and "", so past this line uids is non-null and the !!
        // below cannot throw.
        if (TextUtils.isEmpty(uids)) return
        getService(SearchReposity::class.java).browse(uids!!)
            .subscribe({ browseResult.postValue(it) }, ::toast)
    }

    fun search(keyword: String, page: String) {
        getService(SearchReposity::class.java).search(UserInfoManager.getUserIdtoString(), keyword, page)
            .subscribe({
                // A null or empty data list counts as no result and leaves searchResult unchanged,
                // e.g. a reply with data = [] posts true to noResult and nothing else.
                if (it.data.isNullOrEmpty()) noResult.postValue(true) else searchResult.postValue(it)
            }, {
                // A failure is handled like an empty search, with a toast added.
                noResult.postValue(true)
                toast(it)
            })
    }

    /** Follows the user of model and marks model followed. */
    fun follow(model: SearchModel, type: String) {
        // A type of "follow" sends "1"; any other value sends "2".
        getService(FollowReposity::class.java).followUser(UserInfoManager.getUserIdtoString(), if (type == "follow") "1" else "2", model.uid)
            .subscribe({
                // The model is changed in place and only after the server succeeds, so its row
                // shows the new label once it is rebound.
                model.isFollow = type == "follow"
                followResult.postValue(it)
            }, ::toast)
    }

    /**
     * Passes all six strings through unchanged and posts the reply to blacklistResult.
     */
    fun checkBlacklist(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        getService(FollowReposity::class.java).checkBlacklist(uid, adminUid, command, type, dellUid, cpi)
            .subscribe({ blacklistResult.postValue(it) }, ::toast)
    }
}
