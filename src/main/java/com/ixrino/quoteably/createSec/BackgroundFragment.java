/*
 * Shows twelve fixed background thumbnails and a more-images link, and forwards each tap to the
 * hosting activity. Each thumbnail calls its own listener method with the drawable id it applies,
 * and the link calls iv13 with no argument. The host must implement backgroundListener; it is
 * bound in onAttach and set to null in onDetach.
 */
package com.ixrino.quoteably.createSec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class BackgroundFragment extends Fragment {
    ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    TextView moreImages;
    private  backgroundListener listener;


    /**
     * Takes no arguments, so the fragment carries no bundle state.
     */
    public static BackgroundFragment newInstance() {

        BackgroundFragment fragment = new BackgroundFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.background_fragment, container, false);

        // All thirteen views must exist in background_fragment with these ids; a missing one
        // leaves the field null and the setOnClickListener below throws.
        iv1 = view.findViewById(R.id.iv1);
        iv2 = view.findViewById(R.id.iv2);
        iv3 = view.findViewById(R.id.iv3);
        iv4 = view.findViewById(R.id.iv4);
        iv5 = view.findViewById(R.id.iv5);
        iv6 = view.findViewById(R.id.iv6);
        iv7 = view.findViewById(R.id.iv7);
        iv8 = view.findViewById(R.id.iv8);
        iv9 = view.findViewById(R.id.iv9);
        iv10 = view.findViewById(R.id.iv10);
        iv11 = view.findViewById(R.id.iv11);
        iv12 = view.findViewById(R.id.iv12);
        moreImages = view.findViewById(R.id.moreImages);


        // The listener field is read when the click happens, not captured here, so the call goes
        // to whichever host is attached at that moment.
        moreImages.setOnClickListener(v -> listener.iv13());
        // Each drawable id is fixed in code; changing which background a thumbnail applies means
        // editing the id passed here, since the listener receives only this id.
        iv1.setOnClickListener(v -> {
            listener.iv1(R.drawable.b1);
        });
        iv2.setOnClickListener(v -> {
            listener.iv2(R.drawable.b2);
        });
        iv3.setOnClickListener(v -> {
            listener.iv3(R.drawable.qback1);
        });
        iv4.setOnClickListener(v -> {
            listener.iv4(R.drawable.b4);
        });
        iv5.setOnClickListener(v -> {
            listener.iv5(R.drawable.b5);

        });
        iv6.setOnClickListener(v -> {
            listener.iv6(R.drawable.b6);
        });
        iv7.setOnClickListener(v -> {
            listener.iv7(R.drawable.b7);

        });
        iv8.setOnClickListener(v -> {
            listener.iv8(R.drawable.b8);

        });
        iv9.setOnClickListener(v -> {
            listener.iv9(R.drawable.b9);

        });
        iv10.setOnClickListener(v -> {
            listener.iv10(R.drawable.b10);
        });
        iv11.setOnClickListener(v -> {
            listener.iv11(R.drawable.b11);

        });
        iv12.setOnClickListener(v -> {
            listener.iv12(R.drawable.b12);
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejecting a host that does not implement the interface fails at attach time rather than
        // on the first tap.
        if(context instanceof backgroundListener)
        {
            listener = (backgroundListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString() +" must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * One method per thumbnail, each receiving a drawable resource id, plus iv13 for the
     * more-images link.
     */
    public interface  backgroundListener{
        void iv1(int b);
        void iv2(int b);
        void iv3(int b);
        void iv4(int b);
        void iv5(int b);
        void iv6(int b);
        void iv7(int b);
        void iv8(int b);
        void iv9(int b);
        void iv10(int b);
        void iv11(int b);
        void iv12(int b);
        void iv13();

    }
}
