package com.calrovel.live.external.profit

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The my profit page: the page alone, nothing on it yet. */
class ProfitFragment : Fragment(R.layout.fragment_plain)
