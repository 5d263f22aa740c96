/*
 * Forwards room calls to RoomService and keeps no state. Most calls go through filterHttpCode and
 * return their bare data type. getOnePriceState, sendRedPacket, getBanner and getGroupManage keep
 * their envelope through onlyFilterHttpCode. getBanner alone takes uid as an Int, and
 * getGroupManage mirrors FollowReposity.checkBlacklist argument for argument.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.EntenModel
import com.galmeto.base.bean.live.GiftModel
import com.galmeto.base.bean.live.MedalEntryEffectModel
import com.galmeto.base.bean.live.OnePriceGiftModel
import com.galmeto.base.bean.live.PropModel
import com.galmeto.base.bean.live.PushUrlModel
import com.galmeto.base.bean.live.SetPkModel
import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps RoomService calls with onlyFilterHttpCode; callers read the envelope's data. */
class RoomReposity : BaseReposity<RoomService>() {

    fun getOnePriceState(uid: String, token: String): Observable<CommonParseModel<OnePriceModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getOnePriceState(uid, token)) }.getObservable()

    /**
     * The argument order differs from the service. This method takes token before secret, while
     * getEnterRoom takes rid, uid, secret, token, so the call reorders them. secret has a default
     * and may be left out.
     */
    fun enterRoom(rid: String, uid: String, token: String, secret: String = ""): Observable<EntenModel> = SimpleDataSource { filterHttpCode(apiService.getEnterRoom(rid, uid, secret, token)) }.getObservable()

    /**
     * Sends only uid and unwraps the answer to PushUrlModel.
     */
    fun getMypushUrl(uid: String): Observable<PushUrlModel> = SimpleDataSource { filterHttpCode(apiService.getMypushUrl(uid)) }.getObservable()

    fun settingPk(uid: String, type: String): Observable<SetPkModel> = SimpleDataSource { filterHttpCode(apiService.settingPk(uid, type)) }.getObservable()

    /**
     * Takes uid before rid, the reverse of the rid-first order used by enterRoom.
     */
    fun getUserSpecialEffects(uid: String, rid: String): Observable<MedalEntryEffectModel> = SimpleDataSource { filterHttpCode(apiService.getUserSpecialEffects(uid, rid)) }.getObservable()

    fun getPkRecords(uid: String): Observable<PkRecordModel> = SimpleDataSource { filterHttpCode(apiService.getPkRecords(uid)) }.getObservable()

    /**
     * getGiftList and getPackList return bare lists, not CommonListResult.
     */
    fun getGiftList(uid: String): Observable<List<GiftModel>> = SimpleDataSource { filterHttpCode(apiService.getGiftList(uid)) }.getObservable()

    fun getPackList(uid: String): Observable<List<PropModel.PropBean>> = SimpleDataSource { filterHttpCode(apiService.getPackList(uid)) }.getObservable()

    /**
     * isOnePrice is passed through as a Boolean, alongside string giftId and num, and the answer
     * is unwrapped to OnePriceGiftModel.
     */
    fun grabGift(uid: String, touid: String, isOnePrice: Boolean, giftId: String, num: String): Observable<OnePriceGiftModel> = SimpleDataSource { filterHttpCode(apiService.grabGift(uid, touid, isOnePrice, giftId, num)) }.getObservable()
    /**
     * Unlike the calls above, this keeps the envelope, because its data is Any.
     */
    fun sendRedPacket(uid: String, hostUid: String, coin: String, num: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.sendRedPacket(uid, hostUid, coin, num)) }.getObservable()

    /** Banners for position posi (see RoomService.getBanner). */
    fun getBanner(uid: Int, liverId: String, posi: String, auth: String): Observable<CommonListResult<BannerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getBanner(uid, liverId, posi, auth)) }.getObservable()

    /** The entries of a room's managed list; with command "blacklist" and type "search", dellUid's entries on uid's blacklist (countNum 0: not listed). */
    fun getGroupManage(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<CommonListResult<MangerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)) }.getObservable()
}
