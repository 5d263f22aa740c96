package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Search screen endpoints behind SearchReposity. */
interface SearchService {

    /** Users whose nickname or id holds keyword. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/search")
    fun search(
        @Field("uid") uid: String,
        @Field("keyword") keyword: String,
        @Field("page") page: String
    ): Observable<CommonListResult<SearchModel>>

    /** 感兴趣的内容: recommended users and rooms. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/recommend")
    fun recommend(@Field("uid") uid: String): Observable<CommonListResult<SearchModel>>

    /** 最近浏览: the users of uids (comma-joined), with their rooms. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/browse")
    fun browse(@Field("uids") uids: String): Observable<CommonListResult<SearchBroweModel>>
}
