/*
 * Shows the plain layout; newInstance only stores mode and data in the arguments, and nothing here
 * reads them.
 */
package com.calrovel.live.external.manager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** A room's member management: mode 1 blacklist, 2 muted, 3 room managers; mode and data kept in the arguments. */
class ManagerFragment : Fragment(R.layout.fragment_plain) {
    companion object {
        /**
         * data may be null and is stored as given.
         */
        fun newInstance(mode: Int, data: String?) =
            ManagerFragment().apply { arguments = Bundle().apply { putInt("mode", mode); putString("data", data) } }
    }
}
