/*
 * Reads the typed text only when send is called and passes it to FeedbackViewModel; once sent
 * fires, the page shows a toast and closes its host activity.
 */
package com.calrovel.live.external.feedback

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment

/** The feedback page: the host's send menu calls send(), which posts the typed text. */
class FeedbackFragment : BaseFragment<FeedbackViewModel>() {
    private lateinit var editFeedback: EditText

    override fun requestLayoutId() = R.layout.fragment_feedback

    override fun initData(arguments: Bundle?) {
    }

    override fun initView(rootView: View) {
        editFeedback = rootView.findViewById(R.id.editFeedback)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        viewModel.sent.observe(viewLifecycleOwner, Observer {
            // The Boolean is not read; any emission counts as sent.
            ToastUtils.showToast(context, getString(R.string.pages_feedback_sent))
            activity?.finish()
        })
    }

    /** Posts the typed feedback; empty text only toasts. */
    fun send() {
        // Trimmed, so whitespace alone is treated as empty and only the hint toast shows.
        val content = editFeedback.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showToast(context, getString(R.string.pages_feedback_hint))
            return
        }
        viewModel.send(content)
    }
}
