/*
 * Turns server envelopes into RxJava errors. onlyFilterHttpCode passes a success envelope on
 * unchanged and replaces any other with an HttpCodeException; filterHttpCode builds on it to emit
 * only data.
 */
package com.galmeto.base.ext

import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable

/** The server answered with a code other than success; message is the server's msg. */
class HttpCodeException(val code: Int, message: String?) : RuntimeException(message)

/**
 * Keeps the envelope (a CommonParseModel or a CommonListResult); a non-success code fails the
 * Observable with the server's message.
 */
fun <M : CommonParseModel<*>> onlyFilterHttpCode(source: Observable<M>): Observable<M> =
    source.flatMap {
        /**
         * flatMap rather than filter, so a bad code becomes an error the subscriber sees instead
         * of a silent drop.
         */
        if (it.code == CommonParseModel.SUCCESS) Observable.just(it)
        else Observable.error(HttpCodeException(it.code, it.msg))
    }

/** Unwraps the envelope to its data, failing the same way as onlyFilterHttpCode. */
fun <T> filterHttpCode(source: Observable<CommonParseModel<T>>): Observable<T> =
    onlyFilterHttpCode(source).map { it.data }
