/*
 * Offers the three safety-account calls of SafeNumService as observables. Each method wraps its
 * service call in onlyFilterHttpCode inside a SimpleDataSource and returns that source's
 * Observable.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.safenum.MySafeNumModel
import com.galmeto.base.bean.safenum.NeedSafeNumModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * apiService comes from BaseReposity<SafeNumService>. The return types keep the CommonParseModel
 * wrapper, unlike UserReposity, so callers unpack the data themselves.
 */
class SafeNumReposity : BaseReposity<SafeNumService>() {

    fun mySafetyAccount(uid:String): Observable<CommonParseModel<MySafeNumModel>> = SimpleDataSource{ onlyFilterHttpCode(apiService.mySafetyAccount(uid))  }.getObservable()

    fun needSafetyAccount(uid:String): Observable<CommonParseModel<NeedSafeNumModel>> = SimpleDataSource{ onlyFilterHttpCode(apiService.needSafetyAccount(uid))  }.getObservable()

    fun setSafetyAccount(uid:String,account:String,psd:String): Observable<CommonParseModel<Any>> = SimpleDataSource{ onlyFilterHttpCode(apiService.setSafetyAccount(uid,account,psd))  }.getObservable()


}
