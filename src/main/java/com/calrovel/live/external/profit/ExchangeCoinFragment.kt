/*
 * A screen that lists shell-to-coin exchange options and runs the exchange the user picks.
 * `setViewData` asks the view model for the list, and the list observer replaces the adapter's
 * data. Tapping a row's exchange button sends that row's shell amount to `requestExchangeCoin`. A
 * successful reply updates `App.cash`, the shell label and the cached user's coin and shell, shows
 * a toast, and then clears the LiveData.
 */
package com.calrovel.live.external.profit

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper

import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_exchange_coin.*

class ExchangeCoinFragment : BaseFragment<ExchangeCoinViewModel>(), View.OnClickListener {
    private lateinit var adapter: ExchangeCoinAdapter
    override fun requestLayoutId(): Int = R.layout.fragment_exchange_coin


    override fun onClick(view: View) {
        // Clicks are matched by view id, and only the back button finishes the host activity.
        when (view.id) {
            mivonor.shipin.app.R.id.btn_back -> {
                activity!!.finish()
            }
            else -> {
            }
        }

    }

    override fun initView(rootView: View?) {
        // The label starts from the cached user info, and `!!` throws if no user info is cached.
        strShell.text = String.format(getString(R.string.shell_Pearl), UserInfoManager.getUserInfo()!!.shell)
        btn_back.setOnClickListener(this)
        val manager = LinearLayoutManager(activity)
        manager.setOrientation(OrientationHelper.VERTICAL)
        adapter = ExchangeCoinAdapter()
        listView.layoutManager = manager
        listView.adapter = adapter
        // `position` indexes `adapter.data`, which is the list last set by the `getExchangeList`
        // observer.
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.requestExchangeCoin(adapter.data[position].shell)
        }

    }

    override fun observeLiveData() {
        viewModel.getExchangeList.observe(this, Observer {
            it?.let {
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }

        })
        viewModel.exchangeCoin.observe(this, Observer {
            it?.let {
                // The reply sets all of these together, so the label, the cache and `App.cash`
                // stay in step with what the server returned.
                App.cash = it.data.cash.toString()
                strShell.text = String.format(getString(R.string.shell_Pearl), it.data.shell)
                ToastUtils.showToast(context, getString(R.string.tips_seccessful_exchange))
                // Updating the cached user lets later reads of `UserInfoManager` see the new
                // balances without reloading.
                UserInfoManager.getUserInfo()!!.coin = it.data.coin
                UserInfoManager.getUserInfo()!!.shell = it.data.shell
                // Handled once: a recreated view is not handed this answer again.
                viewModel.exchangeCoin.value = null
            }
        })
    }

    override fun initData(arguments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadExchangeList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
