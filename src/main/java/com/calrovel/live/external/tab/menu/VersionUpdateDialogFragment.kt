/*
 * show copies the offered version number, and init then writes it into the shared notice layout.
 * The single button only dismisses, so nothing here downloads anything or opens a store.
 */
package com.calrovel.live.external.tab.menu

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** Tells the user that the server offers another version of the app. */
class VersionUpdateDialogFragment : BaseDialogFragment() {
    /**
     * Read in init; it stays 0 until show sets it, and a dialog recreated by the system shows that
     * 0.
     */
    private var versionNum = 0

    fun show(context: Context, model: UpDataModel, manager: FragmentManager) {
        versionNum = model.versionNum
        show(manager, "versionUpdate")
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_tab_notice

    override fun init() {
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_notice_title).text = "发现新版本"
        // For example, versionNum 22 shows "新版本 V22 已发布…".
        root.findViewById<TextView>(R.id.tv_notice_content).text = "新版本 V$versionNum 已发布，请前往应用商店更新。"
        val confirm = root.findViewById<TextView>(R.id.tv_notice_confirm)
        confirm.text = "我知道了"
        confirm.setOnClickListener { dismiss() }
    }
}
