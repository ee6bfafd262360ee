/*
 * Lets the user step a text size up or down by one and reports each new value to the host
 * activity. The count field holds the current size, starting at 24; each click changes it, passes
 * the new value to the matching listener method and then refreshes the label.
 */
package com.ixrino.quoteably.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class SizeFragment extends Fragment {
    Button btnP,btnM;
    TextView tvC;
    /**
     * Kept as a float for the listener but shown truncated to int; it lives only in this instance,
     * so a new fragment instance starts again at 24.
     */
    float count=24;

    private FragmentSListener listener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        View view = inflater.inflate(R.layout.size_fragment,container,false);

        btnM=view.findViewById(R.id.btnM);
        btnP=view.findViewById(R.id.btnP);tvC=view.findViewById(R.id.tvC);
        // Shows the starting value before any click, e.g. 24.
        tvC.setText(String.valueOf((int) count));
        // Example: from 24 a click makes count 25, SizeP(25.0) goes to the host, then the label
        // reads 25.
        btnP.setOnClickListener(v -> {
            count+=1;
            listener.SizeP(count);
            tvC.setText(String.valueOf((int) count));
        });
        // No lower or upper bound is applied, so repeated minus clicks take the value through 0
        // into negatives and each one is still sent to SizeM.
        btnM.setOnClickListener(v -> {
            count-=1;
            listener.SizeM(count);
            tvC.setText(String.valueOf((int) count));
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without FragmentSListener fails here at attach time instead of on the first
        // click.
        if (context instanceof FragmentSListener) {
            listener = (FragmentSListener) context;
        }
        else {
            throw new RuntimeException(context.toString() +
                    " must implement FragmentAListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface FragmentSListener {
        void SizeP(float sizeP);
        void SizeM(float sizeM);
    }
}
