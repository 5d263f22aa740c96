/*
 * Forwards the two home-tab list calls to TabService, each with the same uid and token fields, and
 * keeps no state.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps TabService calls with onlyFilterHttpCode; callers read the whole list result. */
class TabReposity : BaseReposity<TabService>() {

    fun getHotList(uid: String, token: String): Observable<CommonListResult<LiveModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getHotList(uid, token)) }.getObservable()

    /**
     * Same shape as getHotList, with only the endpoint different, so both lists come back as
     * CommonListResult<LiveModel>.
     */
    fun getNearby(uid: String, token: String): Observable<CommonListResult<LiveModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getNearby(uid, token)) }.getObservable()
}
