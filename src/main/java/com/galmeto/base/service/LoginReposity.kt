/*
 * Forwards each call to the LoginService method of the same name, with the arguments in the same
 * order, and adds no state.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Phone sign-in calls; all but the password change return the bare model. */
class LoginReposity : BaseReposity<LoginService>() {

    /**
     * filterHttpCode turns the CommonParseModel<LoginModel> answer into the bare LoginModel, so
     * subscribers never see the envelope.
     */
    fun register(phone: String, password: String, code: String, smsid: String): Observable<LoginModel> =
        SimpleDataSource { filterHttpCode(apiService.register(phone, password, code, smsid)) }.getObservable()

    /**
     * Takes the same four fields as register. The answer's data is Any, so the envelope is kept.
     */
    fun modifyPassword(phone: String, password: String, code: String, smsid: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource { onlyFilterHttpCode(apiService.modifyPassword(phone, password, code, smsid)) }.getObservable()

    fun phoneLogin(phone: String, password: String): Observable<LoginModel> = SimpleDataSource { filterHttpCode(apiService.phoneLogin(phone, password)) }.getObservable()
}
