/*
 * One page serves two fields, chosen by the mode argument. initView fills the text box and its
 * hint from the stored user for that mode, and save sends only that field. A success in
 * EditViewModel shows a toast and closes the host.
 */
package com.calrovel.live.external.edit

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

/** Edits the stored user's nickname (mode 1) or signature (mode 2); the host's save menu calls save(). */
class EditNameFragment : BaseFragment<EditViewModel>() {
    /**
     * Any mode other than 1 is treated as the signature.
     */
    private var mode = 1
    private lateinit var editName: EditText

    companion object {
        fun newInstance(mode: Int) = EditNameFragment().apply { arguments = Bundle().apply { putInt("mode", mode) } }
    }

    override fun requestLayoutId() = R.layout.fragment_edit_name

    override fun initData(arguments: Bundle?) {
        // Missing arguments or a missing key fall back to 1, the nickname.
        mode = arguments?.getInt("mode", 1) ?: 1
    }

    override fun initView(rootView: View) {
        editName = rootView.findViewById(R.id.editName)
        val user = UserInfoManager.getUserInfo()
        editName.setText(if (mode == 1) user?.nickname else user?.sign)
        editName.setHint(if (mode == 1) R.string.pages_nickname_hint else R.string.pages_sign_hint)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        viewModel.savedUser.observe(viewLifecycleOwner, Observer {
            ToastUtils.showToast(context, getString(R.string.pages_saved))
            activity?.finish()
        })
    }

    /** Stores the text on the server and in the stored user; an empty nickname only toasts. */
    fun save() {
        val text = editName.text.toString().trim()
        // The text is trimmed first, so spaces alone count as empty; an empty signature is still
        // sent, as "".
        if (mode == 1 && text.isEmpty()) {
            ToastUtils.showToast(context, getString(R.string.pages_nickname_hint))
            return
        }
        // The map key follows the mode: "nickname" for 1 and "sign" for any other mode.
        viewModel.saveUserInfo(mapOf((if (mode == 1) "nickname" else "sign") to text))
    }
}
