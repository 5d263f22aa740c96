/*
 * Binds each exchange option row: the shell and coin amounts are put into string resources with
 * `String.format` and parsed with `Html.fromHtml`, so markup in those resources styles the
 * numbers.
 */
package com.calrovel.live.external.profit

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.Shell2coinListModel
import android.widget.TextView

class ExchangeCoinAdapter : BaseQuickAdapter<Shell2coinListModel, BaseViewHolder>(R.layout.item_shell2coins) {
    override fun convert(helper: BaseViewHolder, item: Shell2coinListModel) {
        (helper.itemView.findViewById<TextView>(R.id.strShell))
                .text = Html.fromHtml(String.format(mContext.getString(R.string.shell_user_pearl), item.shell))

        (helper.itemView.findViewById<TextView>(R.id.strCoins))
                .text = Html.fromHtml(String.format(mContext.getString(R.string.shell_user_coins), item.coin))
        // Registering the button as a child click sends taps to the fragment's
        // `OnItemChildClickListener` along with the row position.
        helper.addOnClickListener(mivonor.shipin.app.R.id.btnExchange)

    }
}
