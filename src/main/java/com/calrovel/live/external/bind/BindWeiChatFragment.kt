package com.calrovel.live.external.bind

import androidx.fragment.app.Fragment
import com.calrovel.live.R

/** The WeChat binding page: the page alone, nothing on it yet. */
class BindWeiChatFragment : Fragment(R.layout.fragment_plain)
