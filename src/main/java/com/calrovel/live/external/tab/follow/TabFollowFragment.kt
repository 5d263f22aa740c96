/*
 * Inflates the shared empty-tab layout, whose root must be a TextView, and writes one fixed
 * message into it; nothing is fetched.
 */
package com.calrovel.live.external.tab.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** A page of the home pager; it has no rooms to list yet and says so. */
class TabFollowFragment : Fragment() {
    companion object {
        fun newInstance(): TabFollowFragment = TabFollowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if fragment_tab_empty's root stops being a TextView;
        // TabNovaFragment uses the same layout.
        val view = inflater.inflate(R.layout.fragment_tab_empty, container, false) as TextView
        view.text = "暂无关注的主播开播"
        return view
    }
}
