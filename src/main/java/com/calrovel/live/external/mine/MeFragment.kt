/*
 * Shows the signed-in user's profile page and sends each tap to the matching screen. setViewData
 * asks MineViewModel for the profile, and onResume asks again whenever App.isShowme is set. The
 * reply comes back through the getUserInfo LiveData, and observeLiveData passes it to
 * bindUserInfo, which fills the views and keeps the model in userInfo. onClick reads that stored
 * model for the avatar tap. The return button calls the SideMenuListener, so the host has to
 * register one through setSideMenuListener first.
 */
package com.calrovel.live.external.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.web.WebActivity
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.UserMemberLevel
import com.calrovel.live.utils.Utility
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_me.*

/**
 * 我的界面
 */
@NBSInstrumented
class MeFragment : BaseFragment<MineViewModel>(), View.OnClickListener {


    // Set to true or false inside bindUserInfo each time a profile arrives.
    private var authenticated = false//是否实名
    // Stays null until the host calls setSideMenuListener; the return button dereferences it with
    // !! and will throw if no listener was set.
    private var sideMenuListener: SideMenuListener? = null
    override fun requestLayoutId(): Int {
        return R.layout.fragment_me
    }

    // Holds the most recently bound profile; it is null until the first response arrives, and the
    // avatar click checks for that.
    private var userInfo: UserInfoModel? = null
    private var loaded = false


    override fun initView(view: View?) {
        setting.setOnClickListener(this)//设置
        btn_edit.setOnClickListener(this)//编辑个人资料
        ll_charge.setOnClickListener(this)//充值
        iv_guard_rank.setOnClickListener(this)//守护排行
        iv_reward.setOnClickListener(this)//我的等级
        ll_head_view.setOnClickListener(this)//头像
        iv_order_vip.setOnClickListener(this)//会员
        llMyHonor.setOnClickListener(this)//荣誉控制中心
        llNumSafe.setOnClickListener(this)//账号与安全
        iv_return.setOnClickListener(this)//返回
        Constant3.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // The fragment itself is the lifecycle owner, so updates stop when it is destroyed; a null
        // value posted by the view model is ignored by the let.
        viewModel.getUserInfo.observe(this, Observer {//监听个人信息观察者
            it?.let { bindUserInfo(it) }
        })
    }

    @SuppressLint("WrongConstant")
    override fun onClick(v: View?) {
        // This is paired with onClickEventExit, which must also be called on the early-return path
        // in the avatar branch.
        NBSActionInstrumentation.onClickEventEnter(v, this@MeFragment)
        // Declared once without a value; only one when branch runs per click, so each branch that
        // uses it assigns it exactly once.
        val transparentIntent: Intent
        // The view passed in must not be null, or !! throws.
        when (v!!.id) {//点击事件开始
            R.id.setting -> {//设置
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                // FragmentMgrActivity picks the fragment to host from the "FRAGMENTNAME" string,
                // so this name must match what that activity expects.
                intent.putExtra("FRAGMENTNAME", "SettingFragment")
                startActivity(intent)
            }
            R.id.btn_edit -> {//编辑个人资料
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(intent)
            }
            R.id.ll_charge ->{//充值
                val model = WebTransportModel()
                // The current user id is added as a query parameter. For example, uid 1001 gives
                // RECHARGE_URL followed by "?uid=1001".
                model.url = AppConfig.RECHARGE_URL + "?uid=" + UserInfoManager.userId
                model.title = "充值"
                if (model.url.isNotEmpty()) {
                    val intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    // WebActivity reads the serialized model back under the "msgBanner" key.
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    activity!!.startActivity(intent)
                }
            }
            R.id.iv_guard_rank ->{//守护排行
                transparentIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                transparentIntent.putExtra("FRAGMENTNAME", "GuardianRankingFragment")//跳转到守护排行
                // The user id is passed as a string under "fragmentData" so the ranking screen
                // knows whose guardians to list.
                transparentIntent.putExtra("fragmentData", UserInfoManager.getUserIdtoString())
                startActivity(transparentIntent)
            }
            R.id.iv_reward -> {//我的等级
                transparentIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                transparentIntent.putExtra("FRAGMENTNAME", "MyLevelFragment")//跳转到我的等级
                startActivity(transparentIntent)
            }
            R.id.ll_head_view -> {//头像
                // Before the first profile has been bound there is no uid to pass, so the tap does
                // nothing; the exit hook is still called to keep it paired with the enter call.
                if (userInfo==null){
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                val intent = Intent(activity, FollowAndFansActivity::class.java)//跳转到关注和粉丝
                val bundle = Bundle()
                bundle.putString("userinfo", userInfo!!.uid.toString())
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }

            R.id.iv_order_vip ->{//会员
                transparentIntent =
                    Intent(activity, FragmentTransparentActivtiy::class.java)
                transparentIntent.putExtra("FRAGMENTNAME", "NobilityControlFragment")
                // Passes the fixed value "0" as fragmentData to the nobility screen.
                transparentIntent.putExtra("fragmentData", "0")
                startActivity(transparentIntent)
            }
            R.id.llMyHonor ->{//荣誉控制中心
                transparentIntent =
                    Intent(activity, FragmentTransparentActivtiy::class.java)
                transparentIntent.putExtra("FRAGMENTNAME", "HonorControlFragment")//跳转到荣誉控制中心
                startActivity(transparentIntent)
            }
            R.id.llNumSafe ->{//账号与安全
                transparentIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                transparentIntent.putExtra("FRAGMENTNAME", "NumberAndSafeFragment")//跳转到账号与安全
                startActivity(transparentIntent)
            }
            // Throws if setSideMenuListener was never called.
            R.id.iv_return -> sideMenuListener!!.closeMenu()//返回
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onResume() {//在开始
        super.onResume()
        // When App.isShowme is set, the profile is refetched each time the fragment resumes, so
        // edits made on the settings or edit screens appear on return.
        if (App.isShowme) {
            viewModel.requestUserInfo(UserInfoManager.getUserIdtoString())
        }
    }

    override fun initData(arguments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.requestUserInfo(UserInfoManager.getUserIdtoString())
    }


    // Must be called before the return button can be used.
    fun setSideMenuListener(sideMenuListener: SideMenuListener) {
        this.sideMenuListener = sideMenuListener
    }

    // Implemented by the host so the return button can close the side menu that contains this
    // page.
    interface SideMenuListener {
        fun closeMenu()
    }


    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(userInfo: UserInfoModel) {
        // Stored so later avatar taps can read the uid.
        this.userInfo = userInfo
        GlideHelper.loadHeadImage(headImg, userInfo.avatar)//用户头像
        // For example, uid 1234 is shown as "ID : 1234".
        tv_user_id.text = String.format("ID : %s", userInfo.uid.toString())//用户ID
        nickname.text = userInfo.nickname//用户名称
        // The coin amount is formatted by Utility.formatAmount, then the currency suffix is
        // appended.
        strCoin.text = Utility.formatAmount(userInfo.coin) + "星币"//星币
        strFollow_size.text = userInfo.concern//关注数量
        strFans_size.text = userInfo.fans//粉丝数量

        //头像审核状态
        if (userInfo.avatar_status) {
            tvImgAudit.visibility = View.VISIBLE
        } else {
            tvImgAudit.visibility = View.GONE
        }
        val loginInfo = UserInfoManager.getLoginInfo()
        // Throws if no login info is stored. For managers the official badge is hidden; nothing
        // here shows it again for other users.
        if (loginInfo!!.ismanager()) {
            icon_official.visibility = View.GONE//管理员隐藏图章
        }
        if (userInfo.authStatus != null) {
            when (userInfo.authStatus) {//判断实名认证状态
                "1" -> authenticated = false
                "2" -> authenticated= true
                "4" -> authenticated= true
                "3" -> authenticated= false
            }
        }
        authenticated = userInfo.authName == "已认证"//实名认证
        // If the phone number fails the check, it is blanked on the shared model object itself, so
        // anything else observing the same instance sees an empty string.
        if (!TCUtils.isPhoneNumber(userInfo.cellphone)) {
            userInfo.cellphone = ""
        }
        UserMemberLevel(context)//等级
        // Only "1" selects the male icon; every other value, including null, selects the female
        // icon.
        if (userInfo.sex == "1") {//性别-男
            icon_sex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.male))
        } else {
            icon_sex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.female))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
