/*
 * Shows the anchors returned by the match request in a two-column grid and opens a details dialog
 * for the tapped anchor. setViewData starts the request, builds the list and wires up the taps,
 * while observeLiveData receives the result. The result is copied into listData, so the click
 * handler and the adapter read the same anchor_list. Each lifecycle override wraps its super call
 * with tracing hooks from the instrumentation library.
 */
package com.example.a11699.comp_envelope.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.a11699.comp_envelope.EnvelopeViewModel
import com.example.a11699.comp_envelope.R
import com.example.a11699.comp_envelope.adapter.MatchResultAdapter
import com.example.a11699.comp_envelope.dialog.AnchorDetailsDialog
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.EnvelopModel

@NBSInstrumented
class MatchResultActivity:BaseActivity<EnvelopeViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the base activity's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }
    lateinit var adapter:MatchResultAdapter
    /**
     * The observer calls adapter.setNewData, so the adapter must already be assigned in
     * setViewData before a result arrives.
     */
    override fun observeLiveData() {
        viewModel.matchResultLiveData.observe(this, Observer<EnvelopModel> {
            // Stored in listData as well as handed to the adapter, because the click handler looks
            // up the tapped position in listData.anchor_list.
            listData.anchor_list = it.anchor_list
            adapter.setNewData(listData.anchor_list)
        })
    }
    /**
     * This starts as an empty model, so the first setNewData in setViewData shows only what a
     * fresh EnvelopModel holds until the result comes in.
     */
    var listData :EnvelopModel = EnvelopModel()
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun requestLayoutId(): Int = R.layout.activity_matchresult
    override fun setViewData(savedInstanceState: Bundle?) {
        // The request runs before the adapter exists, and its result comes back later through the
        // observer registered in observeLiveData.
        viewModel.requestMatchResult()
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycleview_match).apply {
            layoutManager =  GridLayoutManager(this@MatchResultActivity,2)
        }
        adapter = MatchResultAdapter()
        adapter.setNewData(listData.anchor_list)
        findViewById<RecyclerView>(R.id.recycleview_match).adapter = adapter
        // This fires for child views that the adapter registers with
        // addOnClickListener(R.id.item), and position indexes the current listData.anchor_list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val listBean = listData.anchor_list[position]
            val dialog = AnchorDetailsDialog(listBean)
            // The tag check stops a second details dialog from opening while one with the same tag
            // is already in the fragment manager.
            if(supportFragmentManager.findFragmentByTag("anchorDetailsDialog") == null){
                dialog.show(supportFragmentManager,"anchorDetailsDialog")
            }

        }

    }
    override fun isToolBarEnable(): Boolean = false
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
    @JvmField
    var trace: NBSTraceUnit? = null

}
