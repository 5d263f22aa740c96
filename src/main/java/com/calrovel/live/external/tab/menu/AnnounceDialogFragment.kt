/*
 * show stores the announcements before showing the dialog, and init later writes them into the
 * shared notice layout; the single button only dismisses.
 */
package com.calrovel.live.external.tab.menu

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** Shows the server's announcements, one paragraph each; with none it does not show. */
class AnnounceDialogFragment : BaseDialogFragment() {
    /**
     * Filled in show before the dialog appears; a dialog that the system recreates starts again
     * from this empty default.
     */
    private var announcements: List<String> = emptyList()

    fun show(model: CommonListResult<String>, manager: FragmentManager) {
        // A null data list counts as empty, and an empty list returns without showing anything.
        announcements = model.data.orEmpty()
        if (announcements.isNotEmpty()) show(manager, "announce")
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_tab_notice

    override fun init() {
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_notice_title).text = "公告"
        // Adds a blank line between announcements, e.g. ["a","b"] shows a, then an empty line,
        // then b.
        root.findViewById<TextView>(R.id.tv_notice_content).text = announcements.joinToString("\n\n")
        val confirm = root.findViewById<TextView>(R.id.tv_notice_confirm)
        confirm.text = "我知道了"
        confirm.setOnClickListener { dismiss() }
    }
}
