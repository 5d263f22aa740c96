/*
 * Shows a user's profile header above a paged list of the accounts they follow or their fans, and
 * lets the viewer follow, report, copy the ID or enter the user's live room. The profile id
 * arrives as the "userinfo" extra. onResume requests the profile and page one of the current tab,
 * and the observers in observeLiveData either bind the profile or replace or extend the list. Tab
 * clicks, pull-to-refresh, load-more and the list observers all share the fields page, loadingMore
 * and tabType. Entering a room goes through enterLiveRoom, an optional password dialog and a
 * blacklist check, whose observer opens the viewer screen or shows a refusal.
 */
package com.calrovel.live.external.follow

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.fragment.DialogShowPic
import com.calrovel.live.funaction.AdapterItemCallBack
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.MyOnPageChangeListener
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.external.edit.DialogHeadImage
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.RankLevelView
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_follow_and_fans.*

/**
 * 个人主页
 *
 */
@NBSInstrumented
class FollowAndFansActivity : BaseActivity<FollowAndFansViewModel>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, MyOnPageChangeListener.onPageChangeListener {

    // Header bar that initHeaderViews moves below the status bar.
    private var topLayout: RelativeLayout? = null
    private var ivVipLogo: ImageView? = null// VIP会员等级图标
    private var treasureLogo: RankLevelView? = null// 宝藏会员等级
    private var followsImg: ImageView? = null
    private var anchorStartImg: ImageView? = null// 主播直播时间图标
    private var ivAnchorLive: ImageView? = null// 主播直播状态图片。
    private var ivBeautyNum: ImageView? = null// 炫酷会员ID

    private var tvFollowNum: TextView? = null// 关注数量
    private var tvFansNum: TextView? = null// 粉丝数量

    // Starts true and is set by bindUserInfo by comparing the profile uid with the signed-in
    // user's id. The btn_edit and btnSetting clicks branch on it, so before the first profile
    // arrives they act as they do for the owner.
    private var isOwner: Boolean = true
    // Room of the shown user, taken from unLiving when livingStatus is "1" or "2". enterLiveRoom
    // does nothing while it is null, and it keeps its last value when a later profile has another
    // status.
    private var liveModel: LiveModel? = null
    private var animDrawable: AnimationDrawable? = null
    private var adapter: FollowAndFansAdapter? = null
    private var pageChanger: MyOnPageChangeListener? = null
    // Last profile delivered to the user info observer. The copy, follow, live and report handlers
    // dereference it with !!, so they need a profile to have loaded before they are tapped.
    private var mUserInfo: UserInfoModel? = null
    // Replaced by a fresh instance for each sheet, both the top menu and the reason list.
    private lateinit var reportDialog: DialogHeadImage
    var traceUnit: NBSTraceUnit? = null

    // Id of the profile owner, read from the "userinfo" extra and used by every profile, list and
    // ranking request. As a lateinit it must be set in initData before onResume starts its loads,
    // or reading it throws UninitializedPropertyAccessException.
    private lateinit var adminUserId: String
    // Tells the list observers whether to append (true) or replace (false) the adapter data. Only
    // onLoadMore can set it true; tab clicks, refresh and onResume clear it.
    private var loadingMore = false
    private var refreshing = false


    private var blurImages // 模糊头像
            : ImageView? = null
    private var btnBack: ImageView? = null
    private var btnSetting: ImageView? = null
    private var sexImage: ImageView? = null
    private var tabImage1: ImageView? = null
    private var tabImage2: ImageView? = null
    private var hander: ImageView? = null
    private var starBg: ImageView? = null
    private var imageLevel: RankLevelView? = null
    private var headImg: ImageView? = null
    private var rankHead1: ImageView? = null
    private var rankHead2: ImageView? = null
    private var rankHead3: ImageView? = null
    private val rankImage: ImageView? = null
    private var userId: TextView? = null
    private var nickname: TextView? = null
    private var content: TextView? = null
    private var btnEdit: Button? = null
    private var btnCopy: TextView? = null
    private var tab1: TextView? = null
    private var tab2: TextView? = null
    private var rankLayout: LinearLayout? = null
    // Next page to request, copied from each list response's npi. The value -1 marks that no more
    // pages exist, which onLoadMore turns into a "no more" toast.
    private var page = 1
    // Holds "follow" or "fans" and decides whether refresh, load-more and onResume request
    // AppConfig.myconcern or AppConfig.myfans.
    private var tabType = "follow"

    override fun requestLayoutId(): Int {
        return R.layout.activity_follow_and_fans
    }


    // Registers lifecycle-bound observers. Each one ignores null values, so only non-null results
    // from the view model change the screen.
    override fun observeLiveData() {
        viewModel.userInfoData().observe(this, Observer { userInfoModel ->
            if (userInfoModel != null) {
                bindUserInfo(userInfoModel)
                mUserInfo = userInfoModel
                LoadingDialog.dismissLoading()
            }
        })

        // After a follow succeeds, the profile is reloaded to refresh the counts, while the flag
        // and both follow images are changed at once without waiting for that reload.
        viewModel.followSuccessData().observe(this, Observer { result ->
            if (result != null) {
                viewModel.loadUserInfo(adminUserId)
                ToastUtils.showToast(applicationContext, "关注成功!")
                mUserInfo!!.myconcern = true
                btnEdit!!.setBackgroundResource(R.drawable.btn_follow_pre)
                followsImg!!.setBackgroundResource(R.drawable.icon_attention_p)// 关注状态

            }
        })
        viewModel.unfollowSuccessData().observe(this, Observer { result ->
            if (result != null) {
                viewModel.loadUserInfo(adminUserId)
                ToastUtils.showToast(applicationContext, "已取消关注!")
                mUserInfo!!.myconcern = false
                btnEdit!!.setBackgroundResource(R.drawable.btn_add_follow)
                followsImg!!.setBackgroundResource(R.drawable.icon_attention_n)// 取消关注状态
            }
        })


        // Both list observers share page and loadingMore, so a response is handled the same way
        // whichever tab asked for it. Example: page "1" returns npi 2, so page becomes 2. A load
        // more then sends "2" with loadingMore true, the rows are appended, and a response with
        // npi -1 sets page to -1.
        viewModel.concernListData().observe(this, Observer { data ->
            if (data != null) {
                if (loadingMore) {
                    adapter!!.addData(data.data)
                } else {
                    adapter!!.setNewData(data.data)
                }
                adapter!!.notifyDataSetChanged()
                page = data.npi
            }
        })
        // Same handling as the follow list; only the LiveData source differs.
        viewModel.fansListData().observe(this, Observer { data ->
            if (data != null) {
                if (loadingMore) {
                    adapter!!.addData(data.data)
                } else {
                    adapter!!.setNewData(data.data)
                }
                adapter!!.notifyDataSetChanged()
                page = data.npi
            }
        })
        // Answer to the blacklist search sent by requestBlacklist. A successful result with
        // countNum 0 opens the room with the response status, and any other count shows the
        // blacklist refusal dialog. Failed codes and null results do nothing.
        viewModel.managerGroupData().observe(this, Observer {
            if (it != null && HttpFunction.isSuccess(it.result.code.toString())) {
                if (it.result.countNum == 0) {
                    liveModel!!.setShow(false)
                    ViewerLiveActivity.start(
                        this@FollowAndFansActivity,
                        null,
                        liveModel,
                        null,
                        null,
                        it.status,
                        "follow"
                    )
                } else {
                    CommDialog().showDialog(
                        this@FollowAndFansActivity,
                        "禁止进入",
                        "您已经被该房间列入黑名单了!",
                        true,
                        R.color.main_red,
                        "确认",
                        "",
                        null
                    )

                }
            }
        })
    }

    // initData runs first so that adminUserId is in place before the refresh listeners or onResume
    // read it.
    override fun setViewData(savedInstanceState: Bundle?) {
        initData()
        initList()
    }




    private fun initData() {
        if (intent.extras != null) {
            adminUserId = intent.getStringExtra("userinfo")
        }
        // The loading dialog stays up until the first profile reaches the user info observer or
        // bindUserInfo.
        LoadingDialog.showLoading(this)
    }


    private fun initList() {
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        // The profile and tab bar are inflated as the adapter's header, so they scroll with the
        // list. For the same reason, initHeaderViews finds their views inside this view rather
        // than in the activity layout.
        val view = mInflater.inflate(R.layout.top_headview_follew_or_fans, null, false)
        initHeaderViews(view)
        adapter = FollowAndFansAdapter()
        adapter!!.addHeaderView(view)
        rvFollow.layoutManager = manager
        rvFollow.adapter = adapter
        adapter!!.setOnItemClickListener(this)
        // Pull-to-refresh reloads the profile and page "1" of the current tab in replace mode. It
        // also re-enables load-more, which reaching the end may have turned off. finishRefresh is
        // called at once, not when the data arrives.
        srFollowLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadingMore = false
                refreshing = true
                viewModel.loadUserInfo(adminUserId)//个人信息
                if (tabType == "follow") {
                    viewModel.loadFollowList(AppConfig.myconcern, adminUserId, "1", "follow")
                } else {
                    viewModel.loadFollowList(AppConfig.myfans, adminUserId, "1", "fans")
                }

                srFollowLayout.setEnableLoadMore(true)
                refreshlayout.finishRefresh()
            }
        })
        srFollowLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // A page of -1 comes from a response's npi. It is reset to 1 so that the next load
                // more fetches the first page and replaces the list, and load-more stays off until
                // a pull-to-refresh turns it back on.
                if (page == -1) {
                    page = 1
                    loadingMore = false
                    ToastUtils.showToast(this@FollowAndFansActivity, "沒有更多了")
                    srFollowLayout.setEnableLoadMore(false)
                    refreshlayout.finishLoadMore()
                    return
                }
                // Requests the page saved from the previous response's npi. Page 1 (asked again
                // after the last page was reached) replaces the list.
                loadingMore = page != 1
                if (tabType == "follow") {
                    viewModel.loadFollowList(AppConfig.myconcern, adminUserId, page.toString(), "follow")
                } else {
                    viewModel.loadFollowList(AppConfig.myfans, adminUserId, page.toString(), "fans")
                }
                srFollowLayout.setEnableLoadMore(true)
                refreshing = false
                // The load-more footer closes after a 2000 ms delay rather than when the response
                // arrives.
                refreshlayout.finishLoadMore(2000)
            }
        })
    }

    // Sets both tabs to unselected, with a transparent indicator and grey text. The tab click
    // handlers call it before highlighting the chosen tab.
    private fun resetTabs() {
        tab1!!.isSelected = false
        tab2!!.isSelected = false
        tabImage1!!.setImageDrawable(ContextCompat.getDrawable(this,R.color.transparent))
        tabImage2!!.setImageDrawable(ContextCompat.getDrawable(this,R.color.transparent))
        tab1!!.setTextColor(ContextCompat.getColor(this,R.color.font_grey))
        tab2!!.setTextColor(ContextCompat.getColor(this,R.color.font_grey))
    }

    // This is a two-level menu. App.reportItem lists the top actions. "举报" opens App.reportList,
    // whose chosen entry is sent as the report reason, and "加入黑名单" blacklists the user. Both need
    // mUserInfo loaded.
    private fun showReportDialog() {

        reportDialog = DialogHeadImage()
        reportDialog.showReportSheet(this@FollowAndFansActivity, object : AdapterItemCallBack {
            override fun onItemSelected(action: String) {
                if (action == "举报") {
                    reportDialog = DialogHeadImage()
                    reportDialog.showReportSheet(this@FollowAndFansActivity, object : AdapterItemCallBack {
                        override fun onItemSelected(reason: String) {
                            viewModel.report(mUserInfo!!.uid.toString(), reason)
                        }
                    }, App.reportList)
                } else if (action == "加入黑名单") {
                    viewModel.addBlacklist(mUserInfo!!.uid.toString())
                }
            }
        }, App.reportItem)

    }

    // Dispatches header taps between the instrumentation enter and exit calls, so every branch
    // must fall through to the exit call rather than return early.
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {

            R.id.btn_copy -> {// 复制用户ID
                Utility.copyText(mUserInfo!!.uid.toString(), this)// 复制个人id
                ToastUtils.showToast(this, "复制成功")
            }

            R.id.iv_anchor_live ->
                onLiveClick()

            // Toggles based on the cached myconcern flag; the matching success observer then flips
            // the flag and the icons.
            R.id.iv_follows ->// 添加关注点击事件
                if (mUserInfo!!.myconcern) {// 取消关注。
                    viewModel.changeFollow(mUserInfo?.uid.toString(), "cancel")
                } else {
                    viewModel.changeFollow(mUserInfo?.uid.toString(), "follow")
                }

            // Switching tabs resets paging and requests page 1 of the new list in replace mode
            // before repainting the tab bar.
            R.id.tab_1 -> {
                tabType = "follow"
                page = 1
                loadingMore = false
                viewModel.loadFollowList(AppConfig.myconcern, adminUserId, page.toString(), "follow")
                resetTabs()
                tabImage1!!.setImageDrawable( ContextCompat.getDrawable(this,R.color.color_FE214D))
                tab1!!.setTextColor(ContextCompat.getColor(this,R.color.white))
                pageChanger!!.selectTab(0)
                tab1!!.isSelected = true
            }
            R.id.tab_2 -> {
                tabType = "fans"
                page = 1
                loadingMore = false
                viewModel.loadFollowList(AppConfig.myfans, adminUserId, page.toString(), "fans")
                resetTabs()
                tabImage2!!.setImageDrawable(ContextCompat.getDrawable(this,R.color.color_FE214D))
                tab2!!.setTextColor(ContextCompat.getColor(this,R.color.white))
                pageChanger!!.selectTab(1)
                tab2!!.isSelected = true
            }
            R.id.btnBack -> finish()


            // For the owner this opens settings. For anyone else the same button opens the report
            // menu, and bindUserInfo gives it a different icon in that case.
            R.id.btnSetting -> if (isOwner) {// 设置点击事件。
                val intent = Intent(this, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "SettingFragment")
                startActivity(intent)
            } else {
                showReportDialog()
            }

            // The ranking screen receives the profile id as fragmentData.
            R.id.Rank -> {
                val intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment")
                intent.putExtra("fragmentData", adminUserId)
                startActivity(intent)
            }

            R.id.headImg -> if (null != mUserInfo) {
                DialogShowPic().showPic(this, mUserInfo!!.avatar)
            }

            // btn_edit has two roles chosen by isOwner: editing the profile for the owner, and a
            // follow toggle for others that matches iv_follows.
            R.id.btn_edit -> if (isOwner) {// 编辑个人信息状态
                val intent = Intent(this, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(intent)
            } else {
                if (mUserInfo!!.myconcern) {
                    viewModel.changeFollow(mUserInfo?.uid.toString(), "cancel")
                } else {
                    viewModel.changeFollow(mUserInfo?.uid.toString(), "follow")
                }
            }

            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Opens another instance of this screen for the tapped user, passing their uid as "userinfo".
    // App.followCount records how many rows were loaded here.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = this.adapter!!.data[position]
        App.followCount = this.adapter!!.data.size
        val intent = Intent(this, FollowAndFansActivity::class.java)
        val bundle = Bundle()
        bundle.putString("userinfo", data.uid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.calrovel.live.external.follow.FollowAndFansActivity")
        super.onResume()

        // Page "1" replaces the list, even after a load more left loadingMore set.
        loadingMore = false
        // Because these loads run on every resume, the header and first page are fetched again
        // when the user returns, for example from the edit screen or from another profile opened
        // from the list.
        viewModel.loadUserInfo(adminUserId)//个人信息
        if (tabType == "follow") {
            viewModel.loadFollowList(AppConfig.myconcern, adminUserId, "1", "follow")
        } else {
            viewModel.loadFollowList(AppConfig.myfans, adminUserId, "1", "fans")
        }

        NBSAppInstrumentation.activityResumeEndIns()
    }

    // Only statuses "1" and "2" lead to enterLiveRoom, which passes the status on to the blacklist
    // check; any other value ignores the tap.
    private fun onLiveClick() {
        if ("1" == mUserInfo!!.livingStatus) {// 正在直播中。
            enterLiveRoom("1")
        } else if ("2" == mUserInfo!!.livingStatus) {
            enterLiveRoom("2")
        }
    }

    /**
     * 直播间的访问权限
     */
    private fun requestBlacklist(
        liveModel: LiveModel?,
        num: Int,
        type: Int,
        dellUid: String,
        pass: String?,
        livingStatus: String
    ) {
        // Sends the host uid twice, with fixed "blacklist", "search" and "0" arguments, plus the
        // viewer id and the status. num, type and pass are not part of the request, and the answer
        // comes back through managerGroupData.
        viewModel.checkManagerGroup(
            liveModel!!.host.uid,
            liveModel.host.uid,
            "blacklist",
            "search",
            dellUid,
            "0",
            livingStatus
        )
    }


    // A room_password of "1" marks a locked room. The dialog returns a room id, and only when it
    // equals avRoomId is the password stored on liveModel and the blacklist check started;
    // otherwise a retry toast is shown. Unlocked rooms go straight to the check with a null
    // password.
    private fun enterLiveRoom(livingStatus: String) {
        if (liveModel != null) {
            if ("1" == liveModel!!.room_password) {
                val deblockingFragment = DeblockingFragmentDialog()
                deblockingFragment.setRoomInfo(0, liveModel!!.avRoomId)
                deblockingFragment.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun onPasswordConfirm(type: Int, roomid: String, pass: String) {
                        if (roomid == liveModel?.avRoomId) {//密码正确
                            liveModel?.pass = pass
                            checkLiveRoom(liveModel, 1, 4, UserInfoManager.userIdtoString, livingStatus)
                        } else {
                            ToastUtils.showToast(this@FollowAndFansActivity, "密码错误，请重新输入")
                        }
                    }

                    // Cancelling closes any loading dialog still showing.
                    override fun onCancel() {
                        LoadingDialog.dismissLoading()
                    }
                })

                deblockingFragment.show(supportFragmentManager, "dialog")
            } else {
                checkLiveRoomWithPass(liveModel, 1, 4, UserInfoManager.userIdtoString, null, livingStatus)
            }
        }
    }

    // Callback from MyOnPageChangeListener. It sets selection and white or grey text only; tabType
    // and the list reload are changed by the tab clicks.
    override fun onPageChanged(index: Int) {
        when (index) {
            0 -> {
                tab1!!.isSelected = true
                tab2!!.isSelected = false
                tab1!!.setTextColor(Color.parseColor("#FFFFFF"))
                tab2!!.setTextColor(Color.parseColor("#949494"))
            }
            1 -> {
                tab1!!.isSelected = false
                tab2!!.isSelected = true
                tab1!!.setTextColor(Color.parseColor("#949494"))
                tab2!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
            }
        }
    }

    /**
     * 初始化页面 View
     *
     * @param view 列表头部 View.
     */
    private fun initHeaderViews(view: View) {
        // Tab 1 starts selected to match the default tabType "follow".
        val bottomLineMove = view.findViewById<View>(R.id.iv_bottom_line) as ImageView
        tab1 = view.findViewById<View>(R.id.tab_1) as TextView
        tab2 = view.findViewById<View>(R.id.tab_2) as TextView
        btnCopy = view.findViewById<View>(R.id.btn_copy) as TextView
        tab1!!.isSelected = true
        tab1!!.text = "关注"
        tab2!!.text = "粉丝"
        tabImage1 = view.findViewById<View>(R.id.tab_img_1) as ImageView
        tabImage2 = view.findViewById<View>(R.id.tab_img_2) as ImageView
        // pageChanger gets this activity as its page callback and the iv_bottom_line image, and
        // then tab 0 is selected.
        pageChanger = MyOnPageChangeListener("FollewOrFansActivity", this)
        pageChanger!!.bindBottomLine(bottomLineMove, this)
        pageChanger!!.selectTab(0)
        blurImages = view.findViewById<View>(R.id.BlurImages) as ImageView
        headImg = view.findViewById<View>(R.id.headImg) as ImageView
        rankHead1 = view.findViewById<View>(R.id.rank_head_1) as ImageView
        rankHead2 = view.findViewById<View>(R.id.rank_head_2) as ImageView
        rankHead3 = view.findViewById<View>(R.id.rank_head_3) as ImageView
        btnBack = view.findViewById<View>(R.id.btnBack) as ImageView
        followsImg = view.findViewById<View>(R.id.iv_follows) as ImageView // 关注
        btnSetting = view.findViewById<View>(R.id.btnSetting) as ImageView
        imageLevel = view.findViewById<View>(R.id.imageLevel) as RankLevelView
        userId = view.findViewById<View>(R.id.userId) as TextView
        content = view.findViewById<View>(R.id.content) as TextView
        nickname = view.findViewById<View>(R.id.nickname) as TextView
        hander = view.findViewById<View>(R.id.hander) as ImageView
        starBg = view.findViewById<View>(R.id.starBg) as ImageView
        sexImage = view.findViewById<View>(R.id.six) as ImageView
        btnEdit = view.findViewById<View>(R.id.btn_edit) as Button
        rankLayout = view.findViewById<View>(R.id.Rank) as LinearLayout
        topLayout = view.findViewById<View>(R.id.linearLayout2) as RelativeLayout
        // 赋值控件
        ivVipLogo = view.findViewById<View>(R.id.iv_vip_level) as ImageView// VIP会员等级
        // treasureLogo and imageLevel are looked up with the same R.id.imageLevel, so both fields
        // refer to one view.
        treasureLogo = view.findViewById<View>(R.id.imageLevel) as RankLevelView// 宝藏会员图标
        ivBeautyNum = view.findViewById<View>(R.id.iv_beauty_number) as ImageView// 炫酷会员ID

        tvFollowNum = view.findViewById<View>(R.id.tv_follow_num) as TextView
        tvFansNum = view.findViewById<View>(R.id.tv_fans_num) as TextView

        anchorStartImg = view.findViewById<View>(R.id.iv_anchor_start) as ImageView// 主播直播时间图片
        ivAnchorLive = view.findViewById<View>(R.id.iv_anchor_live) as ImageView// 主播直播状态图片。

        // Place the top bar below the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            // The new params carry no RelativeLayout rules, so the bar is placed only by a 15 px
            // left margin and a top margin of App.statusBarHeight.
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(15, App.statusBarHeight, 0, 0)
            topLayout!!.layoutParams = params
        }

        // These ten listeners send header taps to onClick, which dispatches on the view id.
        tab1!!.setOnClickListener(this)
        tab2!!.setOnClickListener(this)
        btnBack!!.setOnClickListener(this)
        btnSetting!!.setOnClickListener(this)
        btnEdit!!.setOnClickListener(this)
        followsImg!!.setOnClickListener(this)
        rankLayout!!.setOnClickListener(this)
        headImg!!.setOnClickListener(this)

        ivAnchorLive!!.setOnClickListener(this)
        btnCopy!!.setOnClickListener(this)
    }

    // Paints the header from one profile. A null vip_level or level leaves those views as they
    // were, and a vip_level outside "1" to "5" hides the VIP icon.
    private fun bindUserInfo(userInfoModel: UserInfoModel) {// 绑定用户个人信息。
        if (null != userInfoModel.vip_level) {// 按VIP等级设置图标。
            ivVipLogo!!.visibility = View.VISIBLE
            if ("1" == userInfoModel.vip_level) {// VIP1。
                ivVipLogo!!.setImageResource(R.drawable.vip_logo_diamond)
            } else if ("2" == userInfoModel.vip_level) {// VIP2.
                ivVipLogo!!.setImageResource(R.drawable.vip_logo_gold)
            } else if ("3" == userInfoModel.vip_level) {// VIP3.
                ivVipLogo!!.setImageResource(R.drawable.vip_logo_platinum)
            } else if ("4" == userInfoModel.vip_level) {// VIP4.
                ivVipLogo!!.setImageResource(R.drawable.vip_logo_diamond)
            } else if ("5" == userInfoModel.vip_level) {// VIP5.
                ivVipLogo!!.setImageResource(R.drawable.vip_logo_supremacy)
            } else {
                ivVipLogo!!.visibility = View.GONE
            }
        }
        // Statuses "1" and "2" both store unLiving as the room to enter and show the live image,
        // with a different background for each. Any other status hides the image, so onLiveClick
        // cannot be reached.
        val isLiveIng = "1" == userInfoModel.livingStatus
        if (isLiveIng) {// 正在直播中。
            liveModel = userInfoModel.unLiving!!
            ivAnchorLive!!.visibility = View.VISIBLE
            ivAnchorLive!!.setBackgroundResource(R.drawable.icon_follow_live)
        } else {
            if ("2" == userInfoModel.livingStatus) {// 停止直播
                liveModel = userInfoModel.unLiving!!
                ivAnchorLive!!.visibility = View.VISIBLE
                ivAnchorLive!!.setBackgroundResource(R.drawable.icon_follow_unlive)
            } else {// 非主播
                ivAnchorLive!!.visibility = View.GONE
            }
        }
        if (null != userInfoModel.level) {// 宝藏级别显示 。
            if ("0" == userInfoModel.level) {
                treasureLogo!!.visibility = View.GONE
            } else {
                treasureLogo!!.visibility = View.VISIBLE
                treasureLogo!!.level = userInfoModel.level
            }
        }


        // The owner checks compare the profile uid with UserInfoManager.getUserId(). The user's
        // own profile hides the follow image and sets isOwner, which later decides what btn_edit
        // and btnSetting do.
        if (userInfoModel.uid == UserInfoManager.getUserId()) {
            followsImg!!.visibility = View.INVISIBLE
        } else {// 显示（关注）
            followsImg!!.visibility = View.VISIBLE
        }

        if (userInfoModel.uid != UserInfoManager.getUserId()) {
            isOwner = false
            btnEdit!!.setBackgroundResource(R.drawable.btn_add_follow)
            btnSetting!!.visibility = View.VISIBLE
            btnSetting!!.setImageDrawable( ContextCompat.getDrawable(this,R.drawable.follow_or_fans_more))
        } else {
            isOwner = true
            btnEdit!!.setBackgroundResource(R.drawable.btn_click_edit)
            btnSetting!!.visibility = View.VISIBLE
        }
        // A followed profile also puts the followed background on btnEdit. The unfollowed branch
        // leaves btnEdit with the background chosen just above.
        if (userInfoModel.myconcern) {
            followsImg!!.setBackgroundResource(R.drawable.icon_attention_p)
            btnEdit!!.setBackgroundDrawable( ContextCompat.getDrawable(this,R.drawable.btn_follow_pre))
        } else {
            followsImg!!.setBackgroundResource(R.drawable.icon_attention_n)
        }
        val avatar = userInfoModel.avatar
        // avatar must be non-null. An empty value skips the round head, but it is still passed to
        // the blur loader below.
        if (avatar!!.isNotEmpty()) {
            GlideHelper.loadHeadImage(headImg!!, avatar)
        }
        if (userInfoModel.uid.toString().length < 7) {// 数字ID，位数小于7
            ivBeautyNum!!.visibility = View.VISIBLE
        } else {// 正常ID
            ivBeautyNum!!.visibility = View.GONE
        }
        // Example: uid 12345 is shown as "ID 12345".
        val id = String.format("ID %s", userInfoModel.uid.toString())
        userId!!.text = id

        // 关注数量&粉丝数量
        tvFollowNum!!.text = userInfoModel.concern
        tvFansNum!!.text = userInfoModel.fans

        nickname!!.text = userInfoModel.nickname

        imageLevel!!.level = userInfoModel.level

        if ("1" == userInfoModel.sex || "男" == userInfoModel.sex) {
            sexImage!!.setImageDrawable( ContextCompat.getDrawable(this,R.drawable.male))
        } else {
            sexImage!!.setImageDrawable( ContextCompat.getDrawable(this,R.drawable.female))
        }
        // The first three entries of invester fill rankHead1 to rankHead3 in order. All three
        // heads are hidden first, so a shorter list or an empty avatar leaves that slot hidden.
        // invester must be non-null.
        val invester = userInfoModel.invester
        rankHead1!!.visibility = View.GONE
        rankHead2!!.visibility = View.GONE
        rankHead3!!.visibility = View.GONE
        if (!invester!!.isEmpty()) {
            if (invester[0].avatar.isNotEmpty()) {
                GlideHelper.loadRankHead(rankHead1!!, invester[0].avatar)
                rankHead1!!.visibility = View.VISIBLE
            }
        }
        if (invester.size >= 2) {
            if (invester[1].avatar.isNotEmpty()) {
                GlideHelper.loadRankHead(rankHead2!!, invester[1].avatar)
                rankHead2!!.visibility = View.VISIBLE
            }
        }
        if (invester.size >= 3) {
            if (invester[2].avatar.isNotEmpty()) {
                GlideHelper.loadRankHead(rankHead3!!, invester[2].avatar)
                rankHead3!!.visibility = View.VISIBLE
            }
        }
        content!!.text = userInfoModel.sign
        GlideHelper.loadBlurImage(blurImages!!, avatar)

        LoadingDialog.dismissLoading()
    }

    // Starts the check only for a model that has a host with a uid; otherwise the tap does
    // nothing. checkLiveRoomWithPass has the same guard and also forwards pass.
    fun checkLiveRoom(
        liveModel: LiveModel?,
        num: Int,
        type: Int,
        dellUid: String,
        livingStatus: String
    ) {
        if (null != liveModel) {
            if (null != liveModel.host && null != liveModel.host.uid) {
                requestBlacklist(liveModel, num, type, dellUid, null, livingStatus)
            }
        }
    }

    fun checkLiveRoomWithPass(
        liveModel: LiveModel?,
        num: Int,
        type: Int,
        dellUid: String,
        pass: String?,
        livingStatus: String
    ) {
        if (null != liveModel) {
            if (null != liveModel.host && null != liveModel.host.uid) {
                requestBlacklist(liveModel, num, type, dellUid, pass, livingStatus)
            }
        }
    }

    // The base toolbar is turned off; the header's own back and setting images take its place.
    override fun isToolBarEnable(): Boolean {
        return false
    }

    // Tracing starts before super.onCreate and the end hook runs after it, so the base class setup
    // falls between them.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing("com.calrovel.live.external.follow.FollowAndFansActivity")
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.calrovel.live.external.follow.FollowAndFansActivity")
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.calrovel.live.external.follow.FollowAndFansActivity")
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    // This and the neighbouring lifecycle overrides only add instrumentation calls around their
    // super calls.
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.calrovel.live.external.follow.FollowAndFansActivity")
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.calrovel.live.external.follow.FollowAndFansActivity")
        super.onStop()
    }
}
