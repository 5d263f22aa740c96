package com.calrovel.live.external.manager

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The live room management page: the page alone, nothing on it yet. */
class LiveRoomManagerFragment : Fragment(R.layout.fragment_plain)
