/*
 * Shows only the shared plain layout through the Fragment layout constructor, with nothing bound
 * to it.
 */
package com.calrovel.live.fragment.noble;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The noble gain rules page: the page alone, nothing on it yet. */
public class NobGainRuleFragment extends Fragment {
    public NobGainRuleFragment() {
        super(R.layout.fragment_plain);
    }
}
