/*
 * Forwards each start-up call unchanged to the LaunchService method of the same name and keeps no
 * state of its own. filterHttpCode is what takes the answers of autoLogin and thirdPartyLogin out
 * of their CommonParseModel.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.config.HostConfig
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SplashModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Start-up calls. Host config, switches and the boot image keep the CommonParseModel envelope;
 * the two sign-ins return the bare model.
 */
class LaunchReposity : BaseReposity<LaunchService>() {

    fun getMainDomain(url: String): Observable<CommonParseModel<HostConfig>> = SimpleDataSource { onlyFilterHttpCode(apiService.getMainDomain(url)) }.getObservable()

    fun getliveSwitchs(type: String, token: String): Observable<CommonParseModel<LiveSwitchModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getliveSwitchs(type, token)) }.getObservable()

    fun autoLogin(uid: String): Observable<SplashModel> = SimpleDataSource { filterHttpCode(apiService.autoLogin(uid)) }.getObservable()

    fun getBootimg(): Observable<CommonParseModel<SplashModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getBootimg()) }.getObservable()

    /**
     * The five fields go out in the order given, and sex is sent as a string, not a number.
     */
    fun thirdPartyLogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String): Observable<LoginModel> =
        SimpleDataSource { filterHttpCode(apiService.thirdPartyLogin(referer, nickname, headimgurl, sex, token)) }.getObservable()
}
