/*
 * Offers italic, normal and bold buttons, each of which calls the matching no-argument method on
 * the host activity, leaving the host to decide how to restyle the text.
 */
package com.ixrino.quoteably.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixrino.quoteably.R;

public class StyleFragment extends Fragment {

    Button italic,normal,bold;
    private styleFListener listener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        View view = inflater.inflate(R.layout.style_fragment,container,false);
        // The ids titalic, tnormal and tbold must exist in style_fragment, or the
        // setOnClickListener calls below throw on a null button.
        italic=view.findViewById(R.id.titalic);
        normal=view.findViewById(R.id.tnormal);
        bold=view.findViewById(R.id.tbold);

        italic.setOnClickListener(v -> listener.italic());
        normal.setOnClickListener(v -> listener.normal());
        bold.setOnClickListener(v -> listener.bold());
        return view;
    }

        @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without styleFListener fails here at attach time.
        if (context instanceof styleFListener) {
            listener = (styleFListener) context;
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

    public interface styleFListener {
        void italic();
        void normal();
        void bold();
    }
}
