/*
 * Shows a palette of color swatch buttons and reports the picked color's hex string to the host
 * activity. onCreateView looks up 20 buttons, paints each with Color.parseColor of a hex literal
 * and gives it a click handler that passes the same string to a FragmentAListener method, so the
 * host receives "#RRGGBB" text rather than a color int. The host is bound in onAttach, which
 * throws if it doesn't implement the interface, and released in onDetach. Which callback a swatch
 * triggers is fixed here, so the host tells colors apart by the method called as well as by the
 * string.
 */
package com.ixrino.quoteably.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class ColorFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; every swatch click calls through it, so clicks rely
     * on it being set while the view exists.
     */
    private FragmentAListener listener;
    /**
     * One field per swatch; all 20 are assigned in onCreateView from color_fragment's ids, with
     * darkBlueF read from R.id.darkblueF.
     */
    private Button red, pink, blue, darkblue, sky, darksky, darkBlueF, blueG, greenB, greenM, grayL;
    private Button white, fBlack, gray, red400, pink500, teal, bluegray;
    private Button green, yellow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.color_fragment, container, false);

        fBlack = view.findViewById(R.id.fBlack);
        pink = view.findViewById(R.id.pink);
        darksky = view.findViewById(R.id.darksky);
        yellow = view.findViewById(R.id.yellow);
        white = view.findViewById(R.id.white);
        red = view.findViewById(R.id.red);
        blue= view.findViewById(R.id.blue);
        darkblue = view.findViewById(R.id.darkblue);
        sky = view.findViewById(R.id.sky);
        green = view.findViewById(R.id.green);
        bluegray = view.findViewById(R.id.bluegray);
        red400 = view.findViewById(R.id.red400);
        pink500 = view.findViewById(R.id.pink500);
        teal = view.findViewById(R.id.teal);
        gray = view.findViewById(R.id.gray);
        darkBlueF = view.findViewById(R.id.darkblueF);
        greenB = view.findViewById(R.id.greenB);
        greenM = view.findViewById(R.id.greenM);
        blueG = view.findViewById(R.id.blueG);
        grayL = view.findViewById(R.id.grayL);



        // Every swatch follows one pattern: the same hex literal paints the button and is sent on
        // click, so the color shown matches the color reported. Color.parseColor accepts #RRGGBB
        // and throws IllegalArgumentException on a malformed string, which would surface here
        // while the view is built.
        darkBlueF.setBackgroundColor(Color.parseColor("#1A237E"));
        // The String travels as a CharSequence, unparsed, so a host that needs a color int has to
        // parse it again.
        darkBlueF.setOnClickListener(v -> listener.onInputGmSent("#1A237E"));

        greenB.setBackgroundColor(Color.parseColor("#c0db00"));
        greenB.setOnClickListener(v -> listener.onInputGbSent("#c0db00"));

        greenM.setBackgroundColor(Color.parseColor("#00c600"));
        greenM.setOnClickListener(v -> listener.onInputdbSent("#00c600"));

        blueG.setBackgroundColor(Color.parseColor("#37474F"));
        blueG.setOnClickListener(v -> listener.onInputglSent("#37474F"));

        grayL.setBackgroundColor(Color.parseColor("#E0E0E0"));
        grayL.setOnClickListener(v -> listener.onInputbgSent("#E0E0E0"));

        fBlack.setBackgroundColor(Color.parseColor("#000000"));
        fBlack.setOnClickListener(v -> listener.onInputASent("#000000"));

        gray.setBackgroundColor(Color.parseColor("#424242"));
        gray.setOnClickListener(v -> listener.onInputGrSent("#424242"));

        white.setBackgroundColor(Color.parseColor("#FFFFFF"));
        white.setOnClickListener(v -> listener.onInputWSent("#FFFFFF"));

        red.setBackgroundColor(Color.parseColor("#F55513"));
        red.setOnClickListener(v -> listener.onInputRSent("#F55513"));

        pink.setBackgroundColor(Color.parseColor("#FF4081"));
        pink.setOnClickListener(v -> listener.onInputPSent("#FF4081"));

        blue.setBackgroundColor(Color.parseColor("#2196F3"));
        blue.setOnClickListener(v -> listener.onInputBSent("#2196F3"));

        sky.setBackgroundColor(Color.parseColor("#00F0F6"));
        sky.setOnClickListener(v -> listener.onInputSSent("#00F0F6"));

        darkblue.setBackgroundColor(Color.parseColor("#311B92"));
        darkblue.setOnClickListener(v -> listener.onInputDBSent("#311B92"));

        darksky.setBackgroundColor(Color.parseColor("#26C6DA"));
        darksky.setOnClickListener(v -> listener.onInputDSSent("#26C6DA"));

        green.setBackgroundColor(Color.parseColor("#00FF99"));
        green.setOnClickListener(v -> listener.onInputGSent("#00FF99"));

        yellow.setBackgroundColor(Color.parseColor("#FFEB3B"));
        yellow.setOnClickListener(v -> listener.onInputYSent("#FFEB3B"));

        teal.setBackgroundColor(Color.parseColor("#004D40"));
        teal.setOnClickListener(v -> listener.onInputTSent("#004D40"));

        gray.setBackgroundColor(Color.parseColor("#424242"));
        gray.setOnClickListener(v -> listener.onInputBGSent("#424242"));

        red400.setBackgroundColor(Color.parseColor("#FF1744"));
        red400.setOnClickListener(v -> listener.onInputR400Sent("#FF1744"));

        pink500.setBackgroundColor(Color.parseColor("#E91E63"));
        pink500.setOnClickListener(v -> listener.onInputP500Sent("#E91E63"));

        bluegray.setBackgroundColor(Color.parseColor("#263238"));
        bluegray.setOnClickListener(v -> listener.onInputnnSent("#263238"));


        // All swatches are painted and wired before the view is handed back.
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with a RuntimeException at attach time when the host lacks FragmentAListener,
        // instead of a NullPointerException on the first swatch tap.
        if (context instanceof FragmentAListener) {
            listener = (FragmentAListener) context;
        } else {
            throw new RuntimeException(context.toString()+ " must implement FragmentAListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding an activity it no longer belongs
        // to.
        listener = null;
    }

    /**
     * Twenty-one callbacks that each receive only the hex string; a host must implement all of
     * them to attach this fragment.
     */
    public interface FragmentAListener {

        void onInputASent(CharSequence input);
        void onInputWSent(CharSequence input);
        void onInputBSent(CharSequence input);
        void onInputGSent(CharSequence input);
        void onInputYSent(CharSequence input);
        void onInputTSent(CharSequence input);
        void onInputBGSent(CharSequence input);
        void onInputR400Sent(CharSequence input);
        void onInputP500Sent(CharSequence input);
        void onInputnnSent(CharSequence input);
        void onInputSSent(CharSequence input);
        void onInputPSent(CharSequence input);
        void onInputRSent(CharSequence input);
        void onInputDBSent(CharSequence input);
        void onInputDSSent(CharSequence input);
        void onInputGrSent(CharSequence input);
        void onInputGmSent(CharSequence input);
        void onInputGbSent(CharSequence input);
        void onInputdbSent(CharSequence input);
        void onInputglSent(CharSequence input);
        void onInputbgSent(CharSequence input);


    }
}
