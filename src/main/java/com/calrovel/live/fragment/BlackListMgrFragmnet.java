/*
 * Passes the plain layout to Fragment's constructor; the default onCreateView inflates it.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The blacklist management page: the page alone, nothing on it yet. */
public class BlackListMgrFragmnet extends Fragment {
    public BlackListMgrFragmnet() {
        super(R.layout.fragment_plain);
    }
}
