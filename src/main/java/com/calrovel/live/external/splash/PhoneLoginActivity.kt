/*
 * Checks the phone and password locally, then runs PhoneLoginViewModel.login behind a loading
 * dialog. The login LiveData closes that dialog. On success it stores the LoginModel through
 * UserInfoManager and opens TabMenuActivity; on failure it toasts the error. Both text links open
 * FragmentTransparentActivtiy, and the FRAGMENTNAME extra alone decides which page appears.
 */
package com.calrovel.live.external.splash

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.activity_phone_login.*

/**
 * Sign-in with a phone number and password. A success stores the login and opens the main screen
 * in a new task; register and forgotten password open RegisterFragment.
 */
class PhoneLoginActivity : BaseActivity<PhoneLoginViewModel>(), View.OnClickListener {

    override fun requestLayoutId(): Int = R.layout.activity_phone_login

    override fun initView(contentView: View?) {
        btn_phone_login.setOnClickListener(this)
        tv_login_register.setOnClickListener(this)
        tv_login_forget.setOnClickListener(this)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun observeLiveData() {
        // The login is stored before the next screen starts. NEW_TASK with CLEAR_TASK empties the
        // task, so pressing back from the main screen cannot return here.
        viewModel.loginResult().observe(this, Observer {
            LoadingDialog.dismissLoading()
            UserInfoManager.updateLoginModel(it)
            startActivity(Intent(this, TabMenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        })
        // The loading dialog shown in login() is closed on both outcomes: by the observer above on
        // success and by this one on failure.
        viewModel.loginError().observe(this, Observer {
            LoadingDialog.dismissLoading()
            ToastUtils.showToast(this, it)
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_phone_login -> login()
            R.id.tv_login_register -> openRegisterPage("RegisterFragment1")
            R.id.tv_login_forget -> openRegisterPage("RegisterFragment0")
        }
    }

    private fun login() {
        val phone = et_login_phone.text.toString().trim()
        // Both inputs are trimmed, so spaces around the password never reach the server.
        val password = et_login_password.text.toString().trim()
        // The checks run in order and stop at the first failure, so a bad phone number hides any
        // password problem. For example, a valid phone with a password that TCUtils rejects shows
        // only the length tip.
        when {
            !TCUtils.isPhoneNumber(phone) -> ToastUtils.showToast(this, getString(R.string.tips_input_correct_phone))
            !TCUtils.isPasswordValid(password) -> ToastUtils.showToast(this, getString(R.string.tips_pwd_length))
            else -> {
                // Shown before the request; only the two observers close it.
                LoadingDialog.showLoading(this)
                viewModel.login(phone, password)
            }
        }
    }

    private fun openRegisterPage(name: String) {
        startActivity(Intent(this, FragmentTransparentActivtiy::class.java).putExtra("FRAGMENTNAME", name))
    }
}
