/*
 * Runs the launch screen: it loads the host config, and if that fails it asks a spider host lookup
 * for another host. It then has the user accept the network agreement, asks for permissions, and
 * either auto-logs in a stored user or offers phone and WeChat login. Results arrive through
 * SplashViewModel's LiveData streams, which observeLiveData binds, and through the spider, share
 * and CleanNetDialog callbacks this activity implements. The flags spareFlag, loginChecked and
 * loginPending are shared by these callbacks. They keep the lookup and the login check to one run
 * each and keep the countdown hidden during a third-party login.
 */
package com.calrovel.live.external.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat

import com.kding.spider.SpiderBuilder
import com.kding.spider.SpiderDoc
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.pince.ut.AppCache
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.fragment.CleanNetDialog
import com.calrovel.live.funaction.ShareUtils
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.CountDownView
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.scrollview.ScollLinearLayoutManager
import com.calrovel.live.view.scrollview.SplashAdapter
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.launch.BootModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.SplashModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_start.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Each screen path that leaves the splash goes through enterMainScreen, which opens
 * TabMenuActivity and finishes this activity.
 */
@NBSInstrumented
class SplashActivity : BaseActivity<SplashViewModel>(), SpiderBuilder.SpiderCallback,
    View.OnClickListener, ShareUtils.ShareCallBack, View.OnLongClickListener, CleanNetDialog.CleanNetListener {

    /**
     * Created in setViewData; the WeChat click dereferences it with !!.
     */
    private var shareUtils: ShareUtils? = null
    private var cleanNetDialog: CleanNetDialog? = null
    /**
     * Chooses which exported field onComplete reads as the unique key, and is passed to
     * loginThirdParty as the login channel.
     */
    private var loginType: String? = null
    /**
     * Boot image data kept from the splash result; read when the welcome image is tapped and after
     * a third-party login to decide between showing the image and going straight on.
     */
    private var bootModel: BootModel? = null
    /**
     * Set when a WeChat login starts. loadWelcomeImage then leaves the countdown and skip views
     * hidden, but the countdown still starts and still ends in enterMainScreen.
     */
    private var loginPending = false
    /** Set once the spare (spider) host lookup has been asked, so it is asked only once. */
    private var spareFlag = false
    /** Set by the first login check; the host config's later call then does not load splash data again. */
    private var loginChecked = false

    /**
     * All four must already be granted for requestPermissionsAndProceed to go straight to
     * checkUserLogin; otherwise all four are requested together under permissionRequestCode.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    private val permissionRequestCode = 1

    override fun isToolBarEnable(): Boolean = false

    override fun requestLayoutId(): Int = R.layout.activity_start

    /**
     * Binds every ViewModel stream this screen reacts to, so results from the requests started in
     * initView have an observer.
     */
    override fun observeLiveData() {
        bindHostLiveData()
        bindSwitchLiveData()
        bindHostErrorLiveData()
        bindSplashLiveData()
        bindSplashErrorLiveData()
        bindThirdPartyLoginLiveData()
        bindThirdPartyLoginErrorLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SplashActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        PubUtils.setTranslucentStatus(this)
        // The adapter and layout manager come from the scrollview package and drive the scrolling
        // list behind the welcome image.
        mRecyclerView.adapter = SplashAdapter(this)
        mRecyclerView.layoutManager = ScollLinearLayoutManager(this)
        mRecyclerView.smoothScrollToPosition(1073741823)
        mRecyclerView.smoothScrollToPosition(1073741823)

        welcome.setBackgroundResource(R.drawable.start_in)
        btnPhone.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        iv_skip_imgs.setOnClickListener(this)

        // Both calls run right away, so checkUserLogin can run before the host config answers; the
        // call hostLiveData makes when it continues the flow then checks nothing again.
        requestHostConfig("")
        // With permissions already granted, this goes straight to checkUserLogin; otherwise
        // onRequestPermissionsResult does so later.
        requestPermissionsAndProceed()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        shareUtils = ShareUtils()
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
    }

    /**
     * Each branch is wrapped between the instrumentation enter and exit calls, so the exit call
     * must stay last.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btnPhone -> {
                intent = Intent(this@SplashActivity, PhoneLoginActivity::class.java)
                startActivity(intent)
            }
            R.id.btnWeChat -> {
                // The network agreement must be accepted before logging in
                if (!SharedPreferencesTool.getBoolean(this@SplashActivity, "cleannet", "cleannetread", false)) {
                    showCleanNetDialog()
                } else {
                    // Set before authorize, so a welcome image shown after this login keeps its
                    // countdown and skip views hidden.
                    loginPending = true
                    LoadingDialog.showLoading(this@SplashActivity)
                    loginType = "weixin"
                    // When authorize returns true, the loading dialog stays up until onCancel,
                    // onError, the JSON failure in handleThirdPartyLogin, or one of the
                    // third-party login observers dismisses it.
                    if (!shareUtils!!.authorize(this@SplashActivity, Wechat.NAME, this@SplashActivity)) {
                        LoadingDialog.dismissLoading()
                    }
                }
            }
            R.id.btn_user_agreement -> {
                val intent = Intent(this@SplashActivity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "UserAgreementFragment")
                startActivity(intent)
            }
            R.id.btn_user_private -> {
                val intent = Intent(this@SplashActivity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "UserPrivateFragment")
                startActivity(intent)
            }
            R.id.iv_skip_imgs -> {
                cdv_time.visibility = View.GONE
                iv_skip_imgs.visibility = View.GONE
                enterMainScreen()
            }
            R.id.welcome -> {
                // Tapping opens href only when it is non-empty; a null title becomes "", and the
                // countdown is stopped first so it cannot move on to the main screen behind the
                // web page.
                if (!TextUtils.isEmpty(bootModel?.href)) {
                    val model = WebTransportModel().apply {
                        url = bootModel?.href
                        if (bootModel?.title != null) {
                            title = bootModel?.title
                        } else {
                            title = ""
                        }
                    }
                    if (model.url.isNullOrEmpty().not()) {
                        cdv_time.stopCountDown()
                        WebActivity.start(this@SplashActivity, model)
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * A cancelled authorization only clears the loading dialog; loginPending stays set.
     */
    override fun onCancel(platform: Platform?, action: Int) {
        LoadingDialog.dismissLoading()
    }

    /**
     * The loading dialog is not dismissed here; it stays up until handleThirdPartyLogin fails or
     * the login result arrives. A null platform does nothing.
     */
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        when (loginType) {
            "weixin" -> platform?.let { handleThirdPartyLogin(it, "unionid", "weixin") }
            "qq" -> platform?.let { handleThirdPartyLogin(it, "userID", "qq") }
        }
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        LoadingDialog.dismissLoading()
    }

    override fun onLongClick(v: View?): Boolean {
        NBSActionInstrumentation.onLongClickEventEnter(v, this)
        when (v?.id) {
            else -> {
            }
        }
        NBSActionInstrumentation.onLongClickEventExit()
        return false
    }

    /**
     * Called for any result, granted or not, so the login check runs once the system dialog
     * closes; loginChecked keeps it to one run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        checkUserLogin()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Accepting the network agreement continues to the permission step.
     */
    override fun confirm() {
        requestPermissionsAndProceed()
    }

    /**
     * Declining shows a confirm dialog: confirming reopens the agreement dialog, and cancelling
     * goes on to the permission step.
     */
    override fun cancel() {
        CommDialog().showDialog(this, "提示", "若不同意您将无法登录!", false, R.color.main_red, "确认", "取消", object : CommDialog.Callback {
            override fun onConfirm() {
                showCleanNetDialog()
            }

            override fun onCancel() {
                requestPermissionsAndProceed()
            }
        })
    }

    /**
     * The first call starts the lookup. Any later call, such as a config failure for a host the
     * lookup returned, goes straight to onFailure.
     */
    private fun startSpiderRequest() {
        // A host the lookup found whose config fails too goes on as a failed lookup.
        if (spareFlag) return onFailure(null)
        spareFlag = true
        // Waits up to 3000 ms; the result arrives in onSuccess or onFailure.
        SpiderBuilder().timeout(3000).callback(this).key(getSpiderKey()).debug(true).url(EnvironmentConfig.PY_GET_HOST).start()
    }

    /**
     * Loads the live switches again before leaving. The null check covers a call made when the
     * countdown view is not available.
     */
    private fun enterMainScreen() {
        viewModel.loadLiveSwitchs()
        if (cdv_time != null) {
            cdv_time.stopCountDown()
        }
        intent = Intent(this@SplashActivity, TabMenuActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun hideWelcomeImage() {
        welcome.visibility = View.GONE
    }

    /**
     * The dialog is created once and shown only when not already added, so repeated calls from the
     * host observer, onFailure and the WeChat click do not stack dialogs.
     */
    private fun showCleanNetDialog() {
        if (cleanNetDialog == null) {
            cleanNetDialog = CleanNetDialog.newInstance()
        }
        if (!cleanNetDialog!!.isAdded) {
            cleanNetDialog!!.setCleanNetListener(this)
            cleanNetDialog?.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * An empty or null host uses HOST_CONFIG; a host "X" gives "X" followed by HOST_URL_M.
     */
    private fun requestHostConfig(host: String?) {
        val configUrl = if (!TextUtils.isEmpty(host)) {
            "$host${EnvironmentConfig.HOST_URL_M}"
        } else EnvironmentConfig.HOST_CONFIG
        viewModel.loadMainDomain(configUrl)
    }

    private fun loadWelcomeImage(imageUrl: String?) {
        // start_in is passed as the resource shown while loading. A failed load skips the
        // countdown and enters the main screen at once.
        GlideHelper.loadImage(welcome, imageUrl, R.drawable.start_in, object : GlideHelper.onRequestImageViewTarget {
            override fun onLoadFailed() {
                enterMainScreen()
            }

            override fun onResourceReady(resource: Drawable) {
                welcome.setOnClickListener(this@SplashActivity)
                if (!loginPending) {
                    cdv_time.visibility = View.VISIBLE
                    iv_skip_imgs.visibility = View.VISIBLE
                }
                // The countdown listener set here calls enterMainScreen when it finishes, unless a
                // tap on the image or the skip button leaves first.
                cdv_time.startCountDown()
                cdv_time.setAddCountDownListener(object : CountDownView.OnCountDownFinishListener {
                    override fun onFinish() {
                        cdv_time.visibility = View.GONE
                        iv_skip_imgs.visibility = View.GONE
                        enterMainScreen()
                    }
                })
            }
        })
    }

    /**
     * Runs once. A stored user id requests splash data for auto-login; with no id, only the
     * welcome image is hidden.
     */
    private fun checkUserLogin() {
        if (loginChecked) return
        loginChecked = true
        viewModel.loadLiveSwitchs()
        if (TextUtils.isEmpty(UserInfoManager.getUserIdtoString())) {
            hideWelcomeImage()
        } else {
            viewModel.loadSplash(UserInfoManager.getUserIdtoString())
        }
    }

    private fun bindHostLiveData() {
        viewModel.hostLiveData.observe(this, Observer {
            // On success, the config is applied through AppConfig and updateCahceConfig before the
            // agreement or permission step. A non-success code goes to the spider lookup, the same
            // as a request error.
            if (it.code == CommonParseModel.SUCCESS) {
                AppConfig(it.data)
                EnvironmentConfig.updateCahceConfig(it.data)
                if (!SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false)) {
                    showCleanNetDialog()
                } else {
                    requestPermissionsAndProceed()
                }
            } else {
                startSpiderRequest()
            }
        })
    }

    private fun bindSwitchLiveData() {
        viewModel.liveSwitchs.observe(this, Observer {
            // Stores the live switch state in App.isOpenLive; both checkUserLogin and
            // enterMainScreen request it.
            App.isOpenLive = it.isSwitchde()
        })
    }

    private fun bindHostErrorLiveData() {
        viewModel.hostErrorLiveData.observe(this, Observer {
            startSpiderRequest()
        })
    }

    private fun bindSplashLiveData() {
        viewModel.splashLiveData.observe(this, Observer<SplashModel> { splashModel ->
            val userInfo = LoginModel().apply {
                // Copies the auto-login fields from the splash result into a new LoginModel, which
                // replaces the stored login and sets the App-wide agent and grab flags.
                sig = splashModel.autoLogin.sig
                token = splashModel.autoLogin.token
                setIsmanager(splashModel.autoLogin.isIsmanager)
                setIsagent(splashModel.autoLogin.isIsagent)
                utype = splashModel.autoLogin.getUtype()
                setHavesendgrab(splashModel.autoLogin.getHavesendgrab())
            }
            UserInfoManager.updateLoginModel(userInfo)
            App.isUnionHost = splashModel.autoLogin.isIsagent
            App.havesendgrab = splashModel.autoLogin.getHavesendgrab()
            bootModel = splashModel.bootimg
            // An empty boot image URL goes straight to the main screen; otherwise the image loads
            // and its countdown decides when to leave.
            if (!TextUtils.isEmpty(splashModel.bootimg.img)) {
                loadWelcomeImage(splashModel.bootimg.img)
            } else {
                enterMainScreen()
            }
        })
    }

    private fun bindSplashErrorLiveData() {
        // A failed splash request shows the message and hides the welcome image; this screen
        // starts no other step.
        viewModel.splashErrorData.observe(this, Observer { errorMsg ->
            ToastUtils.showToast(this, errorMsg)
            hideWelcomeImage()
        })
    }

    private fun bindThirdPartyLoginLiveData() {
        // After a successful third-party login, the boot image saved from an earlier splash result
        // is shown if it has a URL; otherwise the main screen opens at once.
        viewModel.thirdPartyLoginLiveData.observe(this, Observer { loginModel ->
            App.havesendgrab = loginModel.isHavesendgrab
            UserInfoManager.updateLoginModel(loginModel)
            if (!TextUtils.isEmpty(bootModel?.img)) {
                bootModel?.let { image ->
                    image.img?.let {
                        loadWelcomeImage(it)
                    }
                }
            } else {
                enterMainScreen()
            }
            // Dismissed after the screen change has started, on both branches.
            LoadingDialog.dismissLoading()
        })
    }

    private fun bindThirdPartyLoginErrorLiveData() {
        viewModel.thirdPartyLoginErrorLiveData.observe(this, Observer { error ->
            ToastUtils.showToast(this, error)
            hideWelcomeImage()
            LoadingDialog.dismissLoading()
        })
    }

    /**
     * Builds the spider key from the package name: drops the first four characters and all dots.
     */
    fun getSpiderKey(): String? {
        val packName = AppCache.getContext().packageName
        // Needs a package name of at least four characters. For example, "com.foo.bar" becomes
        // "foo.bar" and then "foobar".
        val spiderKey = packName.substring(4).replace(".", "")
        Log.d("getSpiderKey--> ", spiderKey)
        return spiderKey
    }

    @SuppressLint("WrongConstant")
    fun requestPermissionsAndProceed() {
        // PermissionChecker is used for each check; the lint suppression above covers its return
        // constant being compared with PackageManager.PERMISSION_GRANTED.
        val isGranted = requiredPermissions.all {
            PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!isGranted) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        } else {
            checkUserLogin()
        }
    }

    override fun onSuccess(host: String?, doc: SpiderDoc?) {
        // Only a non-null host leads to a second config request, using that host with HOST_URL_M.
        if (host != null) {
            requestHostConfig(host)
        }
    }

    /**
     * Also reached from startSpiderRequest when a second lookup would be needed. Either way, the
     * flow continues with the agreement or permission step, as a successful config does.
     */
    override fun onFailure(e: Exception?) {
        if (!SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false)) {
            showCleanNetDialog()
        } else {
            requestPermissionsAndProceed()
        }
    }

    private fun handleThirdPartyLogin(platform: Platform, uniqueKey: String, channel: String) {
        // Reads the platform's exported account data as JSON; optString returns an empty string
        // for a missing field.
        val json = platform.db.exportData()
        try {
            val dataObj = JSONObject(json)
            val nickname = dataObj.optString("nickname")
            val avatar = dataObj.optString("icon")
            val gender = dataObj.optString("gender")
            // For "qq", the first four characters of the key value are dropped, so "abcd1234"
            // becomes "1234", and a value shorter than four characters becomes "". Other channels
            // use the value unchanged.
            val sig = if (channel == "qq") {
                val rawSig = dataObj.optString(uniqueKey)
                if (rawSig != null && rawSig.length >= 4) rawSig.substring(4) else ""
            } else {
                dataObj.optString(uniqueKey)
            }
            // A null loginType sends no login request.
            loginType?.let {
                viewModel.loginThirdParty(it, nickname, avatar, gender, sig)
            }
        } catch (e: JSONException) {
            // A parse failure dismisses the loading dialog and sends no login request.
            e.printStackTrace()
            LoadingDialog.dismissLoading()
        }
    }

    override fun onStop() {
        // The instrumentation calls wrap each lifecycle super call in the order the agent expects:
        // stop is reported before super, and start is reported before super with an end marker
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(SplashActivity::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SplashActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SplashActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SplashActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SplashActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
}
