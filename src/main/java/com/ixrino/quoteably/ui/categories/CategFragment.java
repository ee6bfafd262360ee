/*
 * Shows the fixed quote categories as a two-column grid. onCreateView fills fullData with one
 * entry per category, each holding a drawable, a card label, a screen title, a database key and
 * the hosting activity. It hands that list to CategoryAdapter, which binds the cards and starts
 * the quotes screen on a tap, and it also shows the main screen's create button.
 */
package com.ixrino.quoteably.ui.categories;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.quoteably.MainActivity;
import com.ixrino.quoteably.R;

import java.util.ArrayList;

public class CategFragment extends Fragment {
    private CategoryAdapter adapter;
    private ArrayList<data> fullData = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_categ,container,false);
        try{
            // btnCreate is a static view on MainActivity; any exception from this call, such as
            // one from a null reference, is ignored so the grid still loads.
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        }catch (Exception e){}

        recyclerView=v.findViewById(R.id.recyclerviewCat);
        // Span count 2 gives two columns; with the eleven entries below that makes six rows, the
        // last holding one card.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Arguments are (image, card label, screen title, database child key, activity). The key
        // becomes the child read by the quotes screen, so it must match a node name in the
        // database. A rebuilt view starts from an empty list.
        fullData.clear();
        fullData.add(new data(R.drawable.moti,"Motivation","Motivation Quotes","motivation",getActivity()));
        fullData.add(new data(R.drawable.happiness,"Happiness","Happiness Quotes","happiness",getActivity()));
        fullData.add(new data(R.drawable.creativity,"Creativity","Creativity Quotes","creativity",getActivity()));
        fullData.add(new data(R.drawable.friendship,"Friendship","Friendship Quotes","friendship",getActivity()));
        fullData.add(new data(R.drawable.life,"Life","Life Quotes","life",getActivity()));
        fullData.add(new data(R.drawable.love,"Love","Love Quotes","love",getActivity()));
        fullData.add(new data(R.drawable.willpower,"WillPower","WillPower Quotes","willpower",getActivity()));
        fullData.add(new data(R.drawable.fear,"Fear","Fear Quotes","fear",getActivity()));
        fullData.add(new data(R.drawable.books,"Knowledge","Knowledge Quotes","knowledge",getActivity()));
        fullData.add(new data(R.drawable.time,"time","Time Quotes","time",getActivity()));
        fullData.add(new data(R.drawable.morning,"Good Morning","Good Morning Quotes","goodmorning",getActivity()));

        // The adapter keeps this same list, not a copy, so its item count is the list's size,
        // eleven here.
        adapter=new CategoryAdapter(fullData);
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * A non-static inner class, so each instance is tied to a fragment instance, which
     * onCreateView supplies implicitly.
     */
    public class data{
        int id;
        String text;
        String path;
        String title;
        Activity activity;

        /**
         * Title comes before path among the parameters, although path is declared first; swapping
         * the two would send a display title as the database key.
         */
        public data(int id, String text,String title,String path,Activity activity) {
            this.id = id;
            this.text = text;
            this.title=title;
            this.activity=activity;
            this.path=path;
        }
    }
}
