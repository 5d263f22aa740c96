/*
 * Gives view models ready Observables for profile edits and feedback. Each call builds the request
 * through apiService, runs it through the HttpExt filters and wraps the result in
 * SimpleDataSource.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps EditInfoService calls; a non-success code fails with the server's message. */
class EditInfoReposity : BaseReposity<EditInfoService>() {

    /**
     * filterHttpCode unwraps to the edited UserInfoModel, while feedback keeps the envelope
     * through onlyFilterHttpCode.
     */
    fun editUserInfo(uid: String, token: String, fields: Map<String, String>): Observable<UserInfoModel> = SimpleDataSource { filterHttpCode(apiService.editUserInfo(uid, token, fields)) }.getObservable()

    fun feedback(uid: String, token: String, content: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.feedback(uid, token, content)) }.getObservable()
}
