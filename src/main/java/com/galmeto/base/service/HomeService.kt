package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.ChargeModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.user.AnchorNewStarModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Home-screen endpoints behind HomeReposity. Each posts the user id and token as form fields. */
interface HomeService {

    /** 用户信息 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/getUserInfo")
    fun getUserInfo(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<UserInfoModel>>

    /** 版本更新 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/config/version")
    fun getVersion(
        @Field("version") version: String,
        @Field("platform") platform: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<UpDataModel>>

    /** 主播星级 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/anchorNewStar")
    fun getAnchorNewStar(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<AnchorNewStarModel>>

    /** 公告 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/config/announce")
    fun getAnnounce(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonListResult<String>>

    /** 实名认证信息 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getAuthInfo")
    fun getAuthInfo(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<AuthInfoModel>>

    /** 开播房间 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/avRoom")
    fun getAvRoom(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<AvRoomModel>>

    /** 首页轮播图 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/homeLunbo")
    fun getHomeBanner(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonListResult<BannerModel>>

    /** 是否首充 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/firstRecharge")
    fun getFirstRechargeState(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<ChargeModel>>

    /** 贵族状态 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/nobState")
    fun gainNobState(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<NobModel>>

    /** 充值开关，type 是开关名 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/config/switch")
    fun getRechargeSwitch(
        @Field("type") type: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<LiveSwitchModel>>

    /** 签到记录 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/signLog")
    fun getSignLog(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<AttendanceHistroyModel>>

    /** 签到 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/signIn")
    fun signIn(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<AttendanceHistroyModel>>
}
