/*
 * Binds quote records from a Firebase Realtime Database query to rows of the quote_item layout
 * through FirebaseRecyclerAdapter. Each bound row shows the quote's text, hides the static
 * progress bar in QuotesFragment, and wires its copy button to write that text into the five
 * static text fields of TextFragment and hide its frameQuote view. Those static fields must
 * already be assigned when a row is bound or tapped.
 */
package com.ixrino.quoteably.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.button.MaterialButton;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.text.TextFragment;

public class adapter extends FirebaseRecyclerAdapter<modelQ, adapter.ViewHolder> {


    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, modelQ model) {
        holder.textView.setText(model.getT());
        QuotesFragment.progressBar.setVisibility(View.GONE);
        holder.btnCopy.setOnClickListener(v -> {

            // The same text goes into all five fields as editable buffers, so each can be edited
            // afterwards.
            TextFragment.mcText1.setText(model.getT(), TextView.BufferType.EDITABLE);
            TextFragment.mcText2.setText(model.getT(), TextView.BufferType.EDITABLE);
            TextFragment.mcText3.setText(model.getT(), TextView.BufferType.EDITABLE);
            TextFragment.mcText4.setText(model.getT(), TextView.BufferType.EDITABLE);
            TextFragment.mcText5.setText(model.getT(), TextView.BufferType.EDITABLE);
            TextFragment.frameQuote.setVisibility(View.GONE);

        });
    }

    public adapter(@NonNull FirebaseRecyclerOptions<modelQ> options) {
        super(options);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quote_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Caches one row's text view and copy button so binding doesn't search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        MaterialButton btnCopy;
        public ViewHolder(View item){
            super(item);
            textView = item.findViewById(R.id.tvQ);
            btnCopy = item.findViewById(R.id.btnCopy);
        }
    }
}
