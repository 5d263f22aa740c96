/*
 * Shows the shared plain layout, and newInstance builds the page with its query type stored as the
 * "type" argument.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The data query page; type ("1" to "4") names the query and is kept in the arguments. */
public class RelatedDataQueryFragment extends Fragment {
    public RelatedDataQueryFragment() {
        super(R.layout.fragment_plain);
    }

    /**
     * Arguments, unlike fields, are restored when the system recreates the fragment, so the type
     * survives recreation.
     */
    public static RelatedDataQueryFragment newInstance(String type) {
        RelatedDataQueryFragment fragment = new RelatedDataQueryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }
}
