package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.InvideCodeModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** "Me" page endpoints behind MineReposity. */
interface MineService {

    /** 邀请码 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/inviteCode")
    fun getInflideCode(@Field("uid") uid: String): Observable<CommonParseModel<InvideCodeModel>>

    /** 用户信息 */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/getUserInfo")
    fun getUserInfo(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<UserInfoModel>>

    /** 关注或粉丝列表: url is AppConfig.myconcern or AppConfig.myfans, uid whose list. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST
    fun getFollowList(
        @Url url: String,
        @Field("uid") uid: String,
        @Field("page") page: String
    ): Observable<CommonListResult<CpncernModel>>
}
