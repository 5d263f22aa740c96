/*
 * Declares, for Retrofit, the HTTP requests a live room uses: moderation (muting, stream bans,
 * blacklist, mic seats), entering and leaving rooms, starting and ending a live show, anchor PK
 * and stream mixing, rankings, banners, daily tasks, gifts, props and red packets. The interface
 * holds no state. Each method only describes one request and returns an RxJava Observable of
 * CommonParseModel, or of CommonListResult for getGroupManage, getRoomMember and getBanner. Paths
 * that start with a slash resolve against the base URL's host root. Paths without one, such as
 * live/enterroom, resolve against the base URL's path, so the two kinds reach the same server path
 * only when the base URL has no path.
 */
package com.galmeto.base.service

import com.pince.renovace2.thread.RenovaceThread
import com.pince.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.ShellAndPointModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.CanPlayGame
import com.galmeto.base.bean.live.DailyTasksModel
import com.galmeto.base.bean.live.EndLiveModel
import com.galmeto.base.bean.live.EntenModel
import com.galmeto.base.bean.live.HotRankModel
import com.galmeto.base.bean.live.InviteModel
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.IsluckyStarModel
import com.galmeto.base.bean.live.MedalEntryEffectModel
import com.galmeto.base.bean.live.MemberModel
import com.galmeto.base.bean.live.MyCoinNum
import com.galmeto.base.bean.live.NewDailyTaskModel
import com.galmeto.base.bean.live.OnePriceGiftModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.live.RankModel
import com.galmeto.base.bean.live.SetPkModel
import com.galmeto.base.bean.live.StartLiveModel
import com.galmeto.base.bean.live.UinfoModel
import com.galmeto.base.bean.live.UsepropConfigModel
import com.galmeto.base.bean.pk.DisposePKResponseModel
import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.bean.live.GiftModel
import com.galmeto.base.bean.live.PropModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RoomService {

    /**
     *  禁言等操作
     *  type=1代表禁言 2代表恢复发言
     *  timespan=-1代表永久禁言，int 代表多少分钟
     *  delluid 要禁言的用户
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/setnospeaking")
    @AutoApi
    fun setnospeaking(
        @Field("uid") uid: String,
        @Field("delluid") delluid: String,
        @Field("crid") crid: String,
        @Field("type") type: String,
        @Field("timespan") timespan: String
    ): Observable<CommonParseModel<Any>>


    /**
     *  禁播操作
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/slive/appControlLiveSteam")
    @AutoApi
    fun setControlLiveSteam(
        @Field("adminUid") adminUid: String,
        @Field("uid") showId: String,
        @Field("endTS") timespan: String
    ): Observable<CommonParseModel<Any>>


    /**
     *  拉人上麦
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/groupadmin")
    @AutoApi
    fun groupadmin(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("adminUid") adminUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonParseModel<InviteModel>>


    /**
     * 设置黑名单
     *
     * @param buid
     * @param uid
     * @param command
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/dellblacklist")
    @AutoApi(filterCommonParseModel = false)
    fun addBlack(
        @Field("buid") buid: Int,
        @Field("uid") uid: String,
        @Field("command") command: String
    ): Observable<CommonParseModel<Any>>


    /**
     * 设置黑名单
     *
     * @param uid
     * @param buid
     * @param command
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/dellblacklist")
    @AutoApi
    fun optionBlackList(
        @Field("uid") uid: Int,
        @Field("buid") buid: Int,
        @Field("command") command: String
    ): Observable<CommonParseModel<Any>>


    /**
     * 获取当前麦位的的信息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/groupmanage")
    @AutoApi
    fun getGroupManage(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>


    /**
     * 获取房间成员，用于群管
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/roommember")
    @AutoApi(filterCommonParseModel = false)
    fun getRoomMember(
        @Field("rid") rid: String,
        @Field("cpi") cpi: String,
        @Field("uid") uid: String,
        @Field("is_list") is_list: String
    ): Observable<CommonListResult<MemberModel>>

    /**
     * Posts uid, auid, field and contents unchanged as form fields to /q100/useprop and parses a
     * UsepropConfigModel. getAllprice returns the same model type, so a change to that bean
     * affects both calls.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/useprop")
    @AutoApi
    fun getUseprop(
        @Field("uid") uid: String,
        @Field("auid") auid: String,
        @Field("field") field: String,
        @Field("contents") contents: String
    ): Observable<CommonParseModel<UsepropConfigModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/allprice")
    @AutoApi(filterCommonParseModel = false)
    fun getAllprice(
        @Field("uid") uid: String,
        @Field("rid") rid: String
    ): Observable<CommonParseModel<UsepropConfigModel>>


    /**
     *  关注或取消关注
     *  followuid string 要关注的用户
     *  type  int 1加关注 2取消关注
     *  rename  string 备注名称默认为空串''
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/follow")
    @AutoApi(filterCommonParseModel = false)
    fun followUser(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("followuid") followuid: String,
        @Field("rename") rename: String
    ): Observable<CommonParseModel<Any>>


    /**
     * 举报
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/report")
    @AutoApi(filterCommonParseModel = false)
    fun getReport(
        @Field("uid") uid: String,
        @Field("ruid") ruid: String,
        @Field("reason") reason: String,
        @Field("is_anchor") is_anchor: Boolean
    ): Observable<CommonParseModel<Any>>


    /**
     * user相关
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/uinfo")
    @AutoApi
    fun getRoomUserInfo(
        @Field("uid") peerId: String,
        @Field("muid") uid: Int,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<UinfoModel>>


    /**
     * 退出房间
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/outroom")
    @AutoApi
    fun getOutRoom(
        @Field("rid") rid: String, @Field(
            "uid"
        ) uid: String
    ): Observable<CommonParseModel<Any>>

    /**
     * 金币
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/mycoinremain")
    @AutoApi
    fun getMyCoin(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<MyCoinNum>>


    /**
     * Besides rid and uid, this call sends secret and token, while getOutRoom above posts only rid
     * and uid. Both use relative paths (live/enterroom, live/outroom) that resolve under the base
     * URL's path, unlike slash-led paths such as /live/roommember.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/enterroom")
    @AutoApi
    fun getEnterRoom(
        @Field("rid") rid: String, @Field(
            "uid"
        ) uid: String, @Field("secret") secret: String, @Field("token") token: String
    ): Observable<CommonParseModel<EntenModel>>

    /**
     * This is one of the two GET calls. uid goes into the query string, URL-encoded by Retrofit,
     * instead of a form body. The path /live/isLiving is spelled differently from the method name
     * isLiveing, and the result is an IsLiveModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/live/isLiving")
    @AutoApi
    fun isLiveing(
        @Query("uid") uid: String
    ): Observable<CommonParseModel<IsLiveModel>>


    /**
     * The method name settingPk does not match its path live/closeTodayReceivePK, so search by
     * path when tracing what the server does. type is forwarded as a raw string, and the reply is
     * parsed as a SetPkModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/closeTodayReceivePK")
    @AutoApi
    fun settingPk(
        @Field("uid") uid: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<SetPkModel>>


    /**
     * Posts only uid to /q100/getAuthInfo, a slash-led path resolved from the host root, and
     * parses an AuthInfoModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getAuthInfo")
    @AutoApi
    fun getAuthInfo(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<AuthInfoModel>>


    /**
     * Posts uid to the relative path q100/canPlaySanguo. The name canPlayGame and its CanPlayGame
     * result are this interface's only link to that endpoint.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/canPlaySanguo")
    @AutoApi
    fun canPlayGame(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<CanPlayGame>>


    @POST("live/startlive")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    fun startLive(
        @Field("uid") uid: String,
        @Field("username") username: String,
        @Field("avatar") avatar: String?,
        @Field("title") title: String,
        @Field("cover") cover: String?,
        @Field("chatRoomId") chatRoomId: String,
        @Field("avRoomId") avRoomId: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("address") address: String,
        @Field("iscryptshow") iscryptshow: String,
        @Field("room_password") room_password: String
    ): Observable<CommonParseModel<StartLiveModel>>


    /**
     * Posts uid, watchCount, admireCount and timeSpan to /live/endlive and parses an EndLiveModel.
     * admireCount is the only nullable field; when it is null, Retrofit leaves that key out of the
     * body. The counts travel as strings exactly as the caller formats them.
     */
    @POST("/live/endlive")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    fun endlive(
        @Field("uid") uid: String,
        @Field("watchCount") watchCount: String,
        @Field("admireCount") admireCount: String?,
        @Field("timeSpan") timeSpan: String
    ): Observable<CommonParseModel<EndLiveModel>>

    /**
     * The path has no leading slash, so it resolves against the base URL's path.
     */
    @POST("slive/mypushurl")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    fun getMypushUrl(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<PushUrlModel>>

    //结束主播PK
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/endPKRequest")
    @AutoApi
    fun endPKRequest(
        @Field("auid") uid: String, @Field(
            "is_abnormal"
        ) is_abnormal: String
    ): Observable<CommonParseModel<Any>>

    //    PK混流 参数：left 左侧主播, right 右侧主播, command 操作
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("slive/mixpkstream")
    @AutoApi(filterCommonParseModel = false)
    fun mixpkstream(
        @Field("left") uid: String, @Field(
            "right"
        ) othersId: String, @Field("command") command: String
    ): Observable<CommonParseModel<Any>>

    //    PK拉流 保存开始 结束批量推流
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/slive/mixtwostream")
    @AutoApi(filterCommonParseModel = false)
    fun mixtwostream(
        @Field("auid") uid: String, @Field(
            "others"
        ) othersId: String, @Field("command") command: String
    ): Observable<CommonParseModel<String>>


    /** 获取直播间排行 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getRmRanking")
    @AutoApi
    fun getHotRank(
        @Field("uid") uid: String,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<HotRankModel>>

    /**
     * 轮播图
     *
     * @param uid
     * @param liverId
     * @param posi 位置（1不显示在直播间;2显示在个人中心;3显示在礼物栏;4显示在直播间）
     * @param auth  主播是否显示（0全不显示;1只有主播看不显示,2只有主播看的显示;3全部显示）
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/q100/roomLunbo")
    fun getBanner(
        @Query("uid") uid: Int,
        @Query("auid") liverId: String, @Query("posi") posi: String, @Query("auth") auth: String
    ): Observable<CommonListResult<BannerModel>>


    /**
     * 获取个人任务系统信息
     *
     * @param uid
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/dailytask")
    fun getDailyTask(@Field("uid") uid: String): Observable<CommonParseModel<DailyTasksModel>>


    /**
     * 获取个人任务列表
     *
     * @param uid
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/myDailyTaskList")
    fun getDailyTasks(@Field("uid") uid: String): Observable<CommonParseModel<NewDailyTaskModel>>


    /**
     * 获取水晶之恋排行
     *
     * @param uid
     * @param auid 0表示全部的排行,1表示个人当月的整体排行、2表示个人当月的主播排行、3表示个人当月的直播间排行,4表示个人当月的台上用户排行
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/newShowRanking")
    fun getEnightRank(
        @Field("user_id") uid: String,
        @Field("uid") auid: String
    ): Observable<CommonParseModel<RankModel>>


    /**
     * 是否是幸运明星直播间
     *
     * @param auid
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q100/luckyStarRoom")
    fun isLuckyStar(@Field("auid") auid: String): Observable<CommonParseModel<IsluckyStarModel>>


    /**
     * 获取每日首次消耗 勋章以上礼物的特效
     *
     * @param uid
     * @param rid
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/propInuse")
    fun getUserSpecialEffects(
        @Field("uid") uid: String,
        @Field("rid") rid: String
    ): Observable<CommonParseModel<MedalEntryEffectModel>>


    /**
     * 获取充值状态
     *
     * @param uid
     * @param token
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/rechargeStatus")
    fun getOnePriceState(
        @Field("uid") uid: String,
        @Field("token") token: String
    ): Observable<CommonParseModel<OnePriceModel>>


    /**
     * 解散群
     *
     * @param uid
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/destroyGroup")
    fun destroyGroup(@Field("uid") uid: String): Observable<CommonParseModel<Any>>


    //处理主播PK请求
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("live/receivePKRequest")
    @AutoApi
    fun disposePKResponse(
        @Field("uid") uid: String,
        @Field("ruid") ruid: String,
        @Field("status") status: String
    ): Observable<CommonParseModel<DisposePKResponseModel>>


    /** The anchor's PK totals and records. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/pkRecord")
    fun getPkRecords(@Field("uid") uid: String): Observable<CommonParseModel<PkRecordModel>>

    /** The gifts of the gift panel. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/giftList")
    fun getGiftList(@Field("uid") uid: String): Observable<CommonParseModel<List<GiftModel>>>

    /** The user's props (the pack). */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q101/myPack")
    fun getPackList(@Field("uid") uid: String): Observable<CommonParseModel<List<PropModel.PropBean>>>

    /** Takes the one-price gift gift_id (num of it) for touid; is_oneprice says it is the recharge offer. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/grabGift")
    fun grabGift(
        @Field("uid") uid: String,
        @Field("touid") touid: String,
        @Field("is_oneprice") isOnePrice: Boolean,
        @Field("gift_id") giftId: String,
        @Field("num") num: String
    ): Observable<CommonParseModel<OnePriceGiftModel>>

    /** Sends a red packet of coin coins in num parts to the room of the anchor touid. */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/sendRedPacket")
    fun sendRedPacket(
        @Field("uid") uid: String,
        @Field("touid") hostUid: String,
        @Field("coin") coin: String,
        @Field("num") num: String
    ): Observable<CommonParseModel<Any>>
}
