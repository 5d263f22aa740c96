/*
 * Drives one screen that serves both phone registration (page type 1) and password change (page
 * type 3), chosen by the integer passed to newInstance and read back in initData. Each input
 * change restyles the buttons, the send-code button asks the view model for an SMS code and starts
 * a 60-second countdown, and the submit button validates the fields before calling the view model.
 * Results come back through LiveData observers in observeLiveData, which store the returned SMS id
 * that submission needs and then either open the main tab screen or log out and restart at the
 * splash screen. The countdown timer and task are shared state, cancelled before each restart and
 * when the view is destroyed.
 */
package com.calrovel.live.external.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pince.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imengine.ImEngine

import kotlinx.android.synthetic.main.fragment_register.*

import java.util.Timer
import java.util.TimerTask

@NBSInstrumented
class RegisterFragment : BaseFragment<PhoneLoginViewModel>(), TextWatcher, View.OnClickListener {

    /**
     * Set from the "position" argument; 1 selects registration, 3 selects password change, and any
     * other value leaves the layout defaults.
     */
    private var pageType: Int = 0
    private var countdownTask: TimerTask? = null
    private var countdownTimer: Timer? = null
    /**
     * True while a countdown runs; the send-code click is ignored until it is cleared.
     */
    private var countingDown = false
    private val countdownSeconds = 60
    /**
     * Counts timer ticks since the countdown started, compared against countdownSeconds on the UI
     * thread.
     */
    private var elapsedSeconds = 0
    /**
     * Id returned with the SMS code; both submit paths call the view model only once this is
     * non-null, otherwise they just close the loading dialog.
     */
    private var smsId: String? = null

    override fun requestLayoutId(): Int {
        return R.layout.fragment_register
    }

    /**
     * Reads the fragment's own arguments rather than the parameter, defaulting pageType to 0 when
     * the key is absent.
     */
    override fun initData(argments: Bundle?) {
        arguments?.run {
            pageType = getInt(positionArgKey, 0)
        }

    }

    override fun initView(view: View) {
        PubUtils.initActivity(activity)
        btn_login.setOnClickListener(this)
        strCode.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        // The three fields share one watcher, so typing in any of them restyles both buttons.
        userId.addTextChangedListener(this)
        code.addTextChangedListener(this)
        passWord.addTextChangedListener(this)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        when (pageType) {
            1 -> {//注册
                title.setText(R.string.str_register)
            }
            3 -> {//修改密码
                title.setText(R.string.str_modify_pwd)
                btn_login.setText(R.string.str_confirm_pwd)
                passWord.setHint(R.string.str_new_pwd)
                againPsd.setHint(R.string.str_new_pwd_agian)
                // When the logged-in user has no phone, the send and submit buttons are disabled.
                if (UserInfoManager.hasLogin()) {//已登录
                    userId.setCursorVisible(false)
                    if (TextUtils.isEmpty(UserInfoManager.getUserInfo()!!.cellphone)) {//未绑定手机号
                        tvStateInfo.visibility = View.VISIBLE
                        userId.isEnabled = true
                        userId.hint = "当前暂未绑定手机号"
                        strCode.isEnabled = false
                        btn_login.isEnabled = false
                    } else {//已绑定手机号
                        userId.isEnabled = false
                        strCode.isEnabled = true
                        btn_login.isEnabled = true
                        strCode.setBackgroundResource(R.drawable.btn_click_bg_red)
                        userId.setTextColor(Color.parseColor("#484B59"))

                        //展示已绑定手机号
                        userId.text = Html.fromHtml(
                            "当前已绑定<font color='#FE214D'><big>" + UserInfoManager.getUserInfo()!!.cellphone!!.replace(
                                UserInfoManager.getUserInfo()!!.cellphone!!.substring(3, 7), "****"
                            ) + "</big></font>"
                        ) as Editable
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this@RegisterFragment)
        when (v.id) {
            R.id.btn_back -> {
                activity!!.finish()
            }
            R.id.strCode -> {//获取验证码
                if (!countingDown) {
                    // The permission request is not awaited; the code is sent straight after,
                    // whether or not the user grants it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPhonePermission()
                    }
                    sendVerificationCode()
                }
            }
            R.id.btn_login -> {//提交
                // The loading dialog is shown before validation, so each failing check in the
                // submit methods dismisses it itself.
                LoadingDialog.showLoading(activity)
                if (pageType == 1) {//注册
                    submitRegister()
                } else if (pageType == 3) {//修改密码
                    submitModifyPassword()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun afterTextChanged(s: Editable) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateButtonStyles()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * 修改按钮样式
     */
    private fun updateButtonStyles() {

        // A logged-in user with a bound phone on page 3 always gets the active send-button style,
        // since the number comes from the profile rather than the field.
        if ((pageType == 3 && UserInfoManager.hasLogin()) && !TextUtils.isEmpty(UserInfoManager.getUserInfo()!!.cellphone)) {
            strCode.setBackgroundResource(R.drawable.btn_click_bg_red)
            strCode.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            // Otherwise the send button looks active only when the field holds exactly 11
            // characters and the button is enabled, so a running countdown keeps the grey style.
            if (userId.text.toString().length == 11) {
                if (strCode.isEnabled) {
                    strCode.setBackgroundResource(R.drawable.btn_click_bg_red)
                    strCode.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    strCode.setBackgroundResource(R.drawable.btn_click_bg_959595)
                    strCode.setTextColor(Color.parseColor("#484B59"))
                }
            } else {
                strCode.setBackgroundResource(R.drawable.btn_click_bg_959595)
                strCode.setTextColor(Color.parseColor("#484B59"))
            }
        }

        // Only styling changes here; the confirm-password field is not checked, and the button
        // stays clickable either way.
        if (userId.text.toString() != "" && passWord.text.toString() != "" && code.text.toString() != "") {
            btn_login.setBackgroundResource(R.drawable.btn_click_bg_red)
            btn_login.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            btn_login.setBackgroundResource(R.drawable.btn_click_bg_3eaafe)
            btn_login.setTextColor(Color.parseColor("#484B59"))
        }
    }

    /**
     * 提交注册
     */
    private fun submitRegister() {
        try {
            // The trim predicate strips spaces and control characters from both ends.
            val account = userId.text.toString().trim { it <= ' ' }
            val passWord = passWord.text.toString().trim { it <= ' ' }
            val againPsd = againPsd.text.toString().trim { it <= ' ' }
            val verifyCode = code.text.toString().trim { it <= ' ' }

            // Checks run in order phone, password, confirm password, match, code; the first
            // failure shows its toast and stops.
            val isAccountValid = TCUtils.isPhoneNumber(account)
            val isPasswordValid = TCUtils.isPasswordValid(passWord)
            val isAgainPsdValid = TCUtils.isPasswordValid(againPsd)

            //验证账号合法性
            if (isAccountValid.not()) {
                LoadingDialog.dismissLoading()
                ToastUtils.showToast(activity, getString(R.string.tips_registed_phone))
                return
            }

            //验证密码合法性
            if (isPasswordValid.not()) {
                ToastUtils.showToast(activity, getString(R.string.tips_pwd_length))
                LoadingDialog.dismissLoading()
                return
            }
            //验证密码合法性
            if (isAgainPsdValid.not()) {
                ToastUtils.showToast(activity, getString(R.string.tips_pwd_length))
                LoadingDialog.dismissLoading()
                return
            }

            //验证两次密码是否一致
            if (passWord != againPsd) {
                ToastUtils.showToast(activity, "两次输入密码不一致")
                LoadingDialog.dismissLoading()
                return
            }

            if (verifyCode.isEmpty()) {
                ToastUtils.showToast(activity, getString(R.string.tips_incorrect_code))
                LoadingDialog.dismissLoading()
                return
            }

            if (smsId != null) viewModel.register(account, passWord, verifyCode, smsId!!) else LoadingDialog.dismissLoading()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 提交修改密码
     */
    private fun submitModifyPassword() {
        //账号
        val account = if (!UserInfoManager.hasLogin()) userId.text.toString().trim { it <= ' ' } else UserInfoManager.getUserInfo()!!.cellphone!!
        val passWord = passWord.text.toString().trim { it <= ' ' }
        val againPsd = againPsd.text.toString().trim { it <= ' ' }
        val verifyCode = code.text.toString().trim { it <= ' ' }

        val isAccountValid = TCUtils.isPhoneNumber(account)
        val isPasswordValid = TCUtils.isPasswordValid(passWord)
        val isAgainPsdValid = TCUtils.isPasswordValid(againPsd)

        //验证账号合法性
        if (isAccountValid.not()) {
            LoadingDialog.dismissLoading()
            ToastUtils.showToast(activity, getString(R.string.tips_account_phone))
            return
        }

        //验证密码合法性
        if (isPasswordValid.not()) {
            ToastUtils.showToast(activity, getString(R.string.tips_pwd_length))
            LoadingDialog.dismissLoading()
            return
        }

        //验证密码合法性
        if (isAgainPsdValid.not()) {
            ToastUtils.showToast(activity, getString(R.string.tips_pwd_length))
            LoadingDialog.dismissLoading()
            return
        }

        //验证两次密码是否一致
        if (passWord != againPsd) {
            ToastUtils.showToast(activity, "两次输入密码不一致")
            LoadingDialog.dismissLoading()

            return
        }

        if (verifyCode.isEmpty()) {
            ToastUtils.showToast(activity, getString(R.string.tips_incorrect_code))
            LoadingDialog.dismissLoading()
            return
        }

        if (smsId != null) viewModel.modifyPassword(account, passWord, verifyCode, smsId!!) else LoadingDialog.dismissLoading()
    }

    @SuppressLint("WrongConstant")
    private fun requestPhonePermission() {
        var allGranted = true
        // Any single denied permission triggers one request for the whole array.
        for (permission in requiredPermissions) {
            if (PermissionChecker.checkSelfPermission(activity!!, permission) != PermissionChecker.PERMISSION_GRANTED) {
                allGranted = false
            }
        }
        if (!allGranted) {
            ActivityCompat.requestPermissions(activity!!, requiredPermissions, permissionRequestCode)
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        // Uses the same account choice as submitModifyPassword, so the code goes to the number the
        // password change will use.
        val account = if (3 == pageType) {//修改密码
            if (!UserInfoManager.hasLogin()) userId.text.toString().trim { it <= ' ' } else UserInfoManager.getUserInfo()!!.cellphone!!
        } else {
            userId.text.toString().trim { it <= ' ' }
        }

        if (TCUtils.isPhoneNumber(account)) {
            // The page type is sent as a string, so the server receives "1" or "3".
            viewModel.sendSecurityCode(account, pageType.toString())
            // Cancelling first prevents a second timer from running alongside an earlier one.
            cancelCountdown()
            startCountdown()
        } else {
            ToastUtils.showToast(activity, getString(R.string.tips_input_correct_phone))
        }
    }


    /**
     * 获取验证码倒计时
     */
    private fun startCountdown() {
        elapsedSeconds = 0
        countingDown = true
        countdownTimer = Timer()
        // The task runs on the timer's background thread and posts each tick to the UI thread,
        // since it touches views.
        countdownTask = object : TimerTask() {
            override fun run() {
                activity!!.runOnUiThread {
                    // Post-increment compares the old value: ticks with 0 to 59 show 59 down to 0,
                    // and the tick that sees 60 restores the button, so the countdown spans about
                    // 60 seconds.
                    if (elapsedSeconds++ >= countdownSeconds) {
                        strCode.setText(getString(R.string.str_resend_the_authentication_code))
                        strCode.isEnabled = true
                        // The active red background is restored only if the phone field is not
                        // empty.
                        if (userId.text.toString() != "") {
                            strCode.setBackgroundResource(R.drawable.btn_click_bg_red)
                        }
                        strCode.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        countingDown = false
                        cancelCountdown()
                    } else {
                        strCode.text = (countdownSeconds - elapsedSeconds).toString()
                    }
                }
            }
        }
        strCode.setBackgroundResource(R.drawable.btn_click_bg_959595)
        strCode.setTextColor(Color.parseColor("#484B59"))
        // Zero delay makes the first tick fire at once, then one per 1000 ms.
        countdownTimer!!.schedule(countdownTask, 0, 1000)
        // Disabling the button blocks further sends while counting, alongside the countingDown
        // flag.
        strCode.isEnabled = false
    }

    /**
     * 取消定计时
     */
    private fun cancelCountdown() {
        // Both the task and the timer are cancelled, so no tick fires afterwards; calling this
        // with nothing running is harmless.
        countingDown = false
        if (countdownTask != null) {
            countdownTask?.cancel()
            countdownTask = null
        }

        if (countdownTimer != null) {
            countdownTimer?.cancel()
            countdownTimer = null
        }

        countdownTask = null
        countdownTimer = null
    }

    override fun observeLiveData() {

        // Saves the returned login model before opening the main tab screen.
        viewModel.registerResult().observe(this, Observer {
            LoadingDialog.dismissLoading()
            val intent = Intent(activity, TabMenuActivity::class.java)
            UserInfoManager.updateLoginModel(it)
            startActivity(intent)
        })

        viewModel.registerError().observe(this, Observer {
            LoadingDialog.dismissLoading()
            ToastUtils.showToast(activity, it)
        })

        viewModel.modifyPasswordResult().observe(this, Observer {
            LoadingDialog.dismissLoading()
            // The logout is delayed one second by posting on the phone field, so the success toast
            // is seen first.
            ToastUtils.showToast(activity, getString(R.string.tips_modify_success))
            //修改成功，退出登录后重新进入启动页
            userId.postDelayed({
                // Clears IM login, user info, the "beauty" preferences, search history and
                // App.packProps, so the next start requires a fresh login.
                ImEngine.getInstance().logout(null)
                UserInfoManager.onLogout()
                SharedPreferencesTool.clear(context, "beauty")
                SearchUtils.clearSearchHistory(context)
                val intent = Intent(activity, SplashActivity::class.java)
                startActivity(intent)
                closeAllActivities()//跳转完以后销毁所有的界面
                App.packProps.clear()
            }, 1000)

        })

        viewModel.modifyPasswordError().observe(this, Observer {
            LoadingDialog.dismissLoading()
            ToastUtils.showToast(activity, it)
        })

        // Stores the SMS id that both submit paths require before they call the view model.
        viewModel.securityCodeResult().observe(this, Observer {
            smsId = it.smsid
        })

        // A failed send stops the countdown and re-enables the button with its send label, so the
        // user can retry at once.
        viewModel.securityCodeError().observe(this, Observer {
            countingDown = false
            strCode.isEnabled = true
            strCode.setText(R.string.str_send_code)
            cancelCountdown()
            ToastUtils.showToast(activity, it)
        })
    }

    fun closeAllActivities() {
        ActivityManager.getInstance().finishAllActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so no later tick posts updates to views that no longer exist.
        cancelCountdown()
    }

    companion object {

        private var positionArgKey = "position"

        private var permissionRequestCode = 1

        /**
         * Only READ_PHONE_STATE is requested, and only on Android M and above.
         */
        private val requiredPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

        /**
         * 创建单个页面视图对象
         * @param position
         * @return
         */
        @JvmStatic
        fun newInstance(position: Int): RegisterFragment {
            // The position is stored under positionArgKey so initData can restore pageType when
            // the fragment is recreated.
            val registerFragment = RegisterFragment()
            val bundle = Bundle()
            bundle.putInt(positionArgKey, position)
            registerFragment.arguments = bundle
            return registerFragment

        }
    }
}
