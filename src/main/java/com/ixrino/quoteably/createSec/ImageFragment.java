/*
 * Shows a three-column grid of images paged from the database through imageDB, ten at a time. key
 * holds the last child key of the latest page and feeds the next query, while isLoading blocks
 * duplicate requests when one is pending. Scrolling near the end fetches the next page. A pull to
 * refresh resets key, adapter and query source to start over from the first page.
 */
package com.ixrino.quoteably.createSec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixrino.quoteably.R;

import java.util.ArrayList;

public class ImageFragment extends Fragment {

    imageAdapter adapter;
    RecyclerView mRecyclerView;
    GridLayoutManager mGridLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isLoading = false;
    imageDB dB;
    String key =null;
    ImageView imageView10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        mRecyclerView = view.findViewById(R.id.moreImageRV);
        swipeRefreshLayout= view.findViewById(R.id.moreImagesSwipe);
        imageView10 = view.findViewById(R.id.imageView10);
        // Hides the editor view held in CreateActivity's static field, when one exists.
        imageView10.setOnClickListener(v -> {
            if(CreateActivity.editor1!=null){
                CreateActivity.editor1.setVisibility(View.GONE);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing key makes imageDB.get return the first page again, and a fresh adapter
            // drops the items already shown.
            key=null;
            adapter = new imageAdapter(getContext());
            dB = new imageDB();
            mRecyclerView.setAdapter(adapter);
            loadData();
        });
        mGridLayoutManager  = new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        adapter = new imageAdapter(getContext());
        dB = new imageDB();
        mRecyclerView.setAdapter(adapter);
        loadData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = linearLayoutManager.getItemCount();
                int pos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Fetches when the last fully visible position is within two of the end: with 10
                // items, position 8 gives 10 < 11 and loads, while position 6 gives 10 < 9 and
                // does not.
                if(itemCount<pos+3)
                {
                    if(!isLoading) {

                        isLoading = true;
                        loadData();
                    }
                }
            }
        });
        return view;
    }

    private void loadData() {
        // Set for every request, so a scroll before the page arrives doesn't request it again.
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        dB.get(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<ImageVM> imageVMS = new ArrayList<>();
                for(DataSnapshot v :snapshot.getChildren()){
                    ImageVM imageVM =v.getValue(ImageVM.class);
                    imageVMS.add(imageVM);
                    // Ends holding the last child's key, which in key order is the greatest in the
                    // page; an empty page leaves key unchanged.
                    key = v.getKey();

                }
                adapter.setItem(imageVMS);
                adapter.notifyDataSetChanged();
                isLoading =false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Clearing both flags on error lets a later scroll or refresh try again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


}
