/*
 * Shows the plain layout; no code in the class reads back the arguments that newInstance fills.
 */
package com.calrovel.live.external.rank

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The family's anchor list; the caller's data and type are kept in the arguments. */
class FamilyAnchorListFragment : Fragment(R.layout.fragment_plain) {
    companion object {
        /**
         * A null data or type is stored as given, so reading the "data" or "type" key gives null
         * back.
         */
        fun newInstance(data: String?, type: String?) =
            FamilyAnchorListFragment().apply { arguments = Bundle().apply { putString("data", data); putString("type", type) } }
    }
}
