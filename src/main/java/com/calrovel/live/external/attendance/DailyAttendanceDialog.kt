/*
 * Renders the sign-in streak as plain text in a shared notice layout. setData must run before the
 * dialog shows, because init reads days and coins once, when the view is built; later setData
 * calls leave the text as it is. The confirm button closes the dialog first and then tells the
 * listener, if one is set.
 */
package com.calrovel.live.external.attendance

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** The daily sign-in notice: the days signed in a row and the coins of each of the seven days. */
class DailyAttendanceDialog : BaseDialogFragment() {
    interface DailyAttendanceListener {
        fun onDialogClose()
    }

    companion object {
        fun newInstance(): DailyAttendanceDialog = DailyAttendanceDialog()
    }

    private var listener: DailyAttendanceListener? = null
    private var days = 0
    private var coins: List<String> = emptyList()

    fun setListener(listener: DailyAttendanceListener) {
        this.listener = listener
    }

    /** days: the days signed in a row (0 to 6); coins: what each of the seven days gives. */
    fun setData(days: Int, coins: List<String>?) {
        this.days = days
        // A null list becomes empty, which leaves only the streak line in the content.
        this.coins = coins.orEmpty()
    }

    fun show(manager: FragmentManager) {
        show(manager, "dailyAttendance")
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_tab_notice

    override fun init() {
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_notice_title).text = "每日签到"
        // Days whose index is below days are marked signed: days 2 with coins ["10","20","30"]
        // marks the first two lines and leaves the third plain.
        val lines = coins.mapIndexed { i, coin -> "第${i + 1}天  ${coin}金币" + if (i < days) "  已签到" else "" }
        root.findViewById<TextView>(R.id.tv_notice_content).text = (listOf("已连续签到${days}天") + lines).joinToString("\n")
        val confirm = root.findViewById<TextView>(R.id.tv_notice_confirm)
        confirm.text = "签到"
        confirm.setOnClickListener {
            dismiss()
            listener?.onDialogClose()
        }
    }
}
