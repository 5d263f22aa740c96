/*
 * Forwards its three calls to SearchService in argument order and keeps no state.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** Wraps SearchService calls with onlyFilterHttpCode; SearchViewModel reads the list results. */
class SearchReposity : BaseReposity<SearchService>() {

    /**
     * page is text, so a numeric page must be converted, e.g. 2 becomes "2". Retrofit form-encodes
     * keyword as given.
     */
    fun search(uid: String, keyword: String, page: String): Observable<CommonListResult<SearchModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.search(uid, keyword, page)) }.getObservable()

    fun recommend(uid: String): Observable<CommonListResult<SearchModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.recommend(uid)) }.getObservable()

    /**
     * uids is one string, so a caller joins several ids before the call, e.g. ids 5 and 9 become
     * "5,9".
     */
    fun browse(uids: String): Observable<CommonListResult<SearchBroweModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.browse(uids)) }.getObservable()
}
