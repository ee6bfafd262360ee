/*
 * Shows three buttons that report a text alignment to the host activity. onAttach requires the
 * host to implement alignFListener and keeps it as the listener, and onDetach clears it. Each
 * button passes its Gravity constant, LEFT, RIGHT or CENTER, to its own listener method, so the
 * host decides how to apply it.
 */
package com.ixrino.quoteably.text;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class AlignFragment extends Fragment {

    private alignFListener listener;
    Button tleft, tright, tcenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.align_fragment, container, false);

        tleft = view.findViewById(R.id.tleft);
        tright = view.findViewById(R.id.tright);
        tcenter = view.findViewById(R.id.tcenter);

        tleft.setOnClickListener(v -> listener.lA(Gravity.LEFT));
        tright.setOnClickListener(v -> listener.rA(Gravity.RIGHT));
        tcenter.setOnClickListener(v -> listener.cA(Gravity.CENTER));

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof alignFListener) {
            listener = (alignFListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The click lambdas read this field, so they depend on clicks arriving only between
        // onAttach and onDetach.
        listener = null;
    }

    /**
     * The fragment calls lA with Gravity.LEFT, rA with Gravity.RIGHT and cA with Gravity.CENTER.
     */
    public interface alignFListener {

        void lA(int g);
        void rA(int g);
        void cA(int g);

    }
}
