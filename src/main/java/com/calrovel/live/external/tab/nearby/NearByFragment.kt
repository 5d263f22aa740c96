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
import com.galmeto.base.BaseFragment

/**
 * The nearby tab: the server's nearby rooms, nearest first, fetched again each time the tab shows.
 * A tapped room opens in the viewer's room, a locked one once its password is typed.
 */
class NearByFragment : BaseFragment<TabViewModel>() {
    private val adapter = NearByAdapter()

    override fun requestLayoutId(): Int = R.layout.fragment_tab_list

    override fun initData(arguments: Bundle?) {
    }

    override fun initView(rootView: View) {
        val list = rootView.findViewById<RecyclerView>(R.id.rvTabList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val room = adapter.data[position]
            val enter = { ViewerLiveActivity.start(activity, null, room, adapter.data, null, "1", "") }
            if (room.room_password != "1") {
                enter()
            } else {
                val dialog = DeblockingFragmentDialog()
                dialog.setRoomInfo(position, room.avRoomId)
                dialog.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun onPasswordConfirm(position: Int, roomId: String, password: String) {
                        room.pass = password
                        enter()
                    }

                    override fun onCancel() {
                    }
                })
                dialog.show(childFragmentManager, "dialog")
            }
        }
    }

    override fun observeLiveData() {
        viewModel.nearbyLiveData().observe(viewLifecycleOwner, Observer { adapter.setNewData(it.data) })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        if (view != null) viewModel.loadNearby()
    }
}
