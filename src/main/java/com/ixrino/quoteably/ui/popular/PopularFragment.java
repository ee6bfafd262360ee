/*
 * Shows a list of quotes from the "Data" node of Firebase Realtime Database, using DataIntegration
 * as the newest list does but with its own layout and views. onCreateView builds the data
 * reference and an interstitial ad helper, then reveals MainActivity's shared create button. It
 * then hands the list, progress bar, both references and the host activity to DataIntegration and
 * calls showData. onStart shows the create button again each time the fragment starts.
 */
package com.ixrino.quoteably.ui.popular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrino.quoteably.Ads.InterstitialAds;
import com.ixrino.quoteably.DataIntegration;
import com.ixrino.quoteably.MainActivity;
import com.ixrino.quoteably.R;

public class PopularFragment extends Fragment {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * The "favorite" reference is built when the fragment object is constructed, before
     * onCreateView runs.
     */
    DatabaseReference mDatabaseReference, makeChild=FirebaseDatabase.getInstance().getReference().child("favorite");
    FirebaseDatabase mFirebaseDatabase;
    public ProgressBar pbhome;
    InterstitialAds interstitialAds;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);



        mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference().child("Data");
        interstitialAds = new InterstitialAds(getContext());


        try {
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        } catch (Exception e){}

        mRecyclerView = root.findViewById(R.id.homeRv);
        pbhome = root.findViewById(R.id.pbHome);
        // The views must be found before this point, because DataIntegration receives them in its
        // constructor.
        DataIntegration dataIntegration = new DataIntegration(getContext(), interstitialAds, mDatabaseReference, mRecyclerView, pbhome, makeChild, getActivity());
        dataIntegration.showData();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        } catch (Exception e){}
    }
}
