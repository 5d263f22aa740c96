/*
 * Shows a centred dialog for one anchor, with its name and avatar, and checks whether the current
 * user has recharged. The anchor lives in the fragment arguments, and the recharge flag is filled
 * in by an asynchronous price-state request started in init. The cancel and confirm buttons close
 * the dialog and also finish the host activity when the flag is still false. The confirm button
 * then opens ChatActivity for that anchor.
 */
package com.example.a11699.comp_envelope.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.example.a11699.comp_chat.ChatActivity
import com.example.a11699.comp_envelope.EnvelopUtil
import com.example.a11699.comp_envelope.GlideRoundedCornersTransform_Envelop
import com.example.a11699.comp_envelope.R
import com.pince.frame.mvvm.architecture.ReposityManager
import com.galmeto.base.bean.EnvelopModel
import com.galmeto.base.bean.OnePriceModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AnchorDetailsDialog() :BaseDialogFragment(){
    // Kept in the arguments, so the dialog the fragment manager re-creates (rotation, restore)
    // shows the same anchor.
    private var anchorBean: EnvelopModel.AnchorListBean
        get() = requireArguments().getSerializable("anchor") as EnvelopModel.AnchorListBean
        set(value) { arguments = Bundle().apply { putSerializable("anchor", value) } }

    /**
     * Fragments the framework re-creates use the no-argument constructor, and they read the anchor
     * back from the arguments that this setter stored.
     */
    constructor(anchorBean: EnvelopModel.AnchorListBean) : this() {
        this.anchorBean = anchorBean
    }

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    /**** 是否已充值  */
    private var recharged: Boolean = false
    /**
     * The handle for the price-state request, which is disposed in onDestroyView so its callback
     * no longer runs after the view is gone.
     */
    private var rechargeState: Disposable? = null


    /**
     * Assigning an anchor replaces the whole arguments bundle with a new one that holds only the
     * anchor.
     */
    fun setAnchor(anchor:EnvelopModel.AnchorListBean) {
        this.anchorBean = anchor
    }
    fun getAnchor():EnvelopModel.AnchorListBean {
        return anchorBean
    }
    override fun getViewLayoutId(): Int = R.layout.dialog_anchordetail
    fun isRecharged(): Boolean {
        return recharged
    }
    /**
     * This lets a caller set the flag directly, and a later response from the price-state request
     * overwrites it.
     */
    fun setRecharged(recharged: Boolean) {
        this.recharged = recharged
    }
    override fun onDestroyView() {
        super.onDestroyView()
        rechargeState?.dispose()
    }
    @SuppressLint("CheckResult")
    override fun init() {
        requireView().findViewById<TextView>(R.id.tv_name).text = anchorBean.nickname
        rechargeState = ReposityManager
            .getInstance()
            .obtainReposity(RoomReposity::class.java)
            .getOnePriceState(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe(Consumer<CommonParseModel<OnePriceModel>> {
                // Until this response arrives, or if the request fails, recharged stays false, so
                // a tap that comes first is handled as not recharged.
                recharged = it.data.isHas_recharge
            }, Consumer<Throwable> {
                // A failure is only printed, and the flag keeps its current value.
                it.printStackTrace()
            })
        requireView().findViewById<ImageView>(R.id.img_anchor).apply {
            EnvelopUtil.loadRoundedImage(this,
                anchorBean.avatar,4,GlideRoundedCornersTransform_Envelop.CornerType.TOP)
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            // Finishing the host activity when the user has not recharged also closes the match
            // result screen behind the dialog.
            if(!recharged){
                activity?.finish()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            if(!recharged){
                activity?.finish()
            }
            // dismiss only schedules the removal, so the fragment is still attached and can start
            // the chat screen after finish has been requested.
            val intent:Intent = Intent(context,ChatActivity::class.java)
            intent.putExtra("receiveImg",anchorBean.avatar)
            intent.putExtra("receiveid",anchorBean.auid)
            intent.putExtra("receiveName",anchorBean.nickname)
            intent.putExtra("topic","")
            startActivity(intent)
        }
    }
}
