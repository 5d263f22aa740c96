package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.EnvelopModel
import com.galmeto.base.bean.RemainModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** User and envelope endpoints behind UserReposity. */
interface UserService {

    /** 剩余红包次数 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/envelope/getMatchRemain")
    fun getMatchRemain(@Field("uid") uid: String): Observable<CommonParseModel<RemainModel>>

    /** 拆红包匹配主播 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/envelope/getMatchResult")
    fun getMatchResult(@Field("uid") uid: String): Observable<CommonParseModel<EnvelopModel>>

    /** 用户信息 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/getUserInfo")
    fun getUserInfo(@Field("uid") uid: Int): Observable<CommonParseModel<UserInfoModel>>
}
