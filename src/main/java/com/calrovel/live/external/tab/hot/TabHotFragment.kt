/*
 * Shows a "hot" list of live rooms, with a banner carousel and a two-column header grid above a
 * two-column main grid. The first six rooms go to the header grid and the rest go to the main
 * grid. Tapping a room, or picking one at random with a coin number, sets liveModel and requests a
 * blacklist check. The result arrives through the view model's LiveData, and its observer either
 * launches ViewerLiveActivity or shows a dialog. The observer depends on liveModel, hasNum and
 * coinNum, so these must be set before the check is requested.
 */
package com.calrovel.live.external.tab.hot

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.external.tab.FirstRechargeDialog
import com.calrovel.live.external.tab.TabViewModel
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.banner.GlideImageLoader
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import java.util.Random

/**
 * Acts as its own banner click listener and its own first-recharge dialog listener.
 */
class TabHotFragment : BaseFragment<TabViewModel>(), OnBannerListener, FirstRechargeDialog.FirstRechargeListener {

    companion object {
        fun newInstance(): TabHotFragment {
            return TabHotFragment()
        }
    }

    private lateinit var adapter: LiveHotAdapter //适配器
    private lateinit var headAdapter: LiveHotAdapter //适配器
    private lateinit var ivBanner: Banner
    private lateinit var headRecycler: RecyclerView
    private lateinit var bannerUrls: ArrayList<String> //图片url数组
    private lateinit var bannerList: ArrayList<BannerModel>  //广告集合
    /**
     * Holds the rooms after the sixth, and is the data of the main grid.
     */
    private lateinit var mData: ArrayList<LiveModel>
    /**
     * Holds up to the first six rooms, and is the data of the header grid.
     */
    private lateinit var headArrayList: ArrayList<LiveModel>
    /**
     * Keeps the full list from the last emission; selectRandomRoom and non-numbered entry read it.
     */
    private lateinit var allRooms: ArrayList<LiveModel> //缓存一份数据
    /**
     * Set by enterRoom or selectRandomRoom before each blacklist request; the blacklist observer
     * reads it, so it must be assigned before that answer arrives.
     */
    lateinit var liveModel: LiveModel //点开后的那个房间
    /**
     * Set true only by selectRandomRoom and reset to false by enterRoom; it decides which list and
     * coin number go to ViewerLiveActivity.
     */
    private var hasNum: Boolean = false //是否点的指定的按钮
    private lateinit var coinNum: String //点击的指定按钮，所传递的数字
    private var firstRechargeDialog: FirstRechargeDialog? = null

    override fun initView(rootView: View) {
        bannerUrls = ArrayList()
        bannerList = ArrayList()
        mData = ArrayList()
        allRooms = ArrayList()
        headArrayList = ArrayList()

        adapter = LiveHotAdapter()
        adapter.setCurrentMode(1)

        headAdapter = LiveHotAdapter()
        headAdapter.setCurrentMode(0)
        val linearLayoutManager = GridLayoutManager(context, 2)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvHot).layoutManager = linearLayoutManager

        // The header is inflated without a parent and attached to the adapter below, so the banner
        // and header grid scroll with the main list.
        val view = mInflater.inflate(R.layout.recyclerview_rm_header, null, false)  //推荐HeadView
        ivBanner = view.findViewById(R.id.ivBanner)         //设置轮播图view
        headRecycler = view.findViewById(R.id.headRecycler)
        setupHeadRecycler()

        val rvHot = requireView().findViewById<RecyclerView>(R.id.rvHot)
        rvHot.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->         //列表的点击事件
            enterRoom(position, mData, false)
        }

        // Pull-to-refresh asks the view model to reload and closes the spinner at once, without
        // waiting for the new data.
        requireView().findViewById<SmartRefreshLayout>(R.id.srHotLayout).setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh()
                refreshLayout.finishRefresh()
            }
        })
        adapter.addHeaderView(view)    //添加headview

    }

    private fun setupHeadRecycler() {
        // Replaces the list created in initView; the click lambda reads the property at tap time,
        // so it sees whichever list the observer last filled.
        this.headArrayList = arrayListOf()
        val lm = androidx.recyclerview.widget.GridLayoutManager(context, 2)
        lm.setOrientation(androidx.recyclerview.widget.RecyclerView.VERTICAL)
        headRecycler.setLayoutManager(lm)
        headRecycler.setAdapter(headAdapter)
        headAdapter.setOnItemClickListener { adapter, view, position -> enterRoom(position, headArrayList, true)  }
    }

    override fun observeLiveData() {
        viewModel.liveListData().observe(this, object: Observer<CommonListResult<LiveModel>>{
            override fun onChanged(result: CommonListResult<LiveModel>?) {
                result?.let {
                    // Every emission rebuilds all three lists from scratch.
                    mData.clear()
                    headArrayList.clear()

                    allRooms.clear()
                    allRooms.addAll(it.data)
                    //刷新数据
                    if (allRooms.size <= 6) {
                        headArrayList.addAll(allRooms)
                    } else {
                        headArrayList.addAll(allRooms.subList(0, 6))
                        mData.addAll(allRooms.subList(6, allRooms.size))
                    }
                    adapter.setNewData(mData)
                    headAdapter.setNewData(headArrayList)

                    adapter.notifyDataSetChanged()
                    headAdapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.bannerLiveData().observe(this, object: Observer<CommonListResult<BannerModel>>{
            override fun onChanged(result: CommonListResult<BannerModel>?) {
                // bannerList and bannerUrls are filled in the same order, so a banner position
                // indexes both lists.
                if (result != null) {
                    bannerList.clear()
                    bannerUrls.clear()
                    bannerList.addAll(result.data)
                    for (item in result.data) {
                        bannerUrls.add(item.img)
                    }
                    // The carousel is reconfigured and restarted on every banner emission.
                    setupBanner()
                }
            }
        })
        viewModel.blacklistLiveData().observe(this, object: Observer<CommonListResult<MangerModel>> {
            override fun onChanged(result: CommonListResult<MangerModel>?) {
                // The loading shown for the tap ends with the answer; entering shows it again.
                LoadingDialog.dismissLoading()
                result?.let {
                    if (HttpFunction.isSuccess(it.code.toString())) {
                        // A countNum of 0 lets the user enter; any other value shows the
                        // blocked-entry dialog.
                        if (it.countNum == 0) {
                            liveModel.setShow(false)
                            LoadingDialog.showLoading(activity)
                            // A random pick passes mData and the chosen coin number; a normal tap
                            // passes the whole allRooms list and no number.
                            if (hasNum) {
                                ViewerLiveActivity.start(activity, null, liveModel, mData, coinNum, "1", "");
                            } else
                                ViewerLiveActivity.start(activity, null, liveModel, allRooms, null, "1", "");
                        } else {
                            val dialog = CommDialog()
                            dialog.showDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                        }
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Auto-play is paused here and resumed in onResume, so the carousel only runs while the
        // fragment is resumed.
        ivBanner.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        // Data reloads on every resume, not only on first display.
        viewModel.refresh()
        ivBanner.startAutoPlay() //开始轮播
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Triggers the first load; the observers registered in observeLiveData fill the lists.
        viewModel.loadData()
    }


    /**
     * With more than 8 rooms, nextInt(6) picks one of indices 2 to 7 of allRooms. With 5 rooms,
     * subList(2, 5) and nextInt(3) pick index 2, 3 or 4. With 2 or fewer rooms, the recharge
     * dialog is shown instead. The chosen room goes straight to the blacklist check, without the
     * network check or password dialog.
     */
    fun selectRandomRoom(num: String) {

        this.coinNum = num
        hasNum = true

        if (allRooms.size > 2) {
            liveModel = if (allRooms.size > 8) {
                allRooms.subList(2, 8)[Random().nextInt(6)]
            } else {
                allRooms.subList(2, allRooms.size)[Random().nextInt(allRooms.size - 2)]
            }
            requestBlacklistCheck()
        } else {
            showFirstRechargeDialog()
        }
    }

    override fun onCloseClick() {

    }

    override fun onRechargeClick() {
        val model = WebTransportModel()
        // Appends the current user id as the uid query parameter.
        model.url = AppConfig.RECHARGE_URL + "?uid=" + UserInfoManager.getUserId()
        model.title = "充值"
        if (model.url.isNotEmpty())
            WebActivity.start(activity, model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 检查是否在禁止进入的房间列表
     */
    private fun requestBlacklistCheck() {
        // Passes the host uid as both of the first two arguments; the answer is handled by the
        // blacklist observer.
        viewModel.requestBlacklist(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.getUserIdtoString(), "0")
    }


    /**
     * 进入直播间
     */
    private fun enterLiveRoom() {
        if (liveModel.room_password == "1") {
            val dialogFragment = DeblockingFragmentDialog()
            dialogFragment.setRoomInfo(0, liveModel.avRoomId)
            dialogFragment.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onPasswordConfirm(position: Int, roomId: String, pass: String) {
                    if (roomId == liveModel.avRoomId) {
                        liveModel.setPass(pass)
                        requestBlacklistCheck()
                    } else {
                        ToastUtils.showToast(activity, "密码错误，请重新输入")
                    }
                }
                override fun onCancel() {
                    LoadingDialog.dismissLoading()
                }
            })
            dialogFragment.show(fragmentManager!!, "dialog")
        } else {
            requestBlacklistCheck()
        }
    }

    override fun OnBannerClick(position: Int) {
        val model = WebTransportModel()
        // The position comes from the carousel and indexes bannerList, which matches bannerUrls by
        // order.
        model.url = bannerList[position].href
        model.title = bannerList[position].title
        // A banner with an empty href does nothing when tapped.
        if (model.url.length > 0) {
            WebActivity.start(activity, model)
        }
    }

    override fun initData(arguments: Bundle?) {

    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_hot_layout
    }

    /**
     * 设置顶部广告  banner轮播图
     */
    private fun setupBanner() {
        // Each image shows for 5000 ms with no indicator, and taps go to OnBannerClick.
        this.ivBanner
                .setImages(this.bannerUrls) //设置图片集合
                .setImageLoader(GlideImageLoader()) //设置图片加载器
                .setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setDelayTime(5000)
                .setOnBannerListener(this)
                .start()
    }

    /**
     * 点击跳转到直播间
     */
    private fun enterRoom(position: Int, list: List<LiveModel>, fromHead: Boolean) {
        // Clearing the flag makes the blacklist observer use allRooms and no coin number.
        hasNum = false
        // Only the first two header tiles are gated, and only when the user has not recharged and
        // the lure flag is on.
        if (!App.isRecharge && App.isLureRecharge && position < 2 && fromHead) {
            showFirstRechargeDialog()
            return
        }
        // The loading shown here is dismissed on a network failure, on password cancel, or when
        // the blacklist answer arrives.
        LoadingDialog.showLoading(activity)
        /** 判断是否有网络 */
        if (!Utility.isNetworkAvailable(activity!!)) {
            ToastUtils.showToast(activity, "请检查网络状态")
            LoadingDialog.dismissLoading()
            return
        }
        var newPosition = position
        // A negative position is clamped to 0 before indexing the list.
        if (newPosition < 0)
            newPosition = 0

        // Only a room_password equal to "1" asks for a password; null or any other value goes
        // straight to the check.
        if (list[newPosition].room_password != null && list[newPosition].room_password == "1") {
            val dialogFragment = DeblockingFragmentDialog()
            dialogFragment.setRoomInfo(newPosition, list[newPosition].avRoomId)
            dialogFragment.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onPasswordConfirm(position: Int, roomId: String, pass: String) {
                    // The dialog returns the position it was given, so the same entry of the same
                    // list is used here.
                    liveModel = list[position]
                    // A returned room id that differs from the selected room's id shows the error
                    // toast, and no check is made.
                    if (roomId == liveModel.avRoomId) {
                        liveModel.setPass(pass)
                        requestBlacklistCheck()
                    } else {
                        ToastUtils.showToast(activity, "密码错误，请重新输入")
                    }

                }
                override fun onCancel() {
                    LoadingDialog.dismissLoading()
                }
            })
            dialogFragment.show(fragmentManager!!, "dialog")
        } else {
            liveModel = list[newPosition]
            requestBlacklistCheck()
        }
    }

    private fun showFirstRechargeDialog() {
        // One dialog instance is created lazily and reused, with this fragment as its listener.
        if (firstRechargeDialog == null) {
            firstRechargeDialog = FirstRechargeDialog.newInstance()
            firstRechargeDialog!!.setListener(this)
        }
        // The isAdded check stops a second show while the dialog is already attached.
        if (!firstRechargeDialog!!.isAdded)
            firstRechargeDialog!!.showNow(fragmentManager!!, "dialog")

    }

}
