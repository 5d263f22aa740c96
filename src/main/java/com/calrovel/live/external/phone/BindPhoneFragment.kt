/*
 * Runs a screen that binds a phone number to the signed-in user or unbinds the current one,
 * depending on whether the "position" argument holds a number. initData reads that argument,
 * initView picks the layout and mode, and clicks on strCode and btn_login call requestSmsCode,
 * submitBind or submitUnbind, which pass the work to the view model. observeLiveData handles the
 * view model's results. A received SMS id starts a 60-second resend countdown on a Timer thread, a
 * bind success switches the screen to unbind mode, and an error or an unbind success closes the
 * activity. The mode and isCountingDown fields are shared by the click handler, the text watchers
 * and the timer.
 */
package com.calrovel.live.external.phone

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pince.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager
import java.util.Timer
import java.util.TimerTask

@NBSInstrumented
class BindPhoneFragment : BaseFragment<BindPhoneViewModel>(), View.OnClickListener {
    /**
     * Left empty; view setup happens in initView instead.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    /**
     * The number that is already bound, read from the "position" argument. An empty value selects
     * bind mode and a non-empty one selects unbind mode. A successful bind overwrites it with the
     * new number.
     */
    private var phoneNumber: String? = null
    /**
     * The id returned with the SMS code. submitBind and submitUnbind send nothing until it is set
     * and non-empty.
     */
    private var smsId: String? = null
    /**
     * Counts timer ticks since the last startCalcCountdown. It is written on the timer thread and
     * read in runnables posted to the main thread.
     */
    private var elapsedSeconds = 0
    /**
     * The number the code was sent to, set only by requestSmsCode. The bindSuccess observer reads
     * it, so that observer depends on a code having been requested first.
     */
    private lateinit var account: String
    private var task: TimerTask? = null
    private var timer: Timer? = null
    /**
     * True while the resend countdown runs. It blocks new code requests in onClick and keeps the
     * code button grey in the userId watcher.
     */
    private var isCountingDown = false
    private var mode = 4 // 4 绑定手机号, 6 解绑手机号

    companion object {
        /**
         * Stores the number under "position", the key initData reads back. An empty string opens
         * the screen in bind mode.
         */
        fun newInstance(phoneNumber: String): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            var bundle = Bundle()
            bundle.putString("position", phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Countdown length in one-second ticks.
     */
    private val total = 60

    /**
     * Replaces the timer and task fields without cancelling the old ones, so callers stop any
     * running timer first, as the smsCode observer does.
     */
    private fun startCalcCountdown() {
        elapsedSeconds = 0
        timer = Timer()
        isCountingDown = true;
        task = object : TimerTask() {
            // Runs on the Timer's own background thread, not the main thread, so every view change
            // here is passed to MainThreadHelper.post.
            override fun run() {
                // Post-increment means the first tick shows "59s", and the 61st tick
                // (elapsedSeconds already 60) ends the countdown, so it lasts about 60 seconds.
                if (elapsedSeconds++ >= total) {
                    // Re-enables the code button for a resend. The red background returns only
                    // when userId has text, which is the same rule the userId watcher uses.
                    MainThreadHelper.post(Runnable {
                        requireView().findViewById<TextView>(R.id.strCode).setText(R.string.str_resend_the_authentication_code)
                        requireView().findViewById<TextView>(R.id.strCode).setEnabled(true)
                        requireView().findViewById<TextView>(R.id.strCode).setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        if (requireView().findViewById<EditText>(R.id.userId).getText().toString() != "") {
                            requireView().findViewById<TextView>(R.id.strCode).setBackgroundResource(R.drawable.btn_click_bg_red)
                        }
                    })
                    // Ends the countdown from inside its own task. stopCalcTimer cancels this task
                    // and its Timer, so no further ticks run.
                    isCountingDown = false;
                    stopCalcTimer()
                } else {
                    // The view may be gone by the time this runs, so the label is updated only
                    // while strCode can still be found. For example, with elapsedSeconds at 15 it
                    // shows "45s".
                    MainThreadHelper.post(Runnable {
                        if (view?.findViewById<TextView>(R.id.strCode) != null) {
                            requireView().findViewById<TextView>(R.id.strCode).setText("${total - elapsedSeconds}s")
                        }
                    })
                }
            }
        }
        // A delay of 0 runs the first tick at once, so the label changes without a one-second gap.
        timer!!.schedule(task, 0, 1000)
        // Greys out and disables strCode so it cannot be tapped until the final tick enables it
        // again.
        MainThreadHelper.post(Runnable {
            requireView().findViewById<TextView>(R.id.strCode).setBackgroundResource(R.drawable.btn_click_bg_959595)
            requireView().findViewById<TextView>(R.id.strCode).setEnabled(false)
            requireView().findViewById<TextView>(R.id.strCode).setTextColor(Color.parseColor("#484B59"))
        })
    }

    /**
     * Both fields are null-checked, so calling this with no countdown running only resets the
     * flag. Clearing the fields makes startCalcCountdown build a new Timer, because a cancelled
     * java.util.Timer accepts no new tasks.
     */
    private fun stopCalcTimer() {
        isCountingDown = false;
        task?.cancel()
        task = null
        timer?.cancel()
        timer = null
    }

    /**
     * Trims every character at or below a space from the number and the code. It returns without a
     * message when the number is empty or invalid, and shows the incorrect-code toast when no SMS
     * id has arrived or the code is blank.
     */
    fun submitBind() {
        var userIdTrim: String = requireView().findViewById<EditText>(R.id.userId).getText().toString().trim({ it <= ' ' })
        if (TextUtils.isEmpty(userIdTrim)) {
            return
        }
        var mobileCodeTrim: String = requireView().findViewById<EditText>(R.id.code).getText().toString().trim({ it <= ' ' })
        if (!TCUtils.isPhoneNumber(userIdTrim)) {
            return
        }
        // Needs both an SMS id and a typed code. For example, code "1234" with smsId still null
        // falls through to the toast.
        if (smsId?.isEmpty() == false && mobileCodeTrim.isNotEmpty()) {
            viewModel.bindPhone(mobileCodeTrim, userIdTrim, smsId!!)
            return
        }
        ToastUtils.showToast(activity, getString(R.string.tips_incorrect_code))
    }

    //解绑手机号
    fun submitUnbind() {
        // Unbinding uses the stored number, not the userId field, because in this mode that field
        // shows formatted prompt text.
        var userIdTrim: String = phoneNumber.toString()
        if (TextUtils.isEmpty(userIdTrim)) {
            return
        }
        var mobileCodeTrim: String = requireView().findViewById<EditText>(R.id.code).getText().toString().trim({ it <= ' ' })

        if (!TCUtils.isPhoneNumber(userIdTrim)) {
            return
        }
        if (smsId?.isEmpty() == false && mobileCodeTrim.isNotEmpty()) {
            viewModel.unbindPhone(mobileCodeTrim, userIdTrim, smsId!!)
            return
        }
        ToastUtils.showToast(activity, getString(R.string.tips_incorrect_code))
    }

    //获取短信验证码
    fun requestSmsCode() {
        // In bind mode the number comes from the userId field. In unbind mode the stored number is
        // used, because userId then shows markup rather than a plain number.
        if (phoneNumber!!.isEmpty()) {
            account = requireView().findViewById<EditText>(R.id.userId).getText().toString().trim({ it <= ' ' })
        } else account = phoneNumber.toString()
        if (!TCUtils.isPhoneNumber(account)) {
            ToastUtils.showToast(
                activity,
                getString(R.string.tips_input_correct_phone)
            )
        } else {
            // The mode is sent as its decimal text: "4" when binding and "6" when unbinding.
            viewModel.sendSmsCode(account, mode.toString())
        }
    }

    /**
     * A missing key gives an empty string, which initView treats as bind mode.
     */
    override fun initData(arguments: Bundle?) {
        if (arguments != null) {
            this.phoneNumber = arguments!!.getString("position", "")
        }
    }

    override fun initView(rootView: View?) {
        // On Lollipop and later, replaces the top bar's layout params with wrap-content ones. This
        // pushes the bar down by the status bar height and adds a 15-pixel left margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                15,
                App.statusBarHeight,
                0,
                0
            )
            requireView().findViewById<RelativeLayout>(R.id.layout_bar).setLayoutParams(layoutParams)
        }
        // Exactly one of layoutBind and IsBind is shown, and mode is set to match.
        if (phoneNumber!!.isEmpty()) {
            //绑定手机号界面

            requireView().findViewById<RelativeLayout>(R.id.layoutBind).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind).setVisibility(View.GONE)
            mode = 4
            requireView().findViewById<EditText>(R.id.userId).setTextColor(Color.WHITE)

        } else if (phoneNumber != "") {
            //解绑手机号界面
            requireView().findViewById<RelativeLayout>(R.id.layoutBind).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind).setVisibility(View.VISIBLE)
            mode = 6
            requireView().findViewById<EditText>(R.id.userId)
                .setTextColor(Color.parseColor("#484B59"))
            // The code button starts red here because the number is already known, so a code can
            // be requested right away.
            requireView().findViewById<TextView>(R.id.strCode)
                .setBackgroundResource(R.drawable.btn_click_bg_red);
            requireView().findViewById<TextView>(R.id.strCode)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.white));
            // Locks userId and fills it with a prompt and the formatted number in red, so from
            // here on the field does not hold a plain number.
            requireView().findViewById<EditText>(R.id.userId).setEnabled(false);
            requireView().findViewById<EditText>(R.id.userId)
                .setText(Html.fromHtml("当前已绑定" + "<font color='#FE214D'><big>" + TCUtils.formatPhone(phoneNumber) + "</big></font>"));
        }
        // strPhone shows the formatted stored number in both modes.
        requireView().findViewById<TextView>(R.id.strPhone)
            .setText(TCUtils.formatPhone(phoneNumber))


        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnUnBind).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.strCode).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        // In bind mode only, colours the code button red while userId has text and no countdown
        // runs, and grey otherwise.
        requireView().findViewById<EditText>(R.id.userId).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (mode == 4) {
                    if (requireView().findViewById<EditText>(R.id.userId).getText().toString().length > 0 && !isCountingDown) {
                        requireView().findViewById<TextView>(R.id.strCode)
                            .setBackgroundResource(R.drawable.btn_click_bg_red)
                        requireView().findViewById<TextView>(R.id.strCode)
                            .setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                    } else {

                        requireView().findViewById<TextView>(R.id.strCode)
                            .setBackgroundResource(R.drawable.btn_click_bg_grey2)
                        requireView().findViewById<TextView>(R.id.strCode)
                            .setTextColor(Color.parseColor("#484B59"))
                    }
                }
            }

        })
        // Only changes colour: the submit button turns red when both userId and code are
        // non-empty. It stays clickable either way, and the submit methods run their own checks.
        requireView().findViewById<EditText>(R.id.code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (requireView().findViewById<EditText>(R.id.userId).getText().toString().length > 0 && s.toString().length > 0) {
                    requireView().findViewById<Button>(R.id.btn_login)
                        .setBackgroundResource(R.drawable.btn_click_bg_red)
                    requireView().findViewById<Button>(R.id.btn_login)
                        .setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                } else {

                    requireView().findViewById<Button>(R.id.btn_login)
                        .setBackgroundResource(R.drawable.btn_click_bg_grey2)
                    requireView().findViewById<Button>(R.id.btn_login)
                        .setTextColor(Color.parseColor("#484B59"))
                }
            }

        })
    }

    override fun observeLiveData() {
        // Each new SMS response replaces smsId and restarts the countdown from 60, stopping any
        // timer that is still running.
        viewModel.smsCode.observe(this, androidx.lifecycle.Observer {
            it?.let {
                smsId = it.smsid
                stopCalcTimer()
                startCalcCountdown()
            }
        })
        viewModel.bindSuccess.observe(this, androidx.lifecycle.Observer {
            // Stores account, set when the code was requested, as the newly bound number in the
            // cached user info.
            UserInfoManager.getUserInfo()!!.cellphone = account
            // The bound number now drives the screen as if it had opened in unbind mode.
            phoneNumber = account
            mode = 6
            requireView().findViewById<TextView>(R.id.strPhone).setText(TCUtils.formatPhone(phoneNumber))
            requireView().findViewById<TextView>(R.id.title).setText(R.string.str_bind_phone)
            requireView().findViewById<EditText>(R.id.userId)
                .setText(UserInfoManager.getUserInfo()!!.cellphone)

            requireView().findViewById<RelativeLayout>(R.id.layoutBind).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind).setVisibility(View.VISIBLE)
        })
        // Any error shows a toast and also closes the hosting activity.
        viewModel.errorMessage.observe(this, androidx.lifecycle.Observer {
            ToastUtils.showToast(activity, it)
            activity!!.finish()
        })
        // These view changes run just before finish, so they are visible only while the activity
        // closes.
        viewModel.unbindSuccess.observe(this, androidx.lifecycle.Observer {
            requireView().findViewById<TextView>(R.id.title).setText(R.string.str_bind_phone)
            requireView().findViewById<RelativeLayout>(R.id.layoutBind).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind).setVisibility(View.GONE)
            requireView().findViewById<Button>(R.id.btn_login).setText(R.string.str_binding)
            activity!!.finish()
        })
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            mivonor.shipin.app.R.id.btn_back -> activity!!.finish()
            // btn_login binds or unbinds depending on mode. When mode is 0, which onDestroyView
            // sets, neither branch runs.
            mivonor.shipin.app.R.id.btn_login ->
                if (mode == 4)//绑定手机
                {
                    requireView().findViewById<EditText>(R.id.userId).setEnabled(true)
                    requireView().findViewById<Button>(R.id.btn_login).setText(R.string.str_binding)
                    submitBind()
                } else if (mode == 6)//解绑手机，解绑按钮点击
                {
                    requireView().findViewById<Button>(R.id.btn_login).setText(R.string.str_unbinded)
                    submitUnbind()
                }
            // Switches to the code-entry layout for unbinding and clears any old code. It leaves
            // mode at 6, so btn_login then calls submitUnbind.
            mivonor.shipin.app.R.id.btnUnBind -> {

                requireView().findViewById<TextView>(R.id.title).setText(R.string.str_unbinded)
                requireView().findViewById<Button>(R.id.btn_login).setText(R.string.str_unbinded)
                requireView().findViewById<EditText>(R.id.code).setText("")
                requireView().findViewById<RelativeLayout>(R.id.layoutBind)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<RelativeLayout>(R.id.IsBind).setVisibility(View.GONE)
            }
            // Taps during the countdown are ignored; the button is also disabled while it runs.
            mivonor.shipin.app.R.id.strCode -> {
                if (!isCountingDown) {
                    requestSmsCode()
                }
            }
        }
    }

    /**
     * Stops the countdown so the Timer thread no longer posts label updates for a view that is
     * gone. Setting mode to 0 makes it match neither click branch.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        stopCalcTimer()

        mode = 0
    }
}
