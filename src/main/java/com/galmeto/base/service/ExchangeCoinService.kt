package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Shell-to-coin exchange endpoints behind ExchangeCoinReposity. */
interface ExchangeCoinService {

    /** 星币兑换列表 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/shell2coinList")
    fun getExchangeList(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonListResult<Shell2coinListModel>>

    /** 贝壳兑换星币，shell 是要兑换的贝壳数 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/shell2coin")
    fun getExchangeCoin(
        @Field("uid") uid: String,
        @Field("token") token: String,
        @Field("shell") shell: String
    ): Observable<CommonParseModel<Shell2CoinsModel>>
}
