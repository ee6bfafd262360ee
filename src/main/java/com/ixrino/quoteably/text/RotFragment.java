package com.ixrino.quoteably.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

/**
 * A slider whose every new value goes to the host. The host turns it into four times as many
 * degrees, so 0 to 90 covers a full turn.
 */
public class RotFragment extends Fragment {

    SeekBar seekRot;
    private rotateL listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rot_fragment, container, false);
        seekRot = view.findViewById(R.id.seekRot);
        seekRot.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.rotate(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement rotateL, or attaching throws a RuntimeException.
        if (context instanceof rotateL) {
            listener = (rotateL) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement rotateL");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface rotateL {
        void rotate(int a);
    }
}
