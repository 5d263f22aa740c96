/*
 * Forwards three MineService calls unchanged and keeps no state between them.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps MineService calls with onlyFilterHttpCode; MineViewModel reads the envelope's data. */
class MineReposity : BaseReposity<MineService>() {

    /**
     * Sends only uid, with no token, unlike getUserInfo.
     */
    fun getInflideCode(uid: String): Observable<CommonParseModel<InvideCodeModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getInflideCode(uid)) }.getObservable()

    /**
     * Uses the same /user/getUserInfo endpoint and fields as HomeReposity.getUserInfo.
     */
    fun getUserInfo(uid: String, token: String): Observable<CommonParseModel<UserInfoModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getUserInfo(uid, token)) }.getObservable()

    fun getFollowList(url: String, uid: String, page: String): Observable<CommonListResult<CpncernModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getFollowList(url, uid, page)) }.getObservable()
}
