/*
 * A cancelable dialog, anchored to the bottom of the screen, that shows the user's PK record: a
 * summary of session count, win rate and earnings, followed by a list of entries. Before `init`
 * runs, `createViewModelAndObserveLiveData` must have set `viewModel`. `init` then wires up the
 * list and the back button, starts the load, and observes `pkRecordData`. Each non-null value
 * fills the summary views and the progress circle, and replaces the list's data.
 */
package com.calrovel.live.external.pk

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.adapter.pk.PkRecordAdapter
import com.calrovel.live.utils.Utility
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

import kotlinx.android.synthetic.main.dialog_pk_record_fragment.*

class PkRecordDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener {
    companion object {
        fun newInstance() = PkRecordDialog()
    }

    private lateinit var viewModel: PKViewModel
    private lateinit var adapter: PkRecordAdapter

    // Gravity, animation and cancelable are set in the constructor, so every instance made by
    // `newInstance` carries them before it is shown.
    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }

    private fun initRecyclerView() {
        rvPkRecord.layoutManager = LinearLayoutManager(context)
        adapter = PkRecordAdapter()
        rvPkRecord.adapter = adapter
        adapter.setOnItemClickListener(this);
        btnBack.setOnClickListener(this)
    }

    // The load is started before the observer is attached. A value posted in between is not lost,
    // because LiveData delivers its latest value once the observer becomes active.
    private fun requestRecords() {
        viewModel.loadPkRecords()
    }

    private fun observeLiveData() {
        viewModel.pkRecordData.observe(this, Observer {
            // A null value is ignored and leaves the views as they were.
            it?.run {
                tvPkSession.text = this.myResult.pk_num.toString() // 场次
                // The rate is shown with a percent sign appended, so a rate of 75 shows as "75%".
                tvPkWinRate.text = this.myResult.success_rate.toString() + "%" // 胜率
                tvPkEarning.text = Utility.formatAmount(this.myResult.all_mypkshell) // 收益
                circlePkWinRate.setProgress(this.myResult.success_rate)
                adapter.setNewData(this.myList)
                adapter.notifyDataSetChanged()
            }

        })
    }

    // `viewModel` is a lateinit field read by `requestRecords` and `observeLiveData`, so it has to
    // be assigned here before `init` runs, or access throws.
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(PKViewModel::class.java)
    }

    override fun getViewLayoutId() = R.layout.dialog_pk_record_fragment

    override fun init() {
        initRecyclerView()
        requestRecords()
        observeLiveData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun onClick(v: View) {
        // The clicked view is compared by instance, so only the back button dismisses the dialog.
        when (v) {
            btnBack -> dismiss()
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The circle is released on every view teardown, since a recreated view brings a fresh
        // circle.
        circlePkWinRate.release()
    }
}
