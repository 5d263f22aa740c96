package com.calrovel.live.external.union

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The my family page: the page alone, nothing on it yet. */
class UnionFragment : Fragment(R.layout.fragment_plain)
