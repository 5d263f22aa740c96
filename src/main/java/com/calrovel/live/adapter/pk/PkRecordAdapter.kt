/*
 * Fills each PK record row from its bean, with the shell amount formatted through
 * Utility.formatAmount.
 */
package com.calrovel.live.adapter.pk

import com.calrovel.live.R
import com.calrovel.live.utils.Utility
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.pk.PkRecordModel

/** One row per PK: the other anchor, won or lost, and the shells it brought. */
class PkRecordAdapter : BaseQuickAdapter<PkRecordModel.PkRecordBean, BaseViewHolder>(R.layout.item_pk_record) {
    override fun convert(helper: BaseViewHolder, item: PkRecordModel.PkRecordBean) {
        helper.setText(R.id.tvPkRecordName, item.nickname)
        // Only a result of exactly "1" reads as won; any other value, null included, shows lost.
        helper.setText(R.id.tvPkRecordResult, mContext.getString(if (item.result == "1") R.string.pk_won else R.string.pk_lost))
        helper.setText(R.id.tvPkRecordShell, Utility.formatAmount(item.shell))
    }
}
