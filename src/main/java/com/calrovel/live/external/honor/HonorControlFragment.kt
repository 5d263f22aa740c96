/*
 * Shows the plain fragment layout; newInstance only creates the fragment, with no arguments.
 */
package com.calrovel.live.external.honor

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The honour page: the page alone, nothing on it yet. */
class HonorControlFragment : Fragment(R.layout.fragment_plain) {
    companion object {
        fun newInstance() = HonorControlFragment()
    }
}
