package com.calrovel.live.external.safety

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The account and security page: the page alone, nothing on it yet. */
class NumberAndSafeFragment : Fragment(R.layout.fragment_plain)
