/*
 * Repository over UserService for the match remainder, the match result and user info. Each call
 * runs through filterHttpCode inside a SimpleDataSource.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.EnvelopModel
import com.galmeto.base.bean.RemainModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

/**
 * Unlike SafeNumReposity, these methods return bare models such as RemainModel. getUserInfo takes
 * an Int uid where the others take a String.
 */
class UserReposity :BaseReposity<UserService>() {

    fun getMatchRemain(uid: String): Observable<RemainModel> = SimpleDataSource { filterHttpCode(apiService.getMatchRemain(uid)) }.getObservable()

    fun getMatchResult(uid: String): Observable<EnvelopModel> = SimpleDataSource { filterHttpCode(apiService.getMatchResult(uid)) }.getObservable()

    fun getUserInfo(uid: Int): Observable<UserInfoModel> = SimpleDataSource { filterHttpCode(apiService.getUserInfo(uid)) }.getObservable()

}
