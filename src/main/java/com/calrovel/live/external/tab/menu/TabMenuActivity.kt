/*
 * Main tabbed screen of the app: it keeps six content fragments stacked in one container and
 * switches between them by hiding all and showing one, with a second MeFragment in a left drawer.
 * Setup runs from setViewData: HTTP cache, IM login and listeners, fragments, then the first data
 * requests; onResume asks the HomeViewModel for user, recharge, noble and new-star state again.
 * Each LiveData result lands in an observer in observeLiveData that either opens a dialog or
 * writes a flag onto App or UserInfoManager, which later clicks read. IM group messages aimed at
 * the current user open kick-off, logout or blocked-account dialogs, or start a log upload. The
 * fragmentManager field is only assigned in setupFragments, so switchTab and the dialog helpers
 * that use it depend on setupFragments having run first.
 */
package com.calrovel.live.external.tab.menu

import android.content.Intent
import android.net.Uri
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.example.a11699.comp_envelope.EnvelopeFragment
import com.kding.cos.KdingCosManager
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pince.ut.MainThreadHelper
import com.pince.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.attendance.DailyAttendanceDialog
import com.calrovel.live.external.auth.IdentityAuthActivity
import com.calrovel.live.external.mine.MeFragment
import com.calrovel.live.external.safenum.SafeNumFragmentDialog
import com.calrovel.live.external.search.SearchFragment
import com.calrovel.live.external.splash.SplashActivity
import com.calrovel.live.external.tab.FirstRechargeDialog
import com.calrovel.live.external.tab.HomeViewModel
import com.calrovel.live.external.tab.home.HomeFragment
import com.calrovel.live.external.tab.nearby.NearByFragment
import com.calrovel.live.fragment.RankingListControlFragment
import com.calrovel.live.fragment.SecretFragmentDialog
import com.calrovel.live.gift.GiftDialog
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.room.LiverLiveActivity
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.roomSoundState
import com.calrovel.live.utils.string.security.Base64Utils
import com.calrovel.live.view.AuthDialog
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.AttendanceHistroyModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.ChargeModel
import com.galmeto.base.bean.live.AuthInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMUserProfile

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

import org.json.JSONException

/**
 * Besides handling tab clicks, the activity is the callback target for the secret, daily
 * attendance and first-recharge dialogs, for the chat room and for both the drawer MeFragment and
 * HomeFragment.
 */
@NBSInstrumented
class TabMenuActivity :
    BaseActivity<HomeViewModel>(),
    View.OnClickListener,
    SecretFragmentDialog.SecretDialogListener,
    TCChatRoomListener,
    DailyAttendanceDialog.DailyAttendanceListener,
    FirstRechargeDialog.FirstRechargeListener,
    MeFragment.SideMenuListener,
    HomeFragment.SideOpenListener {
    /**
     * The tab fragments are created once in setupFragments; switchTab still creates and adds a new
     * instance if one of these fields is null when its tab is picked.
     */
    private var meFragment: MeFragment? = null
    private var homeFragment: HomeFragment? = null
    private var searchFragment: SearchFragment? = null
    private var nearByFragment: NearByFragment? = null
    private var rankingListFragment: RankingListControlFragment? = null

    /**
     * Assigned to supportFragmentManager in setupFragments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    /**
     * Written by the getAnchorNewStar observer and passed to SecretFragmentDialog through its
     * arguments bundle.
     */
    private var anchorNewStar = 0

    /**
     * Kept so that repeated taps on the search tab reuse one dialog; its listener is set only when
     * the instance is first created.
     */
    private var firstRechargeDialog: FirstRechargeDialog? = null

    /**
     * The message tab's fragment; being lazy and non-null, it is created on first use in
     * setupFragments and never needs a null branch in switchTab.
     */
    val envelopeFragment: EnvelopeFragment by lazy { EnvelopeFragment() }

    /**
     * 开播前实名认证提示
     */
    private fun showRealNameAuthDialog() {
        // Shown by the getAuthInfo observer when the account is not yet verified; confirming opens
        // IdentityAuthActivity and cancelling does nothing.
        AuthDialog().show(this, "", "开播前需要实名认证", false, R.color.color_ff7800, "去认证", "稍后", object : AuthDialog.Callback {
            override fun onConfirm() {
                val intent = Intent(this@TabMenuActivity, IdentityAuthActivity::class.java)
                startActivity(intent)
            }

            override fun onCancel() {
            }
        })
    }

    // tab选择状态初始化
    private fun resetTabSelection() {
        // Clears the isShowme flag and puts every tab icon and label into its unselected look;
        // each caller then recolours one tab, so this must run before that highlight or it would
        // overwrite it.
        App.isShowme = false
        findViewById<ImageView>(R.id.home).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_home))
        findViewById<ImageView>(R.id.me).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_me_select))
        findViewById<ImageView>(R.id.rank).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_rank))
        findViewById<ImageView>(R.id.message).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_message))
        findViewById<ImageView>(R.id.search).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_search))
        findViewById<ImageView>(R.id.nearby).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_nearby))
        findViewById<TextView>(R.id.iv_tab_room).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
        findViewById<TextView>(R.id.iv_tab_me).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
        findViewById<TextView>(R.id.iv_tab_message).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
        findViewById<TextView>(R.id.iv_tab_rank).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
        findViewById<TextView>(R.id.iv_tab_search).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
        findViewById<TextView>(R.id.iv_tab_nearby).setTextColor(ContextCompat.getColor(this, R.color.tab_select))
    }

    override fun onRechargeClick() {
        //打开充值页面
        val webModel = WebTransportModel()
        // For a user id of 123 the page opened is RECHARGE_URL followed by "?uid=123", shown in
        // WebActivity with the title "充值".
        val url = AppConfig.RECHARGE_URL + "?uid=" + UserInfoManager.getUserId()
        webModel.url = url
        webModel.title = "充值"
        if (webModel.url.isNotEmpty()) {
            WebActivity.start(activityContext, webModel)
        }
    }

    override fun closeMenu() {
        // Called by the drawer MeFragment through SideMenuListener; it closes the drawer on the
        // left edge, matching onSideOpen.
        findViewById<DrawerLayout>(R.id.drawerMenu).closeDrawer(Gravity.LEFT)
    }

    override fun observeLiveData() {
        // Any mismatch between the server's version number and BuildConfig.VERSION_NUM shows the
        // update dialog, whether the server value is higher or lower.
        viewModel.getVersion.observe(this, Observer { model ->
            model?.let {
                if (it.versionNum != BuildConfig.VERSION_NUM) {
                    VersionUpdateDialogFragment().show(this, model, fragmentManager)
                }
            }
        })
        // Shows the announcement every time a non-null value arrives, with no record of whether it
        // was already seen.
        viewModel.getAnnounce.observe(this, Observer { model ->
            model?.let {
                AnnounceDialogFragment().show(model, fragmentManager)
            }
        })
        viewModel.getSignLog.observe(this, Observer { model: AttendanceHistroyModel? ->
            model?.let {
                // The check-in dialog appears only when the last sign-in date differs from today
                // formatted as "yyyy-MM-dd", so the server date must use that exact format or the
                // dialog shows every time.
                val lastSignDate = it.getDate()
                val days = it.getNum()
                // A streak of seven days or more restarts the displayed count: days 3 shows 3,
                // days 7 or 9 shows 0.
                val shownDays = if (days >= 7) 0 else days
                val coins = it.getCoin_list()
                val today = Utility.formatTime("yyyy-MM-dd", System.currentTimeMillis() / 1000)
                if (lastSignDate != today) {
                    // 今天还没有签到
                    val dailyAttendanceDialog = DailyAttendanceDialog.newInstance()
                    dailyAttendanceDialog.setListener(this)
                    dailyAttendanceDialog.setData(shownDays, coins)
                    // The dialog cannot be dismissed by back or outside taps; closing it goes
                    // through onDialogClose, which calls viewModel.signIn().
                    dailyAttendanceDialog.setCancelable(false)
                    // 显示签到dialog
                    dailyAttendanceDialog.show(fragmentManager)
                }
            }
        })

        // Stores the fresh user info, then refreshes the recharge switch, first-recharge and
        // one-price state; onResume already requests the first two, so they can be fetched twice
        // on each resume.
        viewModel.getUserInfo.observe(this, Observer { userInfoModel: UserInfoModel? ->
            userInfoModel?.let {
                UserInfoManager.updateUserInfo(userInfoModel)
                //更新充值相关状态
                viewModel.fetchRechargeSwitch()
                viewModel.fetchFirstRechargeState()
                viewModel.fetchOnePriceState()
            }
        })


        // isLureRecharge and isRecharge, set here and in the next observer, together decide in
        // onClick whether the search tab opens or the first-recharge dialog appears instead.
        viewModel.getRechargeSwitch.observe(this, Observer { model ->
            //检查充值开关
            model?.run {
                App.isLureRecharge = model.isSwitchde
            }
        })

        viewModel.getRecharge.observe(this, Observer { chargeModel: ChargeModel? ->
            chargeModel?.run {
                App.isRecharge = this.is_recharge
            }
        })
        // Copies the one-price recharge state into App: isOnePriceCharge from isHas_recharge and
        // isUsedOnePriceGift from isCan_use.
        viewModel.onepriceLiveData.observe(this, Observer { model ->
            model?.run {
                App.isOnePriceCharge = this.data.isHas_recharge
                App.isUsedOnePriceGift = this.data.isCan_use
            }
        })
        viewModel.getNobleState.observe(this, Observer { model ->
            //检查VIP
            model?.run {
                // A new account may have no user info stored yet; its own answer brings vip_level.
                UserInfoManager.getUserInfo()?.vip_level = model.getViplevel().getVip_level()
            }

        })

        // Only the latest value is kept; showSecretDialog reads whatever is stored when it runs.
        viewModel.getAnchorNewStar.observe(this, Observer { model ->
            model?.run {
                anchorNewStar = newStar
            }
        })
        viewModel.getAuthInfo.observe(this, Observer { authInfoModel: AuthInfoModel? ->
            authInfoModel?.run {
                // Verification is decided by an exact text match with "已认证"; on a match the login
                // info is marked authenticated, which requires getLoginInfo() to be non-null or
                // the !! throws.
                if ("已认证" == authInfoModel.authName) {
                    UserInfoManager.getLoginInfo()!!.isAuth = true
                    //如果已经认证
                    showSecretDialog()
                } else {
                    showRealNameAuthDialog()
                }
            }

        })
        // Answer to showLoadingAndFetch: the room activity is started with the returned room id
        // before the loading dialog opened there is dismissed.
        viewModel.getAvRoom.observe(this, Observer { avRoomModel: AvRoomModel? ->
            //获取房间id
            avRoomModel?.run {
                //跳转到房间
                LiverLiveActivity.start(this@TabMenuActivity, avRoomModel.getAvRoomId())
                LoadingDialog.dismissLoading()
            }
        })

        // The safe-number dialog opens only when the server reports isNeed_safety_account as true;
        // the request itself is sent from refreshData.
        viewModel.isNeedSafeNum.observe(this, Observer { safeNumModel ->
            safeNumModel?.run {
                //需要密保账号
                if (this.data.isNeed_safety_account) {
                    SafeNumFragmentDialog.newInstance().show(fragmentManager)
                }
            }
        })


    }

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls bracket the whole handler; no branch returns
        // early, so the exit call is reached for every view id.
        NBSActionInstrumentation.onClickEventEnter(v, this@TabMenuActivity)
        when (v.id) {
            // Each tab branch resets all tabs, swaps the visible fragment, then highlights its own
            // icon and label.
            R.id.layout_room -> {
                resetTabSelection()
                switchTab(R.id.layout_room)
                findViewById<TextView>(R.id.iv_tab_room).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                findViewById<ImageView>(R.id.home).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_home_selected))
            }
            R.id.layout_people -> {
                resetTabSelection()
                // Set after resetTabSelection, which clears it, so isShowme is true only while the
                // me tab is the selected one.
                App.isShowme = true
                switchTab(R.id.layout_people)
                findViewById<TextView>(R.id.iv_tab_me).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                findViewById<ImageView>(R.id.me).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_me_selected))
            }
            R.id.layout_message -> {
                resetTabSelection()
                switchTab(R.id.layout_message)
                findViewById<TextView>(R.id.iv_tab_message).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                findViewById<ImageView>(R.id.message).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_message_selected))
            }
            R.id.layout_rank -> {
                resetTabSelection()
                switchTab(R.id.layout_rank)
                findViewById<TextView>(R.id.iv_tab_rank).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                findViewById<ImageView>(R.id.rank).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_rank_selected))
            }
            R.id.layout_search -> {
                // While the user has not recharged and the lure switch is on, this tab opens the
                // first-recharge dialog instead, and the tab highlight stays as it was. Both flags
                // are set by the getRechargeSwitch and getRecharge observers.
                if (!App.isRecharge && App.isLureRecharge) {
                    showFirstRechargeDialog()
                } else {
                    resetTabSelection()
                    switchTab(R.id.layout_search)
                    findViewById<TextView>(R.id.iv_tab_search).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                    findViewById<ImageView>(R.id.search).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_search_selected))
                }
            }
            // The live button changes no tab: it fetches auth info, and the getAuthInfo observer
            // then shows either the secret dialog or the verification prompt.
            R.id.iv_tab_live -> viewModel.fetchAuthInfo()
            R.id.layout_nearby -> {
                resetTabSelection()
                switchTab(R.id.layout_nearby)
                findViewById<TextView>(R.id.iv_tab_nearby).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
                findViewById<ImageView>(R.id.nearby).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_nearby_selected))
            }
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * The elvis assignments keep existing fragment instances, so running this again does not
     * replace them.
     */
    private fun setupFragments() {
        fragmentManager = supportFragmentManager
        homeFragment = homeFragment ?: HomeFragment()
        meFragment = meFragment ?: MeFragment()
        searchFragment = searchFragment ?: SearchFragment()
        rankingListFragment = rankingListFragment ?: RankingListControlFragment()
        nearByFragment = nearByFragment ?: NearByFragment()

        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // All tab fragments are added hidden in one transaction, then exactly one is shown below
        // according to App.isOpenLive.
        transaction.add(R.id.contentFrame, homeFragment!!, "ListFragment")
            .hide(homeFragment!!)
            .add(R.id.contentFrame, envelopeFragment, "envelopeFragment").hide(envelopeFragment)
            .add(R.id.contentFrame, searchFragment!!, "searchFragment").hide(searchFragment!!)
            .add(R.id.contentFrame, rankingListFragment!!, "rankingListControlFragment")
            .hide(rankingListFragment!!)
            .add(R.id.contentFrame, nearByFragment!!, "nearByFragment").hide(nearByFragment!!)
            .add(R.id.contentFrame, meFragment!!).hide(meFragment!!)

        // With live disabled the room tab is hidden and the message tab starts selected; otherwise
        // the room tab and HomeFragment start selected.
        if (!App.isOpenLive) {
            findViewById<LinearLayout>(R.id.layout_room).visibility = View.GONE
            transaction.show(envelopeFragment)
            resetTabSelection()
            findViewById<TextView>(R.id.iv_tab_message).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
            findViewById<ImageView>(R.id.message).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_message_selected))
        } else {
            findViewById<LinearLayout>(R.id.layout_room).visibility = View.VISIBLE
            transaction.show(homeFragment!!)
            resetTabSelection()
            findViewById<TextView>(R.id.iv_tab_room).setTextColor(ContextCompat.getColor(this, R.color.tab_selected))
            findViewById<ImageView>(R.id.home).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_menu_home_selected))

        }
        // This local MeFragment goes into the drawer container and shadows the field, so
        // this.meFragment below means the instance used as the me tab; both get this activity as
        // SideMenuListener.
        val meFragment = MeFragment()
        transaction.add(R.id.sideMenu, meFragment, "meFragment")
        transaction.show(meFragment)
        // commit() is asynchronous, so the listener setters below act on fragment objects that may
        // not be attached yet.
        transaction.commit()
        meFragment.setSideMenuListener(this)
        homeFragment!!.setSideOpenListener(this)
        this.meFragment!!.setSideMenuListener(this)
    }

    private fun showFirstRechargeDialog() {
        if (firstRechargeDialog == null) {
            firstRechargeDialog = FirstRechargeDialog.newInstance()
            firstRechargeDialog!!.setListener(this)
        }
        if (!firstRechargeDialog!!.isAdded) {
            // showNow commits synchronously, so isAdded is already true if the tab is tapped again
            // while the dialog is open and no second copy is shown.
            firstRechargeDialog!!.showNow(fragmentManager, "dialog")
        }
    }

    private fun showSecretDialog() {
        // A new dialog is built on every call, carrying the current anchorNewStar value under the
        // key "anchorNewStar".
        val dialog = SecretFragmentDialog()
        if (!dialog.isAdded) {
            dialog.setListener(this)
            val bundle = Bundle()
            // anchorNewStar is 0 until the getAnchorNewStar observer has delivered a value.
            bundle.putInt("anchorNewStar", anchorNewStar)
            dialog.arguments = bundle
            dialog.setFragmentManager(fragmentManager)
            dialog.show(getFragmentManager(), "dialog")
        }
    }

    private fun showLogoutDialog(showMsg: String?) {
        // Confirming logs out of IM, clears the stored user, opens SplashActivity and finishes
        // every activity ActivityManager tracks; the negative button text is empty and cancelling
        // does nothing.
        CommDialog().showDialog(this, "提示", showMsg, true, R.color.color_ff9600, "确认", "", object : CommDialog.Callback {
            override fun onConfirm() {
                ImEngine.getInstance().logout(null)
                UserInfoManager.onLogout()
                val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                startActivity(intent)
                finishAllActivities()
            }

            override fun onCancel() {
            }
        })
    }

    private fun showAccountBlockedDialog(showMsg: String?) {
        // Same confirm path as showLogoutDialog, with the title "封号提示"; it is opened for a
        // "normal_forceOffline" message.
        CommDialog().showDialog(this, "封号提示", showMsg, true, R.color.color_ff9600, "确认", "", object : CommDialog.Callback {
            override fun onConfirm() {
                ImEngine.getInstance().logout(null)
                UserInfoManager.onLogout()
                val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                startActivity(intent)
                finishAllActivities()
            }

            override fun onCancel() {
            }
        })
    }

    private fun initIM() {
        // The engine is initialised before the callback is registered and before login; login runs
        // only for a logged-in user and uses the signature stored in the login info.
        val config = ImSdkConfig()
        val userinfoProvider = ImUserInfoProvider()
        ImEngine.getInstance().init(config, userinfoProvider)
        // The same timCallBack instance is unregistered in onDestroy with false.
        ImEngine.getInstance().registerTimCallBack(timCallBack, true)
        if (UserInfoManager.hasLogin()) {
            ImEngine.getInstance().login(UserInfoManager.getUserIdtoString(), UserInfoManager.getLoginInfo()!!.sig, null)
        }
    }

    private fun initViews() {
        // IM is set up before the tab click listeners and push alias are wired up.
        initIM()
        findViewById<LinearLayout>(R.id.layout_room).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_search).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_people).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_rank).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_message).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_nearby).setOnClickListener(this)
        findViewById<View>(R.id.iv_tab_live).setOnClickListener(this)

        roomSoundState.getInstance().init(App.getInstance())

        // The push alias is the current user id as a string, so pushes can be aimed at this user.
        JPushInterface.setAlias(this, UserInfoManager.getUserIdtoString(), null)
        GiftDialog.MYSTERIOUS_GIFT_URI = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.img_gift_mysterious) + "/"
            + resources.getResourceTypeName(R.drawable.img_gift_mysterious) + "/"
            + resources.getResourceEntryName(R.drawable.img_gift_mysterious)).toString()
    }

    private fun refreshData() {
        // The sign log and announcement requests go out at once; the safe-number and version
        // requests are posted with a 50 ms delay through MainThreadHelper.
        viewModel.fetchSignLog()
        viewModel.fetchAnnounce()
        MainThreadHelper.postDelayed(Runnable {
            viewModel.fetchNeedSafeNum()
            viewModel.fetchVersion()
        }, 50)
    }

    override fun showLoadingAndFetch() {
        // The loading dialog stays up until the getAvRoom observer dismisses it after opening the
        // room.
        LoadingDialog.showLoading(this)
        viewModel.fetchAvRoom()
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    fun finishAllActivities() {
        // Used by every logout path right after SplashActivity is started.
        ActivityManager.getInstance().finishAllActivity()
    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * 切换tab，并隐藏其他tab。否则叠加重复
     *
     * @param tabId
     */
    private fun switchTab(tabId: Int) {
        // All fragments are hidden and the chosen one is shown in a single transaction, so two
        // tabs never show on top of each other.
        val transaction = fragmentManager.beginTransaction()
        hideAllFragments(transaction)
        when (tabId) {
            R.id.layout_room -> {
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    transaction.add(R.id.contentFrame, homeFragment!!)
                } else {
                    // Showing a hidden fragment does not move it through its lifecycle again, so
                    // onResume is called directly to let it refresh when its tab is picked.
                    homeFragment!!.onResume()
                    transaction.show(homeFragment!!)
                }
            }
            R.id.layout_people -> {
                if (meFragment == null) {
                    meFragment = MeFragment()
                    transaction.add(R.id.contentFrame, meFragment!!)
                } else {
                    meFragment!!.onResume()
                    transaction.show(meFragment!!)
                }
            }
            R.id.layout_search -> {
                if (searchFragment == null) {
                    searchFragment = SearchFragment()
                    transaction.add(R.id.contentFrame, searchFragment!!)
                } else {
                    searchFragment!!.onResume()
                    transaction.show(searchFragment!!)
                }
            }
            R.id.layout_nearby -> {
                if (nearByFragment == null) {
                    nearByFragment = NearByFragment()
                    transaction.add(R.id.contentFrame, nearByFragment!!)
                } else {
                    nearByFragment!!.onResume()
                    transaction.show(nearByFragment!!)
                }
            }
            R.id.layout_rank -> {
                if (rankingListFragment == null) {
                    rankingListFragment = RankingListControlFragment()
                    transaction.add(R.id.contentFrame, rankingListFragment!!)
                } else {
                    rankingListFragment!!.onResume()
                    transaction.show(rankingListFragment!!)
                }
            }
            R.id.layout_message -> {
                // The message tab always uses the lazy envelopeFragment, so it has no
                // create-and-add branch.
                envelopeFragment.onResume()
                transaction.show(envelopeFragment)
            }
        }
        transaction.commit()
    }

    fun showKickOffDialog(showMsg: String?) {
        val commDialog = CommDialog()
        // With no message, confirming logs back into IM if the user is still logged in, or else
        // leaves for the splash screen; cancelling logs out fully.
        if (showMsg == null) {
            commDialog.showDefault(this, null, R.color.color_ff9600, object : CommDialog.Callback {
                override fun onConfirm() {
                    if (UserInfoManager.hasLogin()) {
                        ImEngine.getInstance().login(UserInfoManager.getUserIdtoString(), UserInfoManager.getLoginInfo()!!.sig, null)
                    } else {
                        ImEngine.getInstance().logout(null)
                        val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                        startActivity(intent)
                        finishAllActivities()
                    }
                }

                override fun onCancel() {
                    ImEngine.getInstance().logout(null)
                    UserInfoManager.onLogout()
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    finishAllActivities()
                }
            })
        } else {
            // With a message, both buttons leave for the splash screen, but only cancel clears the
            // stored user through UserInfoManager.onLogout. onGroupMessage passes an optString
            // result, which is "" rather than null when missing, so that caller always lands here.
            commDialog.showDialog(this, null, showMsg, true, R.color.color_ff9600, "确认", "取消", object : CommDialog.Callback {
                override fun onConfirm() {
                    ImEngine.getInstance().logout(null)
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    finishAllActivities()
                }

                override fun onCancel() {
                    ImEngine.getInstance().logout(null)
                    UserInfoManager.onLogout()
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    finishAllActivities()
                }
            })
        }

    }


    /**
     * Hides every fragment that exists; the lazy envelopeFragment always does, so its hide is
     * always added.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (meFragment != null) {
            transaction.hide(meFragment!!)
        }
        if (envelopeFragment != null) {
            transaction.hide(envelopeFragment)
        }
        if (nearByFragment != null) {
            transaction.hide(nearByFragment!!)
        }
        if (rankingListFragment != null) {
            transaction.hide(rankingListFragment!!)
        }
        if (searchFragment != null) {
            transaction.hide(searchFragment!!)
        }
    }

    /**
     * Held in a field so the same object passed to registerTimCallBack in initIM can be
     * unregistered in onDestroy; both callbacks only log nothing.
     */
    private val timCallBack = object : TIMCallBack {
        override fun onSuccess() {
            //连接IM服务器成功
        }

        override fun onError(code: Int, desc: String?) {
            //连接IM失败
        }
    }

    override fun onGroupMessage(groupId: String, msg: String) {
        // Only messages that contain no "|" and pass the Base64 check are handled; every other
        // message is ignored entirely.
        var msg = msg
        if (!msg.contains("|") && Base64Utils.isBase64(msg)) {
            val bytes = Base64Utils.decode(msg)
            try {

                msg = String(bytes, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            try {
                // The decoded text is JSON with "type" and "msgBody"; msgBody is itself a JSON
                // string and is parsed again in each case. Any parse failure is caught below and
                // nothing is shown.
                val jsonObject = NBSJSONObjectInstrumentation.init(msg)
                val type = jsonObject.optString("type")
                val msgBody = jsonObject.optString("msgBody")
                if (type != null) {
                    when (type) {
                        //被顶号
                        "normal_waplogin" -> {
                            val bodyJson = NBSJSONObjectInstrumentation.init(msgBody)
                            val uid = bodyJson.optString("uid")
                            val showMsg = bodyJson.optString("showMsg")

                            //如果是自己
                            if (uid == UserInfoManager.getUserIdtoString()) {
                                showKickOffDialog(showMsg)
                            }
                        }
                        //后台修改密码
                        "normal_admin_change_psd" -> {
                            val bodyJson = NBSJSONObjectInstrumentation.init(msgBody)
                            val uid = bodyJson.optString("uid")
                            val desctxt = bodyJson.optString("desctxt")
                            //如果是自己
                            if (uid == UserInfoManager.getUserIdtoString()) {
                                showLogoutDialog(desctxt)
                            }
                        }
                        //上传日志
                        "normal_UPLOG" -> {
                            val bodyJson = NBSJSONObjectInstrumentation.init(msgBody)
                            val uid = bodyJson.optString("uid")
                            val logType = bodyJson.optString("type")
                            //如果是自己
                            if (uid == UserInfoManager.getUserIdtoString()) {
                                // Uploads the app's log under the current user id whenever the
                                // message targets this user; the message's own "type" field is not
                                // used.
                                KdingCosManager.uploadLog(application, UserInfoManager.getUserIdtoString())
                            }
                        }

                        "normal_forceOffline" -> {
                            val bodyJson = NBSJSONObjectInstrumentation.init(msgBody)
                            val uid = bodyJson.optString("uid")
                            val offlineType = bodyJson.optString("type")
                            val contents = bodyJson.optString("contents")
                            //如果是自己
                            if (uid == UserInfoManager.getUserIdtoString() && "0" == offlineType) {
                                showAccountBlockedDialog(contents)
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun updateHomeNumber(num: String) {
        // Forwards the count to the home fragment's hot tab; homeFragment must already exist
        // (setupFragments creates it) or the !! throws.
        homeFragment!!.refreshHotTab(num)
    }

    override fun onReceiveMessage(type: Int, msg: String?, profile: TIMUserProfile?, extra: String?) {
    }

    override fun onGroupEvent(groupId: String?, msg: String?) {
    }

    override fun onDialogClose() {
        // Runs when the daily attendance dialog closes and sends the sign-in for today.
        viewModel.signIn()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the IM engine, then unregisters timCallBack, undoing the registration
        // made in initIM.
        ImEngine.getInstance().stop()
        ImEngine.getInstance().release()
        ImEngine.getInstance().registerTimCallBack(timCallBack, false)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TabMenuActivity::class.java.name)
        // The back key opens the home screen as a new task instead of finishing this activity, so
        // it stays in the back stack; the key is consumed by returning true.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {

            val intent = Intent("android.intent.action.MAIN")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory("android.intent.category.HOME")
            startActivity(intent)
            true

        } else {
            super.onKeyDown(keyCode, event)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the base class
        // setup falls inside the traced span.
        NBSTraceEngine.startTracing(TabMenuActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TabMenuActivity::class.java.name)
        super.onResume()
        // The chat-room listener is set and the engine started on every resume, so group messages
        // reach onGroupMessage only while this activity has been resumed at least once.
        ImEngine.getInstance().setChatRoomListener(EnvironmentConfig.IMSDK_BIGGROUDID, this)
        ImEngine.getInstance().start()

        // Each resume refreshes user, recharge, noble and new-star state; the user-info result
        // triggers further recharge fetches in its observer.
        viewModel.fetchUserInfo()
        viewModel.fetchRechargeSwitch()
        viewModel.fetchFirstRechargeState()
        viewModel.fetchNobleState()
        viewModel.fetchAnchorNewStar()

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TabMenuActivity::class.java.name)
        super.onStart()
        // The customer service SDK is initialised again on every start with the app key and group
        // id from EnvironmentConfig.
        CustomerserviceManager.getInstance().init(this, EnvironmentConfig.ZC_APPKEY, EnvironmentConfig.ZC_GROUPID)
        NBSAppInstrumentation.activityStartEndIns()
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TabMenuActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TabMenuActivity::class.java.name)
        super.onStop()
    }


    override fun onSideOpen() {
        findViewById<DrawerLayout>(R.id.drawerMenu).openDrawer(Gravity.LEFT)
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_tab_menu
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // When the activity is rebuilt from saved state, it restarts from SplashActivity in a
        // cleared task and returns at once, skipping all setup below, including fragmentManager.
        if (savedInstanceState != null) {
            val intent = Intent(applicationContext, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }

        try {
            val responseCacheDir = File(App.FILEPATHHTTP, "http")
            // Installs an HTTP response cache of 1024 × 1024 × 128 = 134,217,728 bytes in the
            // "http" folder under App.FILEPATHHTTP; an IOException is printed and setup continues
            // without the cache.
            HttpResponseCache.install(responseCacheDir, 1024L * 1024 * 128)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        NBSAppAgent.setUserIdentifier(UserInfoManager.getUserIdtoString())
        // Loads the saved watch time for this user through SharedPreferencesTool, using the user
        // id string and the key "timerCount".
        App.roomalrWatchTime =
            SharedPreferencesTool.getLong(this, UserInfoManager.getUserIdtoString(), "timerCount")
        // Order matters: IM and click listeners first, then setupFragments, which assigns
        // fragmentManager, and only then refreshData, whose observers show dialogs through
        // fragmentManager.
        initViews()
        setupFragments()
        refreshData()
    }
}
