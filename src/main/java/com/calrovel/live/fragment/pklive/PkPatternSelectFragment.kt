/*
 * Bottom-anchored PK dialog. init reads the room id and wires random match, cancel and records,
 * and showPkInvite later turns on the accept and refuse buttons for one offered match. Every
 * choice goes out through pkPatternListener. That listener may be null, and then the buttons only
 * change the status text.
 */
package com.calrovel.live.fragment.pklive

import android.view.View

import com.calrovel.live.R
import com.calrovel.live.external.pk.PkRecordDialog
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

import kotlinx.android.synthetic.main.dialog_pk_pattern.*

/**
 * The PK page of the anchor's room (arguments "mLiveModel" and "pushUrlModel"): random matching
 * and its cancelling, the answer to a match the PK service offers (showPkInvite), and the PK
 * records. The listener carries each choice to the room.
 */
class PkPatternSelectFragment : BaseDialogFragment() {
    companion object {
        fun newInstance() = PkPatternSelectFragment()
    }

    interface PkPatternListener {
        fun onPatternSelected(roomId: String, pattern: String)

        fun startPkMatch()

        fun cancelPkMatch()

        /** The anchor took up the PK with roomid. */
        fun onPkRoomSelected(roomid: String)

        /** The answer to an offered match: "1" accepts, "2" declines. */
        fun onPkOption(roomid: String, matchid: String, option: String)
    }

    var pkPatternListener: PkPatternListener? = null

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun getViewLayoutId() = R.layout.dialog_pk_pattern

    override fun init() {
        // A missing argument or model leaves the room id as empty text rather than failing.
        val roomId = (arguments?.getSerializable("mLiveModel") as LiveModel?)?.avRoomId ?: ""
        tvPkPatternRoom.text = getString(R.string.viewer_room_id, roomId)
        btnPkRandom.setOnClickListener {
            // onPatternSelected comes before startPkMatch on each tap, and the status then reads
            // as matching.
            pkPatternListener?.onPatternSelected(roomId, "random")
            pkPatternListener?.startPkMatch()
            tvPkStatus.setText(R.string.pk_matching)
        }
        btnPkCancel.setOnClickListener {
            pkPatternListener?.cancelPkMatch()
            tvPkStatus.text = ""
        }
        // Records open as their own dialog on the parent's manager, and this dialog stays open.
        btnPkRecord.setOnClickListener { PkRecordDialog.newInstance().show(parentFragmentManager, "pkRecord") }
    }

    /** The PK service offers a match with the room pkRoomId. */
    fun showPkInvite(pkRoomId: String, matchId: String) {
        // This method reaches the views directly, so this dialog's view must exist. A second offer
        // rebinds both buttons to the newest room and match.
        tvPkStatus.text = getString(R.string.pk_invite, pkRoomId)
        llPkInvite.visibility = View.VISIBLE
        btnPkAccept.setOnClickListener {
            // onPkRoomSelected comes before the accepting answer, and the dialog then closes.
            pkPatternListener?.onPkRoomSelected(pkRoomId)
            pkPatternListener?.onPkOption(pkRoomId, matchId, "1")
            dismiss()
        }
        btnPkRefuse.setOnClickListener {
            // Refusing sends "2", hides the offer and clears the status, and the dialog stays open
            // for another match.
            pkPatternListener?.onPkOption(pkRoomId, matchId, "2")
            llPkInvite.visibility = View.GONE
            tvPkStatus.text = ""
        }
    }
}
