package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps RoomService calls with onlyFilterHttpCode; callers read the envelope's data. */
class RoomReposity : BaseReposity<RoomService>() {

    fun getOnePriceState(uid: String, token: String): Observable<CommonParseModel<OnePriceModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getOnePriceState(uid, token)) }.getObservable()

    /** Banners for position posi (see RoomService.getBanner). */
    fun getBanner(uid: Int, liverId: String, posi: String, auth: String): Observable<CommonListResult<BannerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getBanner(uid, liverId, posi, auth)) }.getObservable()

    /** The entries of a room's managed list; with command "blacklist" and type "search", dellUid's entries on uid's blacklist (countNum 0: not listed). */
    fun getGroupManage(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<CommonListResult<MangerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)) }.getObservable()
}
