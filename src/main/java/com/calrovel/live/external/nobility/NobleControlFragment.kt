/*
 * Shows the plain layout; newInstance stores the possibly null data string under "data", and
 * nothing here reads it.
 */
package com.calrovel.live.external.nobility

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The nobility page; the caller's data is kept in the arguments. Its host forwards activity results here. */
class NobleControlFragment : Fragment(R.layout.fragment_plain) {
    companion object {
        fun newInstance(data: String?) = NobleControlFragment().apply { arguments = Bundle().apply { putString("data", data) } }
    }
}
