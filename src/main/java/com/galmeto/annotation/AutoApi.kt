package com.galmeto.annotation

/**
 * Marks a generated API call. filterCommonParseModel says whether the CommonParseModel envelope is
 * filtered off before the caller sees the answer.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AutoApi(val filterCommonParseModel: Boolean = true)
