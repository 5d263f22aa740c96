package com.calrovel.live.external.redpacket

import android.os.Bundle

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

import kotlinx.android.synthetic.main.dialog_send_red_packet.*

/** The red packet of the room of the anchor hostUid. */
class SendRedPacketDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(hostUid: String) = SendRedPacketDialog().apply {
            arguments = Bundle().apply { putString("hostUid", hostUid) }
        }
    }

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun getViewLayoutId() = R.layout.dialog_send_red_packet

    override fun init() {
        tvRedPacketHost.text = getString(R.string.red_packet_host, arguments?.getString("hostUid"))
        btnRedPacketClose.setOnClickListener { dismiss() }
    }
}
