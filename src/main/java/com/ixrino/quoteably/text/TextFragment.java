/*
 * Provides a text-entry screen for one of five text slots, chosen by the int argument "e", and
 * sends the entered text to the host activity. onCreateView shows only the field for that slot;
 * the Done button checks that the field is not empty and forwards its text through that slot's own
 * listener method; and the Quote button opens QuotesFragment in a container inside this layout.
 * The five fields and that container are public static, so code outside this class can reach them,
 * and each onCreateView overwrites them with the views it has just inflated.
 */
package com.ixrino.quoteably.text;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;
import com.ixrino.quoteably.quote.QuotesFragment;

public class TextFragment extends Fragment {

    /**
     * Being static, these stay set after this fragment's view is destroyed and point at the views
     * of whichever instance was created last.
     */
    public static MultiAutoCompleteTextView mcText1,mcText2,mcText3,mcText4,mcText5;
    public static FrameLayout frameQuote;
    Button btnDone;
    Button btnQuote;
    ConstraintLayout cc;
    /**
     * Slot 0 to 4 read from the arguments; it picks both the visible field and the callback Done
     * uses.
     */
    int slotIndex;

    private FragmentTListener listener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        View view = inflater.inflate(R.layout.text_fragment,container,false);
        btnDone=view.findViewById(R.id.btnDone);
        btnQuote=view.findViewById(R.id.btnQuote);
        mcText1=view.findViewById(R.id.mcText1);
        mcText2=view.findViewById(R.id.mcText2);
        mcText3=view.findViewById(R.id.mcText3);
        mcText4=view.findViewById(R.id.mcText4);
        mcText5=view.findViewById(R.id.mcText5);
        frameQuote=view.findViewById(R.id.frameQuote);
        cc=view.findViewById(R.id.cc);

        // "e" selects which of the five text fields is shown and edited
        slotIndex=getArguments().getInt("e");
        // Exactly one field is made visible; for a value outside 0 to 4 no branch runs and the
        // layout's own visibilities stay.
        if (slotIndex==0){
            mcText2.setVisibility(View.GONE);
            mcText3.setVisibility(View.GONE);
            mcText4.setVisibility(View.GONE);
            mcText5.setVisibility(View.GONE);
            mcText1.setVisibility(View.VISIBLE);
        }
        else if (slotIndex==1){
            mcText2.setVisibility(View.VISIBLE);
            mcText3.setVisibility(View.GONE);
            mcText4.setVisibility(View.GONE);
            mcText5.setVisibility(View.GONE);
            mcText1.setVisibility(View.GONE);
        }
        else if (slotIndex==2){
            mcText2.setVisibility(View.GONE);
            mcText3.setVisibility(View.VISIBLE);
            mcText4.setVisibility(View.GONE);
            mcText5.setVisibility(View.GONE);
            mcText1.setVisibility(View.GONE);

        }
        else if (slotIndex==3){
            mcText2.setVisibility(View.GONE);
            mcText3.setVisibility(View.GONE);
            mcText4.setVisibility(View.VISIBLE);
            mcText5.setVisibility(View.GONE);
            mcText1.setVisibility(View.GONE);
        }
        else if (slotIndex==4){
            mcText2.setVisibility(View.GONE);
            mcText3.setVisibility(View.GONE);
            mcText4.setVisibility(View.GONE);
            mcText5.setVisibility(View.VISIBLE);
            mcText1.setVisibility(View.GONE);
        }


        // Each tap puts a fresh QuotesFragment into frameQuote, replacing any earlier one. The
        // container is then shown, because replacing its content does not change its visibility.
        btnQuote.setOnClickListener(v -> {
            QuotesFragment fragment=new QuotesFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameQuote,fragment).commit();
            frameQuote.setVisibility(View.VISIBLE);
        });
        btnDone.setOnClickListener(v -> {

            // Slot to callback: 0 text, 1 texta, 2 textb, 3 textc, 4 textd. An empty field shows a
            // toast and sends nothing, while whitespace-only text has a nonzero length and is
            // sent.
            switch (slotIndex){
                case 0:{
                    if (mcText1.getText().length() == 0) {
                        Toast.makeText(getContext(), "Enter some text...", Toast.LENGTH_SHORT).show();
                    } else {
                        String text = mcText1.getText().toString();
                        listener.text(text);
                    }

                    break;
                }
                case 1:{
                    if (mcText2.getText().length() == 0) {
                        Toast.makeText(getContext(), "Enter some text...", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String text = mcText2.getText().toString();
                        listener.texta(text);
                    }
                    break;
                }
                case 2:{
                    if (mcText3.getText().length() == 0) {
                        Toast.makeText(getContext(), "Enter some text...", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String text = mcText3.getText().toString();
                        listener.textb(text);

                    }
                    break;
                }
                case 3:{
                    if (mcText4.getText().length() == 0){
                        Toast.makeText(getContext(), "Enter some text..." , Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String text = mcText4.getText().toString();
                        listener.textc(text);

                    }
                    break;
                }case 4:{
                    if (mcText5.getText().length() == 0){
                        Toast.makeText(getContext(), "Enter some text..." , Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String text = mcText5.getText().toString();
                        listener.textd(text);

                    }
                    break;
                }
                // Any other slot value sends nothing, but the keyboard below is still hidden.
                default: break;
            }

            // Runs after the switch in every case, so the keyboard is hidden whether the text was
            // sent or rejected.
            InputMethodManager inputMethodManager=(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        });
        // Tapping the cc background toggles the soft keyboard, so a second tap hides it again.
        cc.setOnClickListener(v -> {
            InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without FragmentTListener fails here at attach time, before any Done click can
        // reach a null listener.
        if (context instanceof FragmentTListener) {
            listener = (FragmentTListener) context;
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

    /**
     * One method per slot lets the host know which of its five text targets to update; each
     * receives the field's full text as a String.
     */
    public interface FragmentTListener {
        void text(CharSequence text);
        void texta(CharSequence text);
        void textb(CharSequence text);
        void textc(CharSequence text);
        void textd(CharSequence text);
    }
}
