/*
 * Shows an envelope animation and, when the open button is tapped, asks EnvelopeViewModel for the
 * user's remaining match count. The answer arrives through matchRemainLiveData. A count of 0 shows
 * the no-chance dialog. Any other count disables the button, hides tv1, plays the animation and
 * posts a message; handler takes it 2000 ms later, opens MatchResultActivity and restores the
 * views. The message icon opens MessageActivity.
 */
package com.example.a11699.comp_envelope

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.example.a11699.comp_chat.MessageActivity
import com.example.a11699.comp_envelope.activity.MatchResultActivity
import com.example.a11699.comp_envelope.dialog.AlarmNoChanceDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.RemainModel
import com.galmeto.base.widget.SimpleWebpView

class EnvelopeFragment : BaseFragment<EnvelopeViewModel>() {

    // Opens the match result once the envelope animation has played and resets the open button.
    val handler = object : Handler() {

        // msg.what is never checked, so any message sent to this handler opens the result screen.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            startActivity(Intent(context, MatchResultActivity::class.java))
            requireView().findViewById<Button>(R.id.btn_open).setClickable(true)
            requireView().findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            requireView().findViewById<SimpleWebpView>(R.id.simpleview).setAutoPlay(false)
        }
    }


    override fun requestLayoutId(): Int {
        return R.layout.fragmentlayout_envelop
    }

    override fun initData(arguments: Bundle?) {

    }

    override fun initView(rootView: View?) {
        requireView().findViewById<SimpleWebpView>(R.id.simpleview).loadRes(R.drawable.webp_envelop)
        requireView().findViewById<Button>(R.id.btn_open).setOnClickListener {
            // The remain count comes back through matchRemainLiveData, not here.
            viewModel.requestMatchRemain()
        }

        requireView().findViewById<ImageView>(R.id.img_message).setOnClickListener {
            val intent=Intent(context,MessageActivity::class.java)
            startActivity(intent)
        }

    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {
        viewModel.matchRemainLiveData.observe(this, object : Observer<RemainModel> {
            override fun onChanged(t: RemainModel?) {
                if (t!!.remain == 0) {
                    // The tag lookup keeps a repeated tap from stacking a second dialog while one
                    // is already showing.
                    if (childFragmentManager.findFragmentByTag("alarmNoChanceDialog") == null) {
                        val dialog = AlarmNoChanceDialog()
                        dialog.show(childFragmentManager, "alarmNoChanceDialog")
                    }

                } else {
                    // Blocking clicks stops a second request during the 2000 ms wait;
                    // handleMessage makes the button clickable again.
                    requireView().findViewById<Button>(R.id.btn_open).setClickable(false)
                    requireView().findViewById<TextView>(R.id.tv1).visibility = View.GONE
                    requireView().findViewById<SimpleWebpView>(R.id.simpleview).setAutoPlay(true)
                    val msg = handler.obtainMessage(1)
                    // The 2000 ms delay lets the animation play before the result screen opens.
                    handler.sendMessageDelayed(msg, 2000)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A message still waiting would reach a view that is gone.
        handler.removeCallbacksAndMessages(null)
    }

}
