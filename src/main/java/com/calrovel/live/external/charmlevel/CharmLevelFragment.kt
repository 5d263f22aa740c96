package com.calrovel.live.external.charmlevel

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The anchor charm level page: the page alone, nothing on it yet. */
class CharmLevelFragment : Fragment(R.layout.fragment_plain)
