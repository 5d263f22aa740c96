/*
 * A dialog with two fields whose confirm tap sends the signed-in user's id, the account and the
 * password to SafeNumReposity.setSafetyAccount. Success toasts and closes the dialog. Failure
 * toasts the error message and keeps the dialog open for another attempt. show(manager) always
 * uses the "safeNum" tag.
 */
package com.calrovel.live.external.safenum

import android.annotation.SuppressLint
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.SafeNumReposity
import com.pince.frame.mvvm.architecture.ReposityManager

/** Asks the user to set a safety account and its password, and saves them on the server. */
class SafeNumFragmentDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(): SafeNumFragmentDialog = SafeNumFragmentDialog()
    }

    /**
     * Fixes the tag so callers need not pass one.
     */
    fun show(manager: FragmentManager) {
        show(manager, "safeNum")
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_safe_num

    /**
     * The Disposable is not kept, so each confirm tap sends a separate request.
     */
    @SuppressLint("CheckResult")
    override fun init() {
        val account = requireView().findViewById<EditText>(R.id.et_safe_account)
        val psd = requireView().findViewById<EditText>(R.id.et_safe_psd)
        requireView().findViewById<android.view.View>(R.id.tv_safe_confirm).setOnClickListener {
            // The account is trimmed but the password is not, so spaces around the password stay
            // part of it.
            ReposityManager.getInstance().obtainReposity(SafeNumReposity::class.java)
                .setSafetyAccount(UserInfoManager.getUserIdtoString(), account.text.toString().trim(), psd.text.toString())
                .subscribe({
                    ToastUtils.showToast(context, "密保账号设置成功")
                    dismissAllowingStateLoss()
                }, { ToastUtils.showToast(context, it.message) })
        }
    }
}
