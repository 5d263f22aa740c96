package com.calrovel.live.external.level

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The my level page: the page alone, nothing on it yet. */
class MineLevelFragment : Fragment(R.layout.fragment_plain)
