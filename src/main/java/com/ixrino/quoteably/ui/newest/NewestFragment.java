/*
 * Shows a list of quotes from the "test" node of Firebase Realtime Database and tracks favorites
 * under "favorite". onCreateView inflates the layout, finds the list and progress bar, and builds
 * the two database references and an interstitial ad helper. It passes all of these to
 * DataIntegration, whose showData call loads and displays the data. onStart makes MainActivity's
 * shared create button visible each time the fragment starts.
 */
package com.ixrino.quoteably.ui.newest;

import android.content.Context;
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

public class NewestFragment extends Fragment {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    DatabaseReference mDatabaseReference, makeChild;
    FirebaseDatabase mFirebaseDatabase;
    Context context = getContext();
    public ProgressBar pbnew;
    InterstitialAds interstitialAds;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The views are looked up before DataIntegration is built, because it receives them and
        // fills them during showData.
        View root = inflater.inflate(R.layout.fragment_newest, container, false);
        mRecyclerView = root.findViewById(R.id.newRV);
        pbnew = root.findViewById(R.id.pbnew);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference().child("test");
        interstitialAds = new InterstitialAds(getContext());
        makeChild = FirebaseDatabase.getInstance().getReference().child("favorite");
        DataIntegration dataIntegration = new DataIntegration(getContext(), interstitialAds, mDatabaseReference, mRecyclerView, pbnew, makeChild, getActivity());
        dataIntegration.showData();
        return root;
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            // btnCreate is a static field of MainActivity. Any exception here, such as a
            // NullPointerException when it is not set, is swallowed so the fragment still starts.
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        } catch (Exception e){}

    }

}
