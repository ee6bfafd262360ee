/*
 * Shows a panel of font buttons, each drawn in the typeface it offers, and hands the chosen
 * Typeface to the host activity. onAttach binds the host as the listener, then onCreateView
 * inflates the layout, looks up every button, loads each font from the app's font resources and
 * wires a click handler that calls one of the listener's onInputXSent methods with that typeface.
 * All click handlers share the single listener reference, which is set at attach time and cleared
 * again in onDetach.
 */
package com.ixrino.quoteably.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.ixrino.quoteably.R;

public class FontFragment extends Fragment {
    /**
     * Assigned in onCreateView from the font_fragment layout; a field name does not always match
     * the font it is given, for example chunkreg gets grandhotel_regular and nexabold_regular gets
     * nexabold.
     */
    MaterialButton naila;
    MaterialButton kaushen;
    MaterialButton alley;
    MaterialButton android;
    MaterialButton blackjack;
    MaterialButton lobster;
    MaterialButton bebas;
    MaterialButton openextrabold;
    MaterialButton opensanssemi;
    MaterialButton chunkreg;
    MaterialButton chunkfivereg;
    MaterialButton leaguegothic_regular;
    MaterialButton chunkprint;
    MaterialButton baling;
    MaterialButton shevana;
    MaterialButton nexalight;
    MaterialButton nexabold;
    MaterialButton roboto_medium;
    MaterialButton nunito_regular;
    MaterialButton edo;
    MaterialButton lato_regular;
    MaterialButton roboto;
    MaterialButton montserrat_regular;
    MaterialButton nexabold_regular;

    /**
     * Host activity cast in onAttach; it is null before attach and after onDetach.
     */
    private FragmentFListener listener;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.font_fragment,container,false);

        // Each id must exist in font_fragment; findViewById returns null for a missing id, and the
        // first setTypeface on that button then throws inside the try below.
        android=v.findViewById(R.id.android);
        bebas=v.findViewById(R.id.bebas);
        blackjack=v.findViewById(R.id.blackjack);
        chunkfivereg=v.findViewById(R.id.chunkfivereg);
        chunkprint=v.findViewById(R.id.chunkprint);
        chunkreg=v.findViewById(R.id.chunkreg);
        lobster=v.findViewById(R.id.lobster);
        leaguegothic_regular=v.findViewById(R.id.leaguegothic_regular);
        openextrabold=v.findViewById(R.id.openextrabold);
        opensanssemi=v.findViewById(R.id.opensanssemi);
        kaushen=v.findViewById(R.id.kaushen);
        baling=v.findViewById(R.id.baling);
        naila=v.findViewById(R.id.naila);
        shevana=v.findViewById(R.id.shevana);
        nexabold=v.findViewById(R.id.nexabold);
        nexalight=v.findViewById(R.id.nexalight);
        alley=v.findViewById(R.id.alley);
        nunito_regular=v.findViewById(R.id.nunito_regular);
        lato_regular=v.findViewById(R.id.lato_regular);
        montserrat_regular=v.findViewById(R.id.montserrat_regular);
        nexabold_regular=v.findViewById(R.id.nexabold_regular);
        roboto=v.findViewById(R.id.roboto_regular);
        roboto_medium=v.findViewById(R.id.roboto_medium);
        edo=v.findViewById(R.id.edo);

        final Typeface typefaceB;
        // All fonts are loaded before any button is wired, so if any load throws, the empty catch
        // swallows it, no button gets a typeface or click handler, and the view is still returned.
        // A throw during wiring stops at that button, and the buttons wired before it keep their
        // fonts and handlers.
        try {
            // getFont reads the font resource synchronously, so all twenty-four loads run on the
            // calling thread each time the view is created.
            Typeface typefaceA = ResourcesCompat.getFont(getActivity(), R.font.blackjack);
            typefaceB = ResourcesCompat.getFont(getActivity(), R.font.chunk_print);
            Typeface typefaceC = ResourcesCompat.getFont(getActivity(), R.font.kaushanscript_regular);
            Typeface typefaceD = ResourcesCompat.getFont(getActivity(), R.font.lobster);
            Typeface typefaceE = ResourcesCompat.getFont(getActivity(), R.font.android);
            Typeface typefaceF = ResourcesCompat.getFont(getActivity(), R.font.chunkfive_regular);
            Typeface typefaceG = ResourcesCompat.getFont(getActivity(), R.font.bebas_regular);
            Typeface typefaceH = ResourcesCompat.getFont(getActivity(), R.font.opensans_semibold);
            Typeface typefaceI = ResourcesCompat.getFont(getActivity(), R.font.grandhotel_regular);
            Typeface typefaceJ = ResourcesCompat.getFont(getActivity(), R.font.open_extrabold);
            Typeface typefaceK = ResourcesCompat.getFont(getActivity(), R.font.leaguegothic_regular);
            Typeface typefaceL = ResourcesCompat.getFont(getActivity(), R.font.balingkang);
            Typeface typefaceM = ResourcesCompat.getFont(getActivity(), R.font.alley);
            Typeface typefaceN = ResourcesCompat.getFont(getActivity(), R.font.naila);
            Typeface typefaceO = ResourcesCompat.getFont(getActivity(), R.font.shevana);
            Typeface typefaceP = ResourcesCompat.getFont(getActivity(), R.font.nexalight);
            Typeface typefaceQ = ResourcesCompat.getFont(getActivity(), R.font.nexabold);
            Typeface typefaceR = ResourcesCompat.getFont(getActivity(), R.font.roboto_medium);
            Typeface typefaceS = ResourcesCompat.getFont(getActivity(), R.font.nunito);
            Typeface typefaceT = ResourcesCompat.getFont(getActivity(), R.font.lato);
            Typeface typefaceU = ResourcesCompat.getFont(getActivity(), R.font.montserrat);
            Typeface typefaceV = ResourcesCompat.getFont(getActivity(), R.font.roboto);
            // Same resource as typefaceQ, so the nexabold and nexabold_regular buttons show the
            // same font.
            Typeface typefaceW = ResourcesCompat.getFont(getActivity(), R.font.nexabold);
            Typeface typefaceX = ResourcesCompat.getFont(getActivity(), R.font.edo);
            
            // Each button displays its own font and its click sends that same Typeface object, so
            // what the user sees is what the host receives.
            blackjack.setTypeface(typefaceA);
            blackjack.setOnClickListener(view -> listener.onInputaSent(typefaceA));
            chunkprint.setTypeface(typefaceB);
            chunkprint.setOnClickListener(view -> listener.onInputbSent(typefaceB));
            kaushen.setTypeface(typefaceC);
            kaushen.setOnClickListener(view -> listener.onInputcSent(typefaceC));
            lobster.setTypeface(typefaceD);
            lobster.setOnClickListener(view -> listener.onInputdSent(typefaceD));
            android.setTypeface(typefaceE);
            android.setOnClickListener(view -> listener.onInputeSent(typefaceE));
            chunkfivereg.setTypeface(typefaceF);
            chunkfivereg.setOnClickListener(view -> listener.onInputfSent(typefaceF));
            bebas.setTypeface(typefaceG);
            bebas.setOnClickListener(view -> listener.onInputgSent(typefaceG));
            opensanssemi.setTypeface(typefaceH);
            opensanssemi.setOnClickListener(view -> listener.onInputhSent(typefaceH));
            chunkreg.setTypeface(typefaceI);
            chunkreg.setOnClickListener(view -> listener.onInputiSent(typefaceI));
            openextrabold.setTypeface(typefaceJ);
            openextrabold.setOnClickListener(view -> listener.onInputjSent(typefaceJ));
            leaguegothic_regular.setTypeface(typefaceK);
            leaguegothic_regular.setOnClickListener(view -> listener.onInputkSent(typefaceK));
            // From here the callback letter follows button order, not typeface letter: naila sends
            // typefaceN through onInputlSent, alley sends typefaceM through onInputmSent, and
            // baling sends typefaceL through onInputnSent.
            naila.setTypeface(typefaceN);
            naila.setOnClickListener(view -> listener.onInputlSent(typefaceN));
            alley.setTypeface(typefaceM);
            alley.setOnClickListener(view -> listener.onInputmSent(typefaceM));
            baling.setTypeface(typefaceL);
            baling.setOnClickListener(view -> listener.onInputnSent(typefaceL));
            // shevana, nexalight, nexabold and roboto_medium all call onInputoSent, so the host
            // can tell them apart only by the Typeface argument.
            shevana.setTypeface(typefaceO);
            shevana.setOnClickListener(view -> listener.onInputoSent(typefaceO));
            nexalight.setTypeface(typefaceP);
            nexalight.setOnClickListener(view -> listener.onInputoSent(typefaceP));
            nexabold.setTypeface(typefaceQ);
            nexabold.setOnClickListener(view -> listener.onInputoSent(typefaceQ));
            roboto_medium.setTypeface(typefaceR);
            roboto_medium.setOnClickListener(view -> listener.onInputoSent(typefaceR));
            nunito_regular.setTypeface(typefaceS);
            nunito_regular.setOnClickListener(view -> listener.onInputpSent(typefaceS));
            lato_regular.setTypeface(typefaceT);
            lato_regular.setOnClickListener(view -> listener.onInputqSent(typefaceT));
            montserrat_regular.setTypeface(typefaceU);
            montserrat_regular.setOnClickListener(view -> listener.onInputrSent(typefaceU));
            roboto.setTypeface(typefaceV);
            roboto.setOnClickListener(view -> listener.onInputsSent(typefaceV));
            // nexabold_regular and edo both call onInputtSent, each with its own Typeface.
            nexabold_regular.setTypeface(typefaceW);
            nexabold_regular.setOnClickListener(view -> listener.onInputtSent(typefaceW));
            edo.setTypeface(typefaceX);
            edo.setOnClickListener(view -> listener.onInputtSent(typefaceX));
        }
        catch (Exception e){

        }
        // Returned even when font loading failed, so the panel still appears, with any unwired
        // buttons in their default style.
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The fragment needs a host that implements FragmentFListener; any other host fails with a
        // RuntimeException at attach time rather than at the first click.
        if (context instanceof FragmentFListener) {
            listener = (FragmentFListener) context;
        }
        else {
            throw new RuntimeException(context.toString() +
                    " must implement FragmentAListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a host it has left.
        listener = null;
    }

    /**
     * Callbacks the host implements; each receives the Typeface of the tapped button and returns
     * nothing.
     */
    public interface FragmentFListener {
        void onInputuSent(Typeface typeface);
        void onInputaSent(Typeface typeface);
        void onInputbSent(Typeface typeface);
        void onInputcSent(Typeface typeface);
        void onInputdSent(Typeface typeface);
        void onInputeSent(Typeface typeface);
        void onInputfSent(Typeface typeface);
        void onInputgSent(Typeface typeface);
        void onInputhSent(Typeface typeface);
        void onInputiSent(Typeface typeface);
        void onInputjSent(Typeface typeface);
        void onInputkSent(Typeface typeface);
        void onInputlSent(Typeface typeface);
        void onInputmSent(Typeface typeface);
        void onInputnSent(Typeface typeface);
        void onInputoSent(Typeface typeface);
        void onInputpSent(Typeface typeface);
        void onInputqSent(Typeface typeface);
        void onInputrSent(Typeface typeface);
        void onInputsSent(Typeface typeface);
        void onInputtSent(Typeface typeface);
    }
}
