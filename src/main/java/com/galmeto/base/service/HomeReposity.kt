/*
 * Each method forwards its arguments unchanged and in order to the HomeService method of the same
 * name. The call runs inside a SimpleDataSource, whose getObservable is the result. No state is
 * kept between calls, so they may be made in any order; most need both the user id and the token.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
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
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Wraps HomeService calls with onlyFilterHttpCode: HomeViewModel reads each answer's envelope
 * (data, or the whole list result).
 */
class HomeReposity : BaseReposity<HomeService>() {

    /**
     * Posts to /user/getUserInfo, the same endpoint and fields that MineReposity.getUserInfo uses.
     */
    fun getUserInfo(uid: String, token: String): Observable<CommonParseModel<UserInfoModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getUserInfo(uid, token)) }.getObservable()

    /**
     * Sends no user id or token; it sends only the version, platform and type fields.
     */
    fun getVersion(version: String, platform: String, type: String): Observable<CommonParseModel<UpDataModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getVersion(version, platform, type)) }.getObservable()

    fun getAnchorNewStar(uid: String, token: String): Observable<CommonParseModel<AnchorNewStarModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getAnchorNewStar(uid, token)) }.getObservable()

    /**
     * The list result holds plain strings rather than a model type.
     */
    fun getAnnounce(uid: String, token: String): Observable<CommonListResult<String>> = SimpleDataSource { onlyFilterHttpCode(apiService.getAnnounce(uid, token)) }.getObservable()

    fun getAuthInfo(uid: String, token: String): Observable<CommonParseModel<AuthInfoModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getAuthInfo(uid, token)) }.getObservable()

    fun getAvRoom(uid: String, token: String): Observable<CommonParseModel<AvRoomModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getAvRoom(uid, token)) }.getObservable()

    fun getHomeBanner(uid: String, token: String): Observable<CommonListResult<BannerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getHomeBanner(uid, token)) }.getObservable()

    fun getFirstRechargeState(uid: String, token: String): Observable<CommonParseModel<ChargeModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getFirstRechargeState(uid, token)) }.getObservable()

    fun gainNobState(uid: String, token: String): Observable<CommonParseModel<NobModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.gainNobState(uid, token)) }.getObservable()

    /**
     * Despite its name, this posts type and token to /config/switch, the same endpoint as
     * LaunchReposity.getliveSwitchs. type names the switch, and LiveSwitchModel.isSwitchde tells
     * whether it is on. No uid is sent.
     */
    fun getRechargeSwitch(type: String, token: String): Observable<CommonParseModel<LiveSwitchModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getRechargeSwitch(type, token)) }.getObservable()

    /**
     * getSignLog and signIn share the AttendanceHistroyModel answer type; signIn posts to
     * /user/signIn, while this only reads /user/signLog.
     */
    fun getSignLog(uid: String, token: String): Observable<CommonParseModel<AttendanceHistroyModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getSignLog(uid, token)) }.getObservable()

    fun signIn(uid: String, token: String): Observable<CommonParseModel<AttendanceHistroyModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.signIn(uid, token)) }.getObservable()
}
