package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Profile edits and feedback, behind EditInfoReposity. */
interface EditInfoService {

    /** 修改资料：fields 是要改的项（nickname、sign、sex、avatar），返回改后的用户 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/editUserInfo")
    fun editUserInfo(
        @Field("uid") uid: String, @Field("token") token: String, @FieldMap fields: Map<String, String>
    ): Observable<CommonParseModel<UserInfoModel>>

    /** 意见反馈 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/user/feedback")
    fun feedback(@Field("uid") uid: String, @Field("token") token: String, @Field("content") content: String): Observable<CommonParseModel<Any>>
}
