/*
 * Inflates the shared plain layout through the Fragment layout constructor and binds no views or
 * data.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The potential newcomers page: the page alone, nothing on it yet. */
public class PotentialStocks extends Fragment {
    public PotentialStocks() {
        super(R.layout.fragment_plain);
    }
}
