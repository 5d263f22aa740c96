/*
 * Exposes the exchange list and the exchange request, each filtered by onlyFilterHttpCode. A
 * failed code arrives as an HttpCodeException, and a success keeps the whole envelope.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps ExchangeCoinService calls with onlyFilterHttpCode; the envelope reaches the view model. */
class ExchangeCoinReposity : BaseReposity<ExchangeCoinService>() {

    /**
     * onlyFilterHttpCode accepts CommonListResult, so it is a CommonParseModel and its code is
     * checked like any other.
     */
    fun getExchangeList(uid: String, token: String): Observable<CommonListResult<Shell2coinListModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getExchangeList(uid, token)) }.getObservable()

    fun getExchangeCoin(uid: String, token: String, shell: String): Observable<CommonParseModel<Shell2CoinsModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getExchangeCoin(uid, token, shell)) }.getObservable()
}
