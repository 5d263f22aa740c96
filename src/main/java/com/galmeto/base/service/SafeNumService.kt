/*
 * Declares the three Retrofit form POSTs behind the safety account: reading the user's account,
 * asking whether one must be set, and setting it. SafeNumReposity calls each of them, and every
 * result comes back wrapped in CommonParseModel.
 */
package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.MySafeNumModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SafeNumService {

    /**
     * 我的安全账号信息
     */

    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/mySafetyAccount")
    fun mySafetyAccount(@Field("uid") uid: String): Observable<CommonParseModel<MySafeNumModel>>

    /**
     * 是否需要设置安全账号
     */

    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/needSafetyAccount")
    fun needSafetyAccount(@Field("uid") uid: String): Observable<CommonParseModel<NeedSafeNumModel>>

    /**
     * 设置安全账号
     *
     * @param uid
     * @param account
     * @param psd
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/setSafetyAccount")
    fun setSafetyAccount(
        @Field("uid") uid: String,
        @Field("account") account: String,
        @Field("psd") psd: String
    ): Observable<CommonParseModel<Any>>

}
