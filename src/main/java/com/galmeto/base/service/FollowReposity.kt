/*
 * Passes four user-to-user actions through RoomService, each wrapped by onlyFilterHttpCode inside
 * a SimpleDataSource, so callers get the whole CommonParseModel or CommonListResult envelope.
 * checkBlacklist makes the same getGroupManage call as RoomReposity.getGroupManage, with the
 * arguments in the same order, so the two must stay in step.
 */
package com.galmeto.base.service

import com.pince.datasource.SimpleDataSource
import com.pince.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** The RoomService calls between two users: follow, report, blacklist and the blacklist check. */
class FollowReposity : BaseReposity<RoomService>() {

    /** type "1" follows followuid, "2" stops following. */
    fun followUser(uid: String, type: String, followuid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.followUser(uid, type, followuid, "")) }.getObservable()

    /**
     * Sends ruid as the reported user along with the free-text reason. The fourth argument to
     * getReport is always false here, and the answer's data is untyped.
     */
    fun report(uid: String, ruid: String, reason: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.getReport(uid, ruid, reason, false)) }.getObservable()

    /** uid puts buid on the blacklist of uid's room. */
    fun addBlacklist(buid: Int, uid: String): Observable<CommonParseModel<Any>> = SimpleDataSource { onlyFilterHttpCode(apiService.addBlack(buid, uid, "add")) }.getObservable()

    /** countNum of the answer is 0 unless dellUid is on the list (command, e.g. "blacklist") of uid's room. */
    fun checkBlacklist(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<CommonListResult<MangerModel>> = SimpleDataSource { onlyFilterHttpCode(apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)) }.getObservable()
}
