/*
 * Builds a list of quotes from a FirebaseUI query on the "quotes" child of the database root, with
 * each child mapped to modelQ and shown by the class named adapter. The adapter is created in
 * onCreateView and is then started and stopped by onStart and onStop, so updates arrive only while
 * the fragment is started. The order matters: onStart uses quoteAdapter, which onCreateView must
 * already have set.
 */
package com.ixrino.quoteably.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrino.quoteably.R;

/**
 * Lists the quotes stored under the "quotes" node; each row's copy button fills TextFragment's
 * fields. The progress bar is static so that the adapter can hide it once a row binds.
 */
public class QuotesFragment extends Fragment {

    /**
     * Reassigned on every onCreateView, so it points at the bar of the most recently created view.
     */
    public static ProgressBar progressBar;
    RecyclerView rvQuotes;
    adapter quoteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quotes_fragment, container, false);
        progressBar = view.findViewById(R.id.pbQuotes);
        rvQuotes = view.findViewById(R.id.rvQuotes);
        rvQuotes.setLayoutManager(new LinearLayoutManager(getContext()));
        // The query covers all of "quotes", and each child is read into a modelQ.
        FirebaseRecyclerOptions<modelQ> options = new FirebaseRecyclerOptions.Builder<modelQ>()
                .setQuery(FirebaseDatabase.getInstance().getReference().child("quotes"), modelQ.class)
                .build();
        quoteAdapter = new adapter(options);
        rvQuotes.setAdapter(quoteAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the adapter's database listening. This depends on onCreateView having already set
        // quoteAdapter.
        quoteAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops listening so that no updates reach the adapter while the fragment is stopped.
        quoteAdapter.stopListening();
    }
}
