package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps RoomService calls with onlyFilterHttpCode; callers read the envelope's data. */
class RoomReposity : BaseReposity<RoomService>() {

    fun getOnePriceState(uid: String, token: String): Observable<CommonParseModel<OnePriceModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getOnePriceState(uid, token)) }.getObservable()
}
