package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Phone sign-in endpoints behind LoginReposity (codes come from PhoneService): register, password, login. */
interface LoginService {

    /** 手机号注册 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/register")
    fun register(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("smsid") smsid: String
    ): Observable<CommonParseModel<LoginModel>>

    /** 修改密码 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/modifyPassword")
    fun modifyPassword(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("smsid") smsid: String
    ): Observable<CommonParseModel<Any>>

    /** 手机号密码登录 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/phoneLogin")
    fun phoneLogin(@Field("phone") phone: String, @Field("password") password: String): Observable<CommonParseModel<LoginModel>>
}
