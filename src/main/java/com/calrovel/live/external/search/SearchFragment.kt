/*
 * Runs a search screen with three parts: a result list topped by a header label, a horizontal row
 * of past keywords, and a horizontal row of recently browsed hosts. setViewData builds the views,
 * requests recommendations and fills the history row, and onResume refreshes all three each time
 * the screen returns. The IME search key, the search icon and history chips all call search, which
 * asks the view model for results. The LiveData observers in observeLiveData swap adapter data and
 * relabel the header. Clicking a live room goes through an optional password dialog to a blacklist
 * check whose observer opens the room from the shared liveModel field.
 */
package com.calrovel.live.external.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.HitemDecoration
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.SearchBroweModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.tencent.bugly.Bugly

/**
 * 搜索
 */
@NBSInstrumented
class SearchFragment : BaseFragment<SearchViewModel>(), View.OnClickListener {

    /**
     * Holds both recommendations and search results; whichever observer fires last owns its data.
     * Its header view holds strToast.
     */
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter
    private lateinit var browsAdapter: SearchBrowsAdapter
    /**
     * Browse record string last read from storage by restoreBrowseRecord. It is null before that
     * and after clearBrowse, and tvClear passes it unchanged to loadBrowseList.
     */
    private var browseRecord: String? = null

    /**
     * Last keyword set by the text watcher, a history chip or the search icon. The watcher updates
     * it on every non-empty edit, so it can hold typed text that was never searched.
     */
    @Volatile
    private var searchKey: String? = null

    /**
     * Never changed here, so every search requests page 1.
     */
    private var pageNum: Int = 1

    /**
     * Label inside searchAdapter's header. It is assigned in initView, which must run before any
     * observer or listener touches it.
     */
    private lateinit var strToast: TextView
    /*清除浏览记录*/
    private fun clearBrowse() {
        // Wipes the stored record and nulls the field, so a later tvClear reload sends null
        // instead of the old record.
        SearchUtils.clearBrowseRecord(activityContext)
        browseRecord = null
        browsAdapter.setNewData(null)
        requireView().findViewById<LinearLayout>(R.id.ll_search_browse).visibility = View.GONE
    }

    /*清除搜索记录*/
    private fun clearHistory() {
        SearchUtils.clearSearchHistory(activityContext)
        historyAdapter.setNewData(null)
        requireView().findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
    }

    /**
     * Shared between the click handlers and the blacklist observer. A handler assigns it before
     * calling checkBlacklist, and the observer opens whatever room it holds when the reply
     * arrives.
     */
    private lateinit var liveModel:LiveModel
    private fun restoreBrowseRecord() {
        browseRecord = SearchUtils.getBrowseRecord(activityContext)
        // With no stored record, no request is made and the browse row keeps its current
        // visibility.
        if (TextUtils.isEmpty(browseRecord)) {
            return
        }
        viewModel.loadBrowseList(browseRecord)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*初始化搜索历史记录*/
    private fun initHistoryList() {
        // The adapter initView made (with the chip click listener) is reused; it is attached to
        // rv_search_history only when history exists.
        if (!::historyAdapter.isInitialized) historyAdapter = SearchHistoryAdapter()

        // Keywords are stored as one comma-joined string, so "cat,dog" becomes the two chips "cat"
        // and "dog".
        val keywords = SearchUtils.getSearchHistory(activityContext)
        // Hides both the section header and the list but leaves the adapter's previous data in
        // place.
        if (TextUtils.isEmpty(keywords)) {
            requireView().findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_search_history).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_search_history).visibility = View.VISIBLE

        val list: List<String> = keywords.split(",")
        historyAdapter.setNewData(list)
        historyAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.rv_search_history).adapter = historyAdapter
    }

    /**
     * Confirm runs the clear chosen by type, and any other type string does nothing. Cancel only
     * closes the dialog.
     */
    private fun showConfirmDialog(content: String, type: String) {
        CommDialog().showDialog(getActivity(), "提示", content, false, R.color.main_red, "确定", "取消", object : CommDialog.Callback {

            override fun onConfirm() {
                if ("search_browse" == type) {
                    clearBrowse()
                } else if ("search_history" == type) {
                    clearHistory()
                }

            }

            override fun onCancel() {

            }
        })
    }


    private fun search(keyword: String) {
        searchKey = keyword
        // The keyword is written to history before the empty check below.
        SearchUtils.saveSearchHistory(activityContext, keyword)
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showToast(Bugly.applicationContext, getString(R.string.input_somethins))
            LoadingDialog.dismissLoading()
        } else {
            // The page goes out as a string. The loading dialog shown next is dismissed by the
            // search-result or no-result observer.
            viewModel.search(searchKey!!, pageNum.toString())
            LoadingDialog.showLoading(activity)
        }
    }

    /**
     * Arguments are ignored; only the history row is built.
     */
    override fun initData(arguments: Bundle?) {
        initHistoryList()
    }

    /**
     * Creates the three adapters and wires every listener. setViewData calls it before anything
     * that reads the lateinit fields.
     */
    override fun initView(rootView: View?) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        val headView = mInflater.inflate(R.layout.top_headview_search, null, false)
        strToast = headView.findViewById(R.id.strToast)
        searchAdapter = SearchAdapter()
        searchAdapter.addHeaderView(headView)

        //搜索结果列表
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = searchAdapter
        // The tapped data item goes to handleSearchClick, which decides between entering a room
        // and opening a profile.
        searchAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position -> handleSearchClick(searchAdapter.data[position], position) }

        //搜索结果列表关注
        searchAdapter.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                    if (!(searchAdapter.data[position].isFollow)) {
                        viewModel.follow(searchAdapter.data[position], "follow")
                    }
                }

        //搜索历史
        historyAdapter = SearchHistoryAdapter()
        val layoutManagerHistory = LinearLayoutManager(activity)
        layoutManagerHistory.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_search_history).layoutManager = layoutManagerHistory
        requireView().findViewById<RecyclerView>(R.id.rv_search_history).adapter = historyAdapter

        historyAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    searchKey = historyAdapter.data[position]
                    // Setting the text also fires afterTextChanged, which stores the same key
                    // before the search runs.
                    requireView().findViewById<EditText>(R.id.edit).setText(searchKey)
                    search(searchKey!!)
                }

        //最近浏览
        browsAdapter = SearchBrowsAdapter()
        val layoutManagerBrowse = LinearLayoutManager(activity)
        layoutManagerBrowse.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_search_browse).layoutManager = layoutManagerBrowse
        // Items are spaced 7 dp apart, converted to pixels for the decoration.
        requireView().findViewById<RecyclerView>(R.id.rv_search_browse).addItemDecoration(HitemDecoration(TCUtils.dp2px(context, 7f)))
        requireView().findViewById<RecyclerView>(R.id.rv_search_browse).adapter = browsAdapter

        browsAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position -> handleBrowseClick(browsAdapter.data[position], position) }

        // Every branch returns false, so the IME's default handling still runs after the search.
        requireView().findViewById<EditText>(R.id.edit).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    Utility.hideKeyboard(requireView().findViewById(R.id.edit), context)
                    // Trims every character up to and including space, so "  cat " searches "cat".
                    // Blank input only toasts and never reaches search.
                    val key = requireView().findViewById<EditText>(R.id.edit).text.toString().trim { it <= ' ' }
                    if (key.isEmpty()) {
                        ToastUtils.showToast(context, getString(R.string.input_somethins))
                        return@setOnEditorActionListener false
                    }
                    search(key)
                    return@setOnEditorActionListener false
                }
                else -> return@setOnEditorActionListener false
            }
        }

        requireView().findViewById<EditText>(R.id.edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Emptying the field, by backspacing or through tvClear, reloads recommendations and
            // resets the label without any other tap.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    searchKey = s.toString()
                } else {
                    viewModel.loadRecommend()
                    strToast.setText(R.string.str_interesting_content)
                }
            }
        })

        // These four views share onClick, which dispatches on the view id.
        requireView().findViewById<TextView>(R.id.tvClear).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.iv_search_clear_browse).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_search_clear_history).setOnClickListener(this)

    }


    /**
     * Each observer is tied to the fragment as lifecycle owner and only acts on non-null or true
     * values.
     */
    override fun observeLiveData() {

        // Makes the result list visible again and restores the grey, start-aligned recommendation
        // label.
        viewModel.getRecommendResult().observe(this, Observer<CommonListResult<SearchModel>?> { data ->
            if (data != null) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                searchAdapter.setNewData(data.data)
                searchAdapter.notifyDataSetChanged()
                strToast.text = getString(R.string.str_interesting_content)
                strToast.setTextColor(ContextCompat.getColor(mContext, R.color.colorA8A8A8))
                strToast.gravity = Gravity.START
            }
        })

        viewModel.getBrowseResult().observe(this, Observer<CommonListResult<SearchBroweModel>?>
        { result ->
            if (result != null) {
                // An empty list hides both the row and its header; a null result leaves the row as
                // it was.
                if (result.data.size > 0) {
                    requireView().findViewById<RecyclerView>(R.id.rv_search_browse).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_search_browse).visibility = View.VISIBLE
                    browsAdapter.setNewData(result.data)
                    browsAdapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_search_browse).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_search_browse).visibility = View.GONE
                }
            }
        })

        /*搜索结果*/
        viewModel.getSearchResult().observe(this, Observer<CommonListResult<SearchModel>?> { result ->
            if (result != null) {
                // Search results replace recommendations and hide the browse and history sections.
                // tvClear and onResume are what bring those sections back.
                searchAdapter.setNewData(result.data)
                searchAdapter.notifyDataSetChanged()
                strToast.setText(R.string.sreach_results)
                strToast.gravity = Gravity.START
                LoadingDialog.dismissLoading()
                requireView().findViewById<RecyclerView>(R.id.rv_search_browse).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_search_browse).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_search_history).visibility = View.GONE
            }
        })
        // Only true has an effect. The adapter keeps its previous rows; the label is centred on
        // the no-results text and the list is redrawn.
        viewModel.getNoResult().observe(this, Observer<Boolean?>{
            if(it==true){
                strToast.setText(R.string.sreach_error_no_results)
                strToast.gravity=Gravity.CENTER
                searchAdapter.notifyDataSetChanged()
                LoadingDialog.dismissLoading()
            }
        })

        /*关注结果*/
        viewModel.getFollowResult().observe(this, Observer<Any?> { result ->
            if (result != null) {
                searchAdapter.notifyDataSetChanged()
                ToastUtils.showToast(activityContext, "关注成功")
            }
        })

        /*进入直播间*/
        viewModel.getBlacklistResult().observe(this, Observer<CommonListResult<MangerModel>?> { it ->
            if (it != null && HttpFunction.isSuccess(it.code.toString())) {
                if (it.countNum == 0) {
                    liveModel.isShow = false
                    ViewerLiveActivity.start(activity, null, liveModel, null, null, "1","")
                } else {
                    CommDialog().showDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                }
            }
        }
        )
    }

    override fun onClick(v: View?) {
        // Each onClick is bracketed by these instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // v must be non-null, because the listener is only attached to the views below.
        when (v!!.id) {
            // The field text is read again here rather than trusting searchKey, which the text
            // watcher may have set untrimmed.
            R.id.ivSearch -> {
                val key = requireView().findViewById<EditText>(R.id.edit).text.toString().trim { it <= ' ' }
                searchKey = key
                // key is never null, so the cast holds. An empty key only toasts, without touching
                // history.
                if ((searchKey as String).isEmpty()) {
                    ToastUtils.showToast(context, getString(R.string.input_somethins))
                } else {
                    search(searchKey!!)
                }
            }
            R.id.iv_search_clear_browse -> {
                val contentBrowse = getString(R.string.ensure_delete_browse)
                showConfirmDialog(contentBrowse, "search_browse")
            }
            R.id.iv_search_clear_history -> {
                val contentHistory = getString(R.string.ensure_delete_history)
                showConfirmDialog(contentHistory, "search_history")
            }
            // Puts the screen back in its opening state: empty field, recommendations, browse row
            // for browseRecord, and history.
            R.id.tvClear -> {
                // Clearing the text also fires afterTextChanged, which itself calls loadRecommend;
                // the next line requests recommendations again.
                requireView().findViewById<EditText>(R.id.edit).setText("")
                viewModel.loadRecommend()
                viewModel.loadBrowseList(browseRecord)
                initHistoryList()
                strToast.text = getString(R.string.str_interesting_content)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }


    /**
     * 处理搜索结果点击事件。
     * @param model 搜索的model。
     * @param position 数据的位置。
     * **/
    private fun handleSearchClick(model: SearchModel, position: Int) {
        // A result carrying a room with a non-null rid takes the live path; any other result is
        // treated as a user and opens a profile.
        if (model.avroom != null && model.avroom.rid != null) {
            liveModel= model.avroom
            // pre is set to "0" on every room entered from this screen.
            liveModel.pre="0"
            // A room_password of "1" asks for a password first. On this path the browse record is
            // not saved.
            if (liveModel.room_password != null && "1" == liveModel.room_password) {
                val newDialog = DeblockingFragmentDialog()
                newDialog.setRoomInfo(position, liveModel.avRoomId)
                newDialog.setDeblockingDialogListener(
                        object : DeblockingFragmentDialog.DeblockingDialogListener {
                            override fun onPasswordConfirm(position: Int, roomid: String, password: String) {
                                // The entered password is stored on liveModel before the check, so
                                // the room opened by the blacklist observer carries it.
                                liveModel.setPass(password)
                                // The host uid fills both of the first two parameters.
                                viewModel.checkBlacklist(liveModel.host.uid, liveModel.host.uid, "blacklist", "search",UserInfoManager.getUserIdtoString(),"0")

                            }

                            override fun onCancel() {
                                // Cancelling only dismisses any loading dialog; no check is made.
                                LoadingDialog.dismissLoading()
                            }
                        }
                )
                // Shown on the activity's fragment manager, so activity must still be attached.
                newDialog.show(activity!!.supportFragmentManager, "dialog")

            } else {
                // The browse record is keyed by the host uid. restoreBrowseRecord later reads it
                // back to load the recent-browse row.
                SearchUtils.saveBrowseRecord(activityContext, liveModel.host.uid)

                viewModel.checkBlacklist(liveModel.host.uid, liveModel.host.uid, "blacklist", "search",
                        UserInfoManager.getUserIdtoString(),"0")
            }
        } else {
            val intent = Intent(activity, FollowAndFansActivity::class.java)
            val bundle = Bundle()
            // The profile screen receives the user's uid under the "userinfo" key, and the browse
            // record is saved after launch.
            bundle.putString("userinfo", model.uid)
            intent.putExtras(bundle)
            startActivity(intent)
            SearchUtils.saveBrowseRecord(activityContext, model.uid)
        }

    }

    /**
     * 处理最近浏览点击事件
     * @param model 浏览的model。
     * @param position 数据的位置。
     * **/
    private fun handleBrowseClick(model: SearchBroweModel, position: Int) {
        // Browse items without livedata are ignored. Status 1 follows the same room path as
        // handleSearchClick; any other status opens the host's profile.
        if (null != model.livedata) {
            if (model.status == 1) {
                liveModel = model.livedata
                liveModel.pre = "0"
                if (liveModel.room_password != null && "1" == liveModel.room_password) {
                    val newDialog = DeblockingFragmentDialog()
                    newDialog.setRoomInfo(position, liveModel.avRoomId)
                    newDialog.setDeblockingDialogListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                        override fun onPasswordConfirm(position: Int, roomid: String, password: String) {
                            liveModel.setPass(password)
                            viewModel.checkBlacklist(liveModel.host.uid, liveModel.host.uid, "blacklist", "search",UserInfoManager.getUserIdtoString(),"0")

                        }

                        override fun onCancel() {
                            LoadingDialog.dismissLoading()
                        }
                    })
                    newDialog.show(activity!!.supportFragmentManager, "dialog")
                } else{
                    SearchUtils.saveBrowseRecord(activityContext, liveModel.host.uid)

                    viewModel.checkBlacklist(liveModel.host.uid, liveModel.host.uid, "blacklist", "search",
                            UserInfoManager.getUserIdtoString(),"0")
                }


            } else {
                val intent = Intent(activity, FollowAndFansActivity::class.java)
                val bundle = Bundle()
                // The host uid comes from livedata, unlike the search path, which uses the
                // result's own uid.
                bundle.putString("userinfo", model.livedata.host.uid)
                intent.putExtras(bundle)
                startActivity(intent)
                SearchUtils.saveBrowseRecord(activityContext, model.livedata.host.uid)
            }
        }
    }


    /**
     * initView runs first because the adapters and strToast are lateinit, and initHistoryList
     * reuses historyAdapter.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        initView(rootView)
        viewModel.loadRecommend()
        initData(savedInstanceState)
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_search_layout
    }

    /**
     * Runs on every return to the screen, including after leaving a room. The recommendation reply
     * replaces any search results while the field keeps its text.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadRecommend()
        restoreBrowseRecord()
        initHistoryList()
    }
}
