/*
 * A dialog docked to the bottom that reads a coin total and a packet count as typed text. It sends
 * them with the signed-in user's id and the hostUid argument through RoomReposity.sendRedPacket.
 * On success it passes a message built from the red_packet_shown string to onSent and closes. On
 * failure it toasts the error's message and stays open for another try.
 */
package com.calrovel.live.external.redpacket

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.util.Consumer

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.pince.frame.mvvm.architecture.ReposityManager

import kotlinx.android.synthetic.main.dialog_send_red_packet.*

/**
 * The red packet of the room of the anchor hostUid: a total in coins split into a number of
 * packets, sent from the user's coins; once the server keeps it, onSent hears how it reads.
 */
class SendRedPacketDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(hostUid: String) = SendRedPacketDialog().apply {
            arguments = Bundle().apply { putString("hostUid", hostUid) }
        }
    }

    // Read only when a send succeeds, so it can be assigned at any point before then; when it is
    // null the success message is dropped.
    var onSent: Consumer<String>? = null

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun getViewLayoutId() = R.layout.dialog_send_red_packet

    // CheckResult is suppressed because the subscription is not kept, so each tap starts its own
    // request and two quick taps send two.
    @SuppressLint("CheckResult")
    override fun init() {
        tvRedPacketHost.text = getString(R.string.red_packet_host, arguments?.getString("hostUid"))
        btnRedPacketClose.setOnClickListener { dismiss() }
        btnRedPacketSend.setOnClickListener {
            // Both values go to the server exactly as typed, so an empty field is sent as an empty
            // string.
            val coin = etRedPacketCoin.text.toString()
            val num = etRedPacketNum.text.toString()
            // A missing hostUid argument is sent as an empty string.
            ReposityManager.getInstance().obtainReposity(RoomReposity::class.java)
                .sendRedPacket(UserInfoManager.getUserIdtoString(), arguments?.getString("hostUid") ?: "", coin, num)
                .subscribe({
                    // The typed text fills the string's two placeholders, e.g. coin "100" and num
                    // "5" become 100 and 5.
                    onSent?.accept(getString(R.string.red_packet_shown, coin, num))
                    // Lets the close go through even if the reply arrives after the host's state
                    // was saved.
                    dismissAllowingStateLoss()
                }, { ToastUtils.showToast(context, it.message) })
        }
    }
}
