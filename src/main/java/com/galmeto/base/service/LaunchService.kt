package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SplashModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** Start-up endpoints behind LaunchReposity: host config, switches, boot image and sign-in. */
interface LaunchService {

    /** 主域名配置；url 是完整地址 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET
    fun getMainDomain(@Url url: String): Observable<CommonParseModel<HostConfig>>

    /** 开关配置，type 是开关名 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/config/switch")
    fun getliveSwitchs(
        @Field("type") type: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<LiveSwitchModel>>

    /** 自动登录 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/autoLogin")
    fun autoLogin(@Field("uid") uid: String): Observable<CommonParseModel<SplashModel>>

    /** 启动图 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/launch/bootimg")
    fun getBootimg(): Observable<CommonParseModel<SplashModel>>

    /** 三方登录 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/thirdPartyLogin")
    fun thirdPartyLogin(
        @Field("referer") referer: String,
        @Field("nickname") nickname: String,
        @Field("headimgurl") headimgurl: String,
        @Field("sex") sex: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<LoginModel>>
}
