package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.SmsCodeModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Text-message codes and phone binding, behind PhoneReposity. */
interface PhoneService {

    /** 发送短信验证码，type 4 绑定手机号、6 解绑手机号 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/sendSmsCode")
    fun sendSmsCode(@Field("uid") uid: String, @Field("phone") phone: String, @Field("type") type: String): Observable<CommonParseModel<SmsCodeModel>>

    /** 绑定手机号 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/bindPhone")
    fun bindPhone(
        @Field("uid") uid: String, @Field("token") token: String, @Field("phone") phone: String,
        @Field("code") code: String, @Field("smsid") smsid: String
    ): Observable<CommonParseModel<Any>>

    /** 解绑手机号 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/unbindPhone")
    fun unbindPhone(
        @Field("uid") uid: String, @Field("token") token: String, @Field("phone") phone: String,
        @Field("code") code: String, @Field("smsid") smsid: String
    ): Observable<CommonParseModel<Any>>
}
