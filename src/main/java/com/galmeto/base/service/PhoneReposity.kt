/*
 * Each method forwards its arguments in order to the PhoneService method of the same name and
 * keeps no state.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.SmsCodeModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps PhoneService calls; a non-success code fails with the server's message. */
class PhoneReposity : BaseReposity<PhoneService>() {

    /**
     * Only this call unwraps its answer, to SmsCodeModel. bindPhone and unbindPhone keep the
     * CommonParseModel because their data is Any.
     */
    fun sendSmsCode(uid: String, phone: String, type: String): Observable<SmsCodeModel> = SimpleDataSource { filterHttpCode(apiService.sendSmsCode(uid, phone, type)) }.getObservable()

    /**
     * bindPhone and unbindPhone take the same five fields in the same order and differ only in
     * endpoint.
     */
    fun bindPhone(uid: String, token: String, phone: String, code: String, smsid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.bindPhone(uid, token, phone, code, smsid)) }.getObservable()

    fun unbindPhone(uid: String, token: String, phone: String, code: String, smsid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.unbindPhone(uid, token, phone, code, smsid)) }.getObservable()
}
