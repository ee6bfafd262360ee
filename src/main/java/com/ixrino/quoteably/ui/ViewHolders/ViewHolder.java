/*
 * Holds one quote row: finds the card, image, progress bar and the share and like buttons once
 * when the row is inflated, and exposes them as public fields for binding code in other classes.
 * The likeListener field starts null and is only stored here; whatever binds the row assigns it.
 */
package com.ixrino.quoteably.ui.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.ValueEventListener;
import com.ixrino.quoteably.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    View mview;
    public ImageView iv;
    public ProgressBar pbNewI;
    public CardView card;
    public MaterialButton shareButton,likeButton;
    /** The like status listener of the row this holder shows now. */
    public ValueEventListener likeListener;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        this.mview = itemView;
        card=mview.findViewById(R.id.rowCard);
        shareButton=mview.findViewById(R.id.shareButton);
        pbNewI=mview.findViewById(R.id.rowProgress);
        iv=mview.findViewById(R.id.rowImage);
        likeButton=mview.findViewById(R.id.likeButton);
    }


}
