/*
 * Uses TabViewModel for both the nearby list and the blacklist check. Each list reply replaces the
 * adapter's data wholesale. A row tap records the room in a field, then calls requestBlacklist
 * either at once or after DeblockingFragmentDialog returns a password. The blacklist observer
 * reads that field to choose between opening ViewerLiveActivity and showing a refusal dialog.
 */
package com.calrovel.live.external.tab.nearby

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.external.tab.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.view.CommDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager

/**
 * The nearby tab: the server's nearby rooms, nearest first, fetched again each time the tab shows.
 * A tapped room opens in the viewer's room, a locked one once its password is typed, unless its
 * anchor has blacklisted the user.
 */
class NearByFragment : BaseFragment<TabViewModel>() {
    private val adapter = NearByAdapter()
    /** The tapped room, set before each blacklist request. */
    private var room: LiveModel? = null

    override fun requestLayoutId(): Int = R.layout.fragment_tab_list

    override fun initData(arguments: Bundle?) {
    }

    override fun initView(rootView: View) {
        val list = rootView.findViewById<RecyclerView>(R.id.rvTabList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val room = adapter.data[position]
            this.room = room
            // Asks about the signed-in user on the anchor's room, with the host's uid as both uid
            // and adminUid; the reply arrives through blacklistLiveData.
            val check = { viewModel.requestBlacklist(room.host.uid, room.host.uid, "blacklist", "search", UserInfoManager.getUserIdtoString(), "0") }
            // A room_password of "1" marks a locked room; any other value, including null, goes
            // straight to the check.
            if (room.room_password != "1") {
                check()
            } else {
                val dialog = DeblockingFragmentDialog()
                // The position and room id given here come back in onPasswordConfirm, but only the
                // password is used below.
                dialog.setRoomInfo(position, room.avRoomId)
                dialog.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun onPasswordConfirm(position: Int, roomId: String, password: String) {
                        // The typed password is stored on the room model, which is later handed to
                        // ViewerLiveActivity; cancelling sends no request, so the room stays
                        // closed.
                        room.pass = password
                        check()
                    }

                    override fun onCancel() {
                    }
                })
                dialog.show(childFragmentManager, "dialog")
            }
        }
    }

    override fun observeLiveData() {
        // setNewData swaps the whole list on every reply.
        viewModel.nearbyLiveData().observe(viewLifecycleOwner, Observer { adapter.setNewData(it.data) })
        // Observed with viewLifecycleOwner, so both observers end with the view and are added
        // again when it is rebuilt.
        viewModel.blacklistLiveData().observe(viewLifecycleOwner, Observer {
            // A countNum of 0 opens the tapped room together with the current adapter list; any
            // other count shows the refusal dialog.
            if (it.countNum == 0) ViewerLiveActivity.start(activity, null, room, adapter.data, null, "1", "")
            else CommDialog().showDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // Fetches only once the view exists, since the observers are tied to it; each return to
        // the tab asks again, which is how the list refreshes.
        if (view != null) viewModel.loadNearby()
    }
}
