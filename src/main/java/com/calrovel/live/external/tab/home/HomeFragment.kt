/*
 * Hosts a three-page swipeable tab area with a title indicator, a closable auto-playing image
 * banner and buttons for search, rankings and a side panel. The banner list comes from the view
 * model's observed result, filled into two parallel lists, and drives the banner widget and its
 * clicks. A single gate decides where the user may go: when App.isRecharge is false and
 * App.isLureRecharge is true, searching, dragging the pager or tapping another tab shows a
 * first-recharge dialog, and the pager is held on page 1. initView must run before banner data
 * arrives and before refreshHotTab is called, because both rely on fields it assigns.
 */
package com.calrovel.live.external.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.search.SearchActivity
import com.calrovel.live.external.tab.FirstRechargeDialog
import com.calrovel.live.external.tab.HomeViewModel
import com.calrovel.live.external.tab.follow.TabFollowFragment
import com.calrovel.live.external.tab.hot.TabHotFragment
import com.calrovel.live.external.tab.nova.TabNovaFragment
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.banner.GlideImageLoader
import com.calrovel.live.view.ScaleTransitionPagerTitleView
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_home.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@NBSInstrumented
class HomeFragment : BaseFragment<HomeViewModel>(),
    View.OnClickListener,
    OnBannerListener,
    ViewPager.OnPageChangeListener, FirstRechargeDialog.FirstRechargeListener {


    /**
     * Assigned only in initView; refreshHotTab calls into tabHotFragment, so calling it before
     * initView throws an uninitialized-property error.
     */
    private lateinit var tabFollowFragment: TabFollowFragment
    private lateinit var tabHotFragment: TabHotFragment
    private lateinit var tabNovaFragment: TabNovaFragment
    private var userInfo: UserInfoModel? = null
    /**
     * Kept index-aligned with bannerUrls: the banner widget reports the position of the image it
     * shows, and OnBannerClick uses that position to index this list.
     */
    private lateinit var bannerList: ArrayList<BannerModel>
    private lateinit var bannerUrls: ArrayList<String>
    /**
     * Must be set through setSideOpenListener before the head image is tapped, because onClick
     * dereferences it with !!.
     */
    private var sideOpenListener: SideOpenListener? = null
    /**
     * The order must match the fragment order built in initView, since a title's index is used
     * directly as the pager page; index 1 is the hot tab.
     */
    private val tabTitles = arrayOf("关注", "热门", "新星")
    /**
     * Created on first need and then reused, so the listener is registered only once.
     */
    private var firstRechargeDialog: FirstRechargeDialog? = null

    override fun initView(rootView: View?) {
        // The order of insertion fixes the page indices: follow is 0, hot is 1 and nova is 2.
        var fragments = ArrayList<Fragment>()
        tabFollowFragment = TabFollowFragment.newInstance()
        tabHotFragment = TabHotFragment.newInstance()
        tabNovaFragment = TabNovaFragment.newInstance()
        fragments.add(tabFollowFragment)
        fragments.add(tabHotFragment)
        fragments.add(tabNovaFragment)

        bannerList = ArrayList()
        bannerUrls = ArrayList()
        btn_search.setOnClickListener(this)
        btn_rank.setOnClickListener(this)
        ivBannerClose.setOnClickListener(this)
        headImg.setOnClickListener(this)
        initMagicIndicator()
        mAbSlidingTabView.setAdapter(
            MyFragmentPagerAdapter(
                childFragmentManager,
                fragments
            )
        )
        // Opens on the hot tab, which is also the only page reachable while the recharge gate is
        // active.
        mAbSlidingTabView.setCurrentItem(1)
        // Registered after setCurrentItem(1), so selecting the starting page does not reach
        // onPageSelected and cannot show the dialog.
        mAbSlidingTabView.setOnPageChangeListener(this)
    }

    /**
     * Called back by the recharge dialog when it is closed; while still gated, the pager is put
     * back on page 1.
     */
    override fun onCloseClick() {
        if (!App.isRecharge && App.isLureRecharge) {
            mAbSlidingTabView.setCurrentItem(1)
        }
    }

    override fun observeLiveData() {

        // A null result is ignored. Both lists are cleared before refilling, so a second emission
        // replaces the banners rather than duplicating them. For example, three banners give three
        // URLs, and the banner is shown and started; an empty list hides the banner and its close
        // button.
        viewModel.getBannerList.observe(this@HomeFragment,
            Observer<CommonListResult<BannerModel>> { data ->
                data?.let {
                    bannerList.clear()
                    bannerUrls.clear()
                    bannerList.addAll(it.data)
                    for (banner in it.data) {
                        bannerUrls.add(banner.img)
                    }
                    if (bannerUrls.size > 0) {
                        ivHomeBanner.visibility = View.VISIBLE
                        ivBannerClose.visibility = View.VISIBLE
                        initBanner()
                    } else {
                        ivHomeBanner.visibility = View.GONE
                        ivBannerClose.visibility = View.GONE
                    }
                }
            })
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.headImg ->
                sideOpenListener!!.onSideOpen()

            // Search opens if the user has recharged or the lure flag is off; otherwise the
            // first-recharge dialog is shown instead.
            R.id.btn_search ->                 if (App.isRecharge || !App.isLureRecharge) {
                    var intent: Intent = Intent(activity, SearchActivity::class.java)
                    startActivity(intent)
                } else {
                    showFirstRechargeDialog()
                }

            R.id.btn_rank -> {
                var intent: Intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                // The extra names the fragment that the transparent host activity displays.
                intent.putExtra("FRAGMENTNAME", "RankingListControlFragment")
                startActivity(intent)
            }

            R.id.ivBannerClose -> {
                // Autoplay is stopped before hiding. Because onResume only restarts a visible
                // banner, a closed banner stays stopped for the rest of this view.
                ivHomeBanner.stopAutoPlay()
                ivHomeBanner.visibility = View.GONE
                ivBannerClose.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The visibility check keeps a closed or empty banner from being stopped or restarted
        // needlessly.
        if (ivHomeBanner != null && ivHomeBanner.visibility == View.VISIBLE) {
            ivHomeBanner.stopAutoPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        if (ivHomeBanner != null && ivHomeBanner.visibility == View.VISIBLE) {
            ivHomeBanner.startAutoPlay()
        }
    }

    override fun requestLayoutId(): Int {
        // Applies window flags as a side effect of supplying the layout. From Lollipop, content is
        // laid out behind a transparent status bar; on KitKat the window is made full screen
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            window.statusBarColor = Color.TRANSPARENT //全透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        return R.layout.fragment_home
    }

    override fun initData(arguments: Bundle?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // The banner result arrives later through the observer in observeLiveData.
        viewModel.fetchBannerList()
        // Prefers the login info's avatar and falls back to UserInfoManager.userInfo's avatar when
        // that one is empty; both sources are dereferenced with !!.
        if (!TextUtils.isEmpty(UserInfoManager.getLoginInfo()!!.avatar)) GlideHelper.loadHeadImage(
            headImg,
            UserInfoManager.getLoginInfo()!!.avatar
        )
        else GlideHelper.loadHeadImage(headImg, UserInfoManager.userInfo!!.avatar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initBanner() {
        // Returns early when the synthetic view lookup finds no banner view.
        if (ivHomeBanner == null)
            return
        // Each image comes from bannerUrls, rotates every 5000 ms with no indicator, and its
        // clicks go to OnBannerClick.
        ivHomeBanner.setImages(bannerUrls).setImageLoader(GlideImageLoader()).setBannerStyle(BannerConfig.NOT_INDICATOR)
            .setDelayTime(5000).setOnBannerListener(this@HomeFragment).start()
    }

    private fun initMagicIndicator() {
        var commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                //默认颜色自己改动
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
                simplePagerTitleView.setPadding(0, 0, 0, 0)
                // Normal and selected colors are both white, so color does not mark the selected
                // title.
                simplePagerTitleView.normalColor = (Color.parseColor("#FFFFFF"))
                simplePagerTitleView.selectedColor = (Color.parseColor("#FFFFFF"))

                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tab 1 is always allowed. For example, while gated, tapping tab 0 shows
                        // the dialog and keeps the pager on page 1 instead of switching.
                        if (App.isRecharge || !App.isLureRecharge || index == 1) {
                            mAbSlidingTabView.setCurrentItem(index)
                        } else {
                            showFirstRechargeDialog()
                            mAbSlidingTabView.setCurrentItem(1)
                        }
                    }

                })

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                var linePagerIndicator = LinePagerIndicator(context)
                // LinePagerIndicator.MODE_EXACTLY：尺寸固定
                // LinePagerIndicator.MODE_WRAP_CONTENT：长度维持标题长度
                // LinePagerIndicator.MODE_MATCH_EDGE：尺寸匹配导航边框，背景类型的indicator建议使用这个模式，
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineHeight =
                    (UIUtil.dip2px(context, 3.0)).toFloat()
                linePagerIndicator.lineWidth =
                    (UIUtil.dip2px(context, 20.0)).toFloat()
                linePagerIndicator.roundRadius =
                    (UIUtil.dip2px(context, 3.0)).toFloat()
                linePagerIndicator.setColors(
                    (Color.parseColor("#ffffff"))
                )
                return linePagerIndicator
            }
        }
        tab_pages.setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection events to the indicator so the line follows
        // swipes.
        ViewPagerHelper.bind(tab_pages, mAbSlidingTabView)
    }

    private fun showFirstRechargeDialog() {
        if (firstRechargeDialog == null) {
            firstRechargeDialog = FirstRechargeDialog.newInstance()
            firstRechargeDialog!!.setListener(this@HomeFragment)
        }
        // The isAdded check stops a second show when several triggers fire in a row. For example,
        // a drag start shows the dialog, and the resulting onPageSelected(1) then calls this
        // method again.
        if (!firstRechargeDialog!!.isAdded) {
            firstRechargeDialog!!.showNow(fragmentManager!!, "dialog")
        }
    }

    fun refreshHotTab(num: String?) {
        // num must be non-null; it is passed on with !!.
        tabHotFragment.selectRandomRoom(num!!)
    }

    override fun OnBannerClick(position: Int) {
        var webModel = WebTransportModel()
        // Position indexes bannerList, which lines up with bannerUrls. A banner with an empty href
        // opens nothing.
        webModel.url = bannerList.get(position).href
        webModel.title = bannerList.get(position).title
        if (webModel.url.isNotEmpty()) {
            WebActivity.start(activity, webModel)
        }
    }

    override fun onRechargeClick() {
        var webModel = WebTransportModel()
        // The user id is appended as the uid query parameter of the recharge URL.
        webModel.url = AppConfig.RECHARGE_URL + "?uid=" + UserInfoManager.getUserId().toString()
        webModel.title = "充值"
        if (webModel.url.isNotEmpty()) {
            WebActivity.start(activity, webModel)
        }
    }

    /**
     * Implemented by the host so that tapping the head image can open its side panel.
     */
    interface SideOpenListener {
        fun onSideOpen()
    }

    fun setSideOpenListener(sideOpenListener: SideOpenListener) {
        this.sideOpenListener = sideOpenListener
    }

    override fun onPageSelected(position: Int) {
        // While gated, any selection is snapped back to page 1. Swiping to page 0 calls
        // setCurrentItem(1), which re-enters this method with position 1, and that call shows the
        // dialog.
        if (!App.isRecharge && App.isLureRecharge) {
            mAbSlidingTabView.setCurrentItem(1)
            if (position == 1) {
                showFirstRechargeDialog()
            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
        // The dialog appears as soon as a drag starts, before any page change.
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            // Uses the same gate as onPageSelected. The dialog's isAdded check prevents a second
            // show when the page change that follows also tries to open it.
            if (!App.isRecharge && App.isLureRecharge) {
                showFirstRechargeDialog()
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }
}
