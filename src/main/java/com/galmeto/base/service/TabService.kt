package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The room lists of the home tabs, behind TabReposity. */
interface TabService {

    /** 热门直播，观看人数多的在前 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/hotList")
    fun getHotList(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonListResult<LiveModel>>

    /** 附近的直播，近的在前 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/nearby")
    fun getNearby(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonListResult<LiveModel>>
}
