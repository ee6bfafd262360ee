/*
 * Fragment that only inflates the nav_fragment layout into its container, adding no state,
 * listeners or arguments of its own.
 */
package com.ixrino.quoteably.createSec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class NavFragment extends Fragment {


    public NavFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.nav_fragment, container, false);
    }
}
